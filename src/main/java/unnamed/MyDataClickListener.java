/*
 * Click handler for two actions chosen at construction. Action 0 dismisses snackbars and opens the
 * device's Download folder in the documents UI. If no activity handles that intent it falls back
 * to the system downloads list, and if that also fails it only logs. Any other action marks the
 * app as locked manually, forgets current credentials when protection is disabled, and locks the
 * app.
 */
package unnamed;

import com.cyvatro.android.misc.SpDialogs;

import com.cyvatro.android.activity.unlock.ProtectionMethod;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.cyvatro.android.activity.mydata.MyDataActivity;
import com.cyvatro.android.activity.unlock.UnlockActivity;
import com.cyvatro.android.logging.SpLog;

import java.util.concurrent.atomic.AtomicBoolean;

public final class MyDataClickListener implements View.OnClickListener {
    /**
     * 0 opens the Download folder; every other value locks the app.
     */
    public final int action;
    public final MyDataActivity activity;

    public MyDataClickListener(MyDataActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override  
    public final void onClick(View view) {
        int action = this.action;
        MyDataActivity activity = this.activity;
        Handler handler;
        Intent intent;
        Intent fallback;
        switch (action) {
            case 0:
                SpDialogs.dismissSnackbars();
                handler = FileCopier.mainHandler;
                intent = new Intent(Intent.ACTION_VIEW);
                // The external-storage documents URI with the directory MIME type targets the
                // Download folder on primary storage.
                intent.setDataAndType(
                        Uri.parse("content://com.android.externalstorage.documents/document/primary:Download"),
                        "vnd.android.document/directory");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // Each failure is logged before the next option is tried, so neither
                    // ActivityNotFoundException escapes the click handler.
                    SpLog.logException(e);
                    fallback = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
                    fallback.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        activity.startActivity(fallback);
                    } catch (ActivityNotFoundException e2) {
                        SpLog.logException(e2);
                        Log.e("SpLog", "openDownloadsFolder: no activity found to open Downloads");
                    }
                }
                return;
            default:
                AtomicBoolean flag = MyDataActivity.unlockPending;
                // The manual-lock flag is set before lock() runs.
                UnlockActivity.appLockedManually = true;
                // Credentials are forgotten only when the protection method is DISABLED; any other
                // method keeps them across the lock.
                if (activity.spAppManager.getProtectionMethod() == ProtectionMethod.DISABLED) {
                    activity.spAppManager.getUnlockEncryptedValueManager().forgetCurrentCredentials();
                }
                activity.spAppManager.lock();
        }
    }
}
