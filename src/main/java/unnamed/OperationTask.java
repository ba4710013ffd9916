/*
 * Bundles three untyped values and a kind code into one object that serves three callbacks: a
 * vault operation that records a generated password in history, an account-selection listener, and
 * a package-event result handler. Each callback casts payload, context and extra to the types it
 * needs, so a task must be built with values matching the callback it will serve, or a
 * ClassCastException follows.
 */
package unnamed;

import io.reactivex.SingleEmitter;

import com.cyvatro.android.autofill.urls.UrlInfo;
import com.cyvatro.android.autofill.apptools.PkgInfo;

import com.cyvatro.android.SPDBManager;
import com.cyvatro.android.model.acc.AccountApp;
import com.cyvatro.android.model.acc.AccountBase;
import com.cyvatro.android.model.SPItem;
import com.cyvatro.android.model.acc.AccountLogin;
import com.cyvatro.android.model.acc.AccountWeb;
import com.cyvatro.android.R;
import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;

import androidx.fragment.app.FragmentActivity;

import com.android.billingclient.api.Purchase;
import com.selvalix.spdb.iface.constants.RetVal;
import com.selvalix.spdb.iface.data.WLong;
import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.activity.changepassword.ChangeMasterPasswordActivity;
import com.cyvatro.android.activity.preferences.ignoredField.IgnoredFieldEntry;
import com.cyvatro.android.activity.preferences.ignoredField.IgnoredFieldsActivity;
import com.cyvatro.android.core.async.VaultOperation;
import com.cyvatro.android.core.async.VaultOperationWithWaitScreen;
import com.cyvatro.android.core.creds.SpCredentials;
import com.cyvatro.android.core.data.SpItemManager;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.spc.api.ifc.SpcException;
import com.cyvatro.android.spunlock.SpUnlockCredentials;
import com.cyvatro.android.spunlock.SpUnlockManager;
import com.cyvatro.android.spunlock.api.ifc.SpUnlockException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import kotlin.jvm.functions.Function1;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.CompositeDisposable;

// Shared task: "kind" selects the behaviour, and each kind expects its own payload, context and extra types.
public final class OperationTask implements VaultOperation.Operation, ActionListener, PackageEventListener {
    public final int kind;
    public final Object payload;
    public final Object context;
    public final Object extra;

    public OperationTask(Object payload, Object context, Object extra, int kind) {
        this.kind = kind;
        this.payload = payload;
        this.context = context;
        this.extra = extra;
    }

    /**
     * Takes extra before context, unlike the first constructor, so the argument order must match
     * the overload used.
     */
    public OperationTask(Object payload, ArrayList extra, Object context, int kind) {
        this.kind = kind;
        this.payload = payload;
        this.extra = extra;
        this.context = context;
    }

    @Override // VaultOperation.SessionOperation
    public final void run(SPDBManager spdbManager) {
        // The switch has only a default branch, so every kind value runs the password-history
        // path.
        int kind = this.kind;
        boolean canLink = true;
        Object extra = this.extra;
        Object context = this.context;
        Object payload = this.payload;
        switch (kind) {
            default:
                PasswordGeneratorController passwordGeneratorController = (PasswordGeneratorController) payload;
                String password = (String) context;
                AtomicReference historyReference = (AtomicReference) extra;
                spdbManager.getClass();
                WLong entryId = new WLong();
                // Adds the password to history with an empty second field and the new entry id
                // written into entryId; the result code is checked before any reload.
                RetVal.checkRetValOk(spdbManager.spdb.PwdHistory_CreateEntry(spdbManager.dbHandle, password, "", entryId));
                // Only when history is on are the entries reloaded and put into the shared
                // reference, where the caller can read them once the operation ends; otherwise the
                // reference keeps its old value.
                if (passwordGeneratorController.historyEnabled) {
                    historyReference.set(PasswordHistoryMode.GENERATOR.loadEntries(spdbManager, -1L));
                    return;
                }
                return;
        }
    }

    @Override // unnamed.ActionListener
    public final void onAction(AccountBase secureEntry, AccountLogin loginItem) {
        FabManager fabManager = (FabManager) this.payload;
        PkgInfo manifestRef = (PkgInfo) this.context;
        UrlInfo selectedApp = (UrlInfo) this.extra;
        // The credentials are set before the popup is scheduled, so the popup can read them.
        SpLog.logInfo("FabManager retrieveCredentials: Credential set, showing login popup");
        fabManager.setCredentials(secureEntry, loginItem, manifestRef, selectedApp);
        fabManager.scheduleSearchPopup();
    }

    @Override // unnamed.PackageEventListener
    public final void onResult(SingleEmitter event) {
        // Wraps the emitter in an EventForwarder, passes it to the callback, converts the
        // callback's result with the Converter, and adds that result to the CompositeDisposable,
        // so disposing the composite also disposes it.
        Function1 callback = (Function1) this.payload;
        ((CompositeDisposable) this.context).add(((Converter) this.extra).convert(callback.invoke(new EventForwarder(event))));
    }
}
