/*
 * Routes callbacks from several sources through one class. The int kind and the target object are
 * fixed at construction, and each entry point casts the target to the type it expects. accept
 * forwards a value to one of two dispatcher types, chosen by kind. onActivityResult treats the
 * target as the backup consent activity and records the folder picker's outcome. run treats the
 * target as a function over the database manager and logs when that function reports false.
 */
package unnamed;

import com.cyvatro.android.dialogs.listdialog.SpListDialogKeyValueItem;
import com.cyvatro.android.fragment.AndroidAppInfo;
import com.cyvatro.android.SPDBManager;
import com.cyvatro.android.Backup.SpBackupManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import androidx.credentials.playservices.controllers.identityauth.beginsignin.CredentialProviderBeginSignInController;
import androidx.credentials.playservices.controllers.identityauth.createpassword.CredentialProviderCreatePasswordController;
import androidx.credentials.playservices.controllers.identitycredentials.createdigitalcredential.CreateDigitalCredentialController;
import androidx.credentials.playservices.controllers.identitycredentials.createpasswordcredential.CreatePasswordCredentialController;
import androidx.credentials.playservices.controllers.identitycredentials.createpublickeycredential.CreatePublicKeyCredentialController;

import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.selvalix.spdb.iface.enums.SPDBBankAccountType;
import com.cyvatro.android.activity.backup.BackupAllowActivity;
import com.cyvatro.android.activity.preferences.appprotection.AppProtectionPreferenceFragment;
import com.cyvatro.android.autofill.apis.a11y.A11yUiActivity;
import com.cyvatro.android.core.async.VaultOperation;
import com.cyvatro.android.logging.SpLog;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import kotlin.jvm.functions.Function1;
import io.reactivex.functions.Consumer;
import kotlin.enums.EnumEntries;
import kotlin.Unit;
import com.cyvatro.android.dialogs.listdialog.BankAccountTypeSelectionDialog;

public final class SwitchCallback implements ActivityResultCallback, Consumer, VaultOperation.Operation, OnSearchFocusChangedListener {
    /**
     * Selects the branch in accept; only kinds 5, 6, 10 and 17 do anything there.
     */
    public final int kind;
    /**
     * Must match the type cast to by whichever entry point is called, otherwise that cast throws
     * ClassCastException.
     */
    public final Object target;

    public SwitchCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void accept(Object value) {
        int i = this.kind;
        Object callback = this.target;
        // Any other kind matches no case, so the value is dropped without an error or a log entry.
        switch (i) {
            case 5:
                ((DispatchingCallback) callback).invoke(value);
                return;
            case 6:
                ((DispatchingCallback) callback).invoke(value);
                return;
            case 10:
                ((CallbackDispatcher) callback).invoke(value);
                return;
            case 17:
                ((CallbackDispatcher) callback).invoke(value);
                return;
        }
    }

    @Override
    public void onActivityResult(Object output) {
        // This path ignores kind and always assumes the target is a BackupAllowActivity.
        BackupAllowActivity activity = (BackupAllowActivity) this.target;
        ActivityResult result = (ActivityResult) output;
        Intent intent = result.getData();
        Uri data;
        // A result can arrive with no Intent, for example when the picker is dismissed, so a null
        // URI is kept and later sends control to the disabled branch.
        if (intent != null) {
            data = intent.getData();
        } else {
            data = null;
        }
        // A cancelled picker or a result without a URI disables external storage instead.
        if (result.getResultCode() == Activity.RESULT_OK && data != null) {
            // Persisting the grant keeps the stored path usable after a restart.
            activity.getContentResolver().takePersistableUriPermission(data, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            activity.settingsPref.setBackupPath(data.toString());
            activity.settingsPref.setExternalStorageEnabled(true);
            SpBackupManager backupManager = activity.spAppManager.getBackupManager();
            // Without a backup manager the sync is skipped, but the async reset below still runs.
            if (backupManager != null) {
                backupManager.syncBackupsWithExternalBackupsDir();
            }
        } else {
            activity.settingsPref.setExternalStorageEnabled(false);
        }
        // Marked as asked whether external storage was enabled or not, so both outcomes record the
        // same completion state before the activity closes.
        activity.settingsPref.setBackupWasAsked(true);
        // Runs after the backup path and storage flag are written, so the rebuilt manager sees the
        // new settings.
        activity.spAppManager.resetBackupManagerAsync();
        activity.finish();
    }

    @Override
    public void run(SPDBManager spdbManager) {
        Function1 callback = (Function1) this.target;
        // The Boolean result is unboxed, so a null return would throw NullPointerException; true
        // returns quietly, and false falls through to the error report.
        if ((Boolean) callback.invoke(spdbManager)) {
            return;
        }
        ErrorLog.report("No logins were linked or unlinked");
    }

}
