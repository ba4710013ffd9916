package unnamed;

import io.reactivex.SingleEmitter;

import com.cyvatro.android.autofill.urls.UrlInfo;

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
    /**
     * Selects which branch of each interface method runs. The casts in that branch throw
     * ClassCastException if the fields hold other types.
     */
    public final int kind;
    public final Object payload;
    public final Object context;
    public final Object extra;

    /**
     * Fields are stored as given. The kind-14 task built in storeEvent uses this form, so its
     * context is the LoggedEvent and its extra the EventDestination.
     */
    public OperationTask(Object payload, Object context, Object extra, int kind) {
        this.kind = kind;
        this.payload = payload;
        this.context = context;
        this.extra = extra;
    }

    /**
     * The argument order differs from the other constructor: the list comes second and is stored
     * as extra, not context.
     */
    public OperationTask(Object payload, ArrayList extra, Object context, int kind) {
        this.kind = kind;
        this.payload = payload;
        this.extra = extra;
        this.context = context;
    }

    /**
     * Each kind casts payload, context and extra to its own types. Kinds not listed fall into
     * default, which adds a password-history entry.
     */
    @Override // VaultOperation.SessionOperation
    public final void run(SPDBManager spdbManager) {
        int kind = this.kind;
        boolean canLink = true;
        Object extra = this.extra;
        Object context = this.context;
        Object payload = this.payload;
        switch (kind) {
            case 1:
                AtomicReference stateReference = (AtomicReference) payload;
                SpItemManager spItemManager = (SpItemManager) context;
                AccountLogin loginItem = (AccountLogin) extra;
                // NONE is kept for a null or empty login and when the lookup throws. The exception
                // is logged, not rethrown.
                OperationState operationState = OperationState.NONE;
                if (loginItem != null && !loginItem.isEmpty()) {
                    try {
                        boolean isLoginLinked = spItemManager.isLoginLinked(loginItem.id);
                        // Linking is offered only for an unlinked login that has at least one
                        // candidate.
                        if (isLoginLinked || spItemManager.enumerateLinkCandidates(loginItem).isEmpty()) {
                            canLink = false;
                        }
                        operationState = new OperationState(isLoginLinked, canLink);
                    } catch (Exception e) {
                        SpLog.logException(e);
                    }
                }
                stateReference.set(operationState);
                return;
            case 7:
                ComponentBundle componentBundle = (ComponentBundle) payload;
                int[] tfaChange = (int[]) context;
                boolean[] failed = (boolean[]) extra;
                try {
                    // Nothing below declares SpcException; this keeps the catch clause legal.
                    if (false) {
                        throw (SpcException) null;
                    }
                    boolean isTfaEnabled = spdbManager.isLocalTFAEnabled();
                    int tfaStatus = componentBundle.spcManager.getTfaStatus();
                    // tfaChange[0] becomes 1 when TFA is off locally and status 1 is reported. It
                    // becomes -1 when TFA is on locally and status 0 is reported. Otherwise it is
                    // left unchanged.
                    if (isTfaEnabled || tfaStatus != 1) {
                        if (isTfaEnabled && tfaStatus == 0) {
                            tfaChange[0] = -1;
                            return;
                        }
                        return;
                    }
                    tfaChange[0] = 1;
                    return;
                } catch (SpcException e) {
                    SpLog.logException(e);
                    // Marks the check as failed and leaves tfaChange as it was.
                    failed[0] = true;
                    return;
                }
            case 8:
                ComponentBundle componentBundle2 = (ComponentBundle) payload;
                String tfaKey = (String) context;
                boolean[] updated = (boolean[]) extra;
                SpCredentials credentials = componentBundle2.getCredentials();
                String masterPassword = credentials.getMasterPassword();
                // With a TFA key, the current password passed is the bare master password. Without
                // one, it is the current spdb password.
                if (tfaKey == null) {
                    masterPassword = credentials.getSpdbPassword();
                }
                try {
                    // The new password merges the master password with tfaKey, and the flag tells
                    // changePassword whether a key is present.
                    spdbManager.changePassword(masterPassword, SpCredentials.mergeSpdbPassword(credentials.getMasterPassword(), tfaKey), tfaKey != null);
                    SpUnlockCredentials unlockCredentials = credentials.toSpUnlockCredentials();
                    unlockCredentials.setTfaKey(tfaKey);
                    componentBundle2.spUnlockManager.updateSpCredentials(unlockCredentials);
                    // Set only after both the vault and the unlock credentials are updated. An
                    // SpUnlockException leaves it false.
                    updated[0] = true;
                    return;
                } catch (SpUnlockException e) {
                    SpLog.logException(e);
                    return;
                }
            default:
                PasswordGeneratorController passwordGeneratorController = (PasswordGeneratorController) payload;
                String password = (String) context;
                AtomicReference historyReference = (AtomicReference) extra;
                spdbManager.getClass();
                WLong entryId = new WLong();
                // Adds the generated password to history with an empty second value.
                // historyReference is filled only when historyEnabled is set.
                RetVal.checkRetValOk(spdbManager.spdb.PwdHistory_CreateEntry(spdbManager.dbHandle, password, "", entryId));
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
        ManifestRef manifestRef = (ManifestRef) this.context;
        UrlInfo selectedApp = (UrlInfo) this.extra;
        SpLog.logInfo("FabManager retrieveCredentials: Credential set, showing login popup");
        fabManager.setCredentials(secureEntry, loginItem, manifestRef, selectedApp);
        fabManager.scheduleSearchPopup();
    }

    @Override // unnamed.PackageEventListener
    public final void onResult(SingleEmitter event) {
        Function1 callback = (Function1) this.payload;
        ((CompositeDisposable) this.context).add(((Converter) this.extra).convert(callback.invoke(new EventForwarder(event))));
    }
}
