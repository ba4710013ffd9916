/*
 * Handles EasyPermissions results for a PermissionRequestActivity. A denial is logged, then each
 * denied permission is checked in turn. If the system will no longer show a rationale for one of
 * them, the activity's timeout is cancelled and a non-cancelable settings dialog is shown.
 * Otherwise the request ends at once. onDone also ends the request; it is marked with
 * AfterPermissionGranted for request code 123.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.cyvatro.android.activity.PermissionRequestActivity;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.MiscMethods;
import com.cyvatro.android.misc.SPDialog;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public final class PermissionDeniedHandler implements EasyPermissions.PermissionCallbacks {
    public final PermissionRequestActivity activity;

    public PermissionDeniedHandler(PermissionRequestActivity permissionRequestActivity) {
        this.activity = permissionRequestActivity;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    /**
     * Granted results end the request through onDone.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> permissions) {
    }

    @Override
    public final void onPermissionsDenied(int requestCode, List<String> permissions) {
        StringBuilder message = new StringBuilder("EasyPermissions.onPermissionsDenied:").append(requestCode).append(":");
        message.append(permissions.toString());
        SpLog.logInfo(message.toString());
        PermissionRequestActivity permissionRequestActivity = this.activity;
        for (String permission : permissions) {
            // After a denial, a false result means the system will not show the request prompt
            // again, so only the app settings screen can grant the permission.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(permissionRequestActivity.hostActivity, permission)) {
                // Removes the pending timeout so it cannot fire while the dialog waits for the
                // user.
                MiscMethods.MAIN_THREAD.removeCallbacks(permissionRequestActivity.timeoutRunnable);
                SPDialog messageDialog = new SPDialog(permissionRequestActivity.hostActivity);
                permissionRequestActivity.permissionDialog = messageDialog;
                messageDialog.setStyle(3);
                permissionRequestActivity.permissionDialog.setTitle(permissionRequestActivity.getString(StringResourceIds.title_settings_dialog));
                permissionRequestActivity.permissionDialog.setMessage(permissionRequestActivity.getString(StringResourceIds.rationale_ask_again));
                permissionRequestActivity.permissionDialog.setCancelable(false);
                String notNowLabel = permissionRequestActivity.getString(StringResourceIds.not_now);
                // "Not now" ends the request; "accept" opens the app's settings, and the request
                // ends when the user comes back.
                permissionRequestActivity.permissionDialog.setNeutralButton(notNowLabel, v -> permissionRequestActivity.finishRequest());
                String acceptLabel = permissionRequestActivity.getResources().getString(StringResourceIds.accept);
                permissionRequestActivity.permissionDialog.setPositiveButton(acceptLabel, v -> permissionRequestActivity.launchIntentForResult(
                        new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", permissionRequestActivity.getPackageName(), null))));
                permissionRequestActivity.permissionDialog.show();
                // Only the first such permission produces a dialog; the remaining ones are not
                // checked.
                return;
            }
        }
        // Reached when every denied permission can still be asked for again, or when the list is
        // empty.
        permissionRequestActivity.finishRequest();
    }

    @AfterPermissionGranted(123)
    public void onDone() {
        Log.e("SpLog", "EasyPermissions.onDone");
        this.activity.finishRequest();
    }
}
