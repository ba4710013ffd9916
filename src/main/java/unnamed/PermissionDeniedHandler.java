package unnamed;

import android.util.Log;

import com.cyvatro.android.activity.PermissionRequestActivity;
import com.cyvatro.android.logging.SpLog;

import java.util.List;

public final class PermissionDeniedHandler {
    public final PermissionRequestActivity activity;

    public PermissionDeniedHandler(PermissionRequestActivity permissionRequestActivity) {
        this.activity = permissionRequestActivity;
    }

    /**
     * Shows the settings dialog for the first permission where y0 is false, then stops. If there
     * is none, or the list is empty, the request finishes.
     */
    public final void onPermissionsDenied(int requestCode, List<String> permissions) {
        StringBuilder message = StringUtils3.builderOf(requestCode, "EasyPermissions.onPermissionsDenied:", ":");
        message.append(permissions.toString());
        SpLog.logInfo(message.toString());
        PermissionRequestActivity permissionRequestActivity = this.activity;
        wd5 permissionHelper = wd5.r0(permissionRequestActivity.hostActivity);
        for (String permission : permissions) {
            if (!permissionHelper.y0(permission)) {
                // The pending timeout is removed so it cannot fire while the dialog waits for a
                // choice.
                FileCopier.mainHandler.removeCallbacks(permissionRequestActivity.timeoutRunnable);
                MessageDialog messageDialog = new MessageDialog(permissionRequestActivity.hostActivity);
                permissionRequestActivity.permissionDialog = messageDialog;
                messageDialog.setIconResource(3);
                permissionRequestActivity.permissionDialog.setTitle(StringResourceIds.title_settings_dialog);
                permissionRequestActivity.permissionDialog.setMessage(permissionRequestActivity.getString(StringResourceIds.rationale_ask_again));
                // The dialog cannot be cancelled, so only its buttons close it.
                permissionRequestActivity.permissionDialog.setCancelable(false);
                MessageDialog messageDialog2 = permissionRequestActivity.permissionDialog;
                String string = permissionRequestActivity.getString(StringResourceIds.not_now);
                PermissionDialogClickListener listener = new PermissionDialogClickListener(this, 0);
                // The neutral "not now" button uses listener mode 0 and the positive "accept"
                // button uses mode 1.
                messageDialog2.neutralText = string;
                messageDialog2.neutralClickListener = listener;
                MessageDialog messageDialog3 = permissionRequestActivity.permissionDialog;
                String string2 = permissionRequestActivity.getResources().getString(StringResourceIds.accept);
                PermissionDialogClickListener listener2 = new PermissionDialogClickListener(this, 1);
                messageDialog3.positiveText = string2;
                messageDialog3.positiveClickListener = listener2;
                permissionRequestActivity.permissionDialog.show();
                return;
            }
        }
        permissionRequestActivity.finishRequest();
    }

    /**
     * Finishes the request without checking any permission.
     */
    @rb(123)
    public void onDone() {
        Log.e("SpLog", "EasyPermissions.onDone");
        RequestState state = PermissionRequestActivity.falseState;
        this.activity.finishRequest();
    }
}
