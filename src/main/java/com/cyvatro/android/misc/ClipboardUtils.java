/*
 * Writes text to the system clipboard and records, in the shared static flag hasClipboardData,
 * whether this app last placed non-empty text there. putTextToClipboard picks an API path by SDK
 * level, and clearClipboardIfDataPlaced uses the flag so it wipes only what this app placed. copy
 * first checks notification permission, then starts ClipboardReceiver watching, writes the text,
 * runs onSuccess and shows a clipboard notification. copySimple skips the permission, watching and
 * notification steps.
 */
package com.cyvatro.android.misc;

import com.cyvatro.android.R;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.PersistableBundle;
import android.widget.Toast;

import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.di.InjectorKt;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.clipboardcompat.ClipboardManagerCompatFactory;
import com.cyvatro.android.permissions.PermissionUtils;

public class ClipboardUtils {
    /**
     * Set true after a non-empty write and false after any clear. It is static, so all callers
     * share it, and it starts false again in a new process.
     */
    public static boolean hasClipboardData = false;

    public static void putTextToClipboard(String text) {
        Context applicationContext = CyvaTroApp.getAppContext().getApplicationContext();
        // Null and empty both count as a request to clear, so the flag ends false for them on
        // every path.
        boolean shouldAlwaysClear = (text == null || text.isEmpty());
        // Below Android N the raw text, null included, goes to the compat manager for both setting
        // and clearing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            ClipboardManagerCompatFactory.create(applicationContext).setText(text);
            hasClipboardData = !shouldAlwaysClear;
        } else {
            ClipboardManager clipboard = (ClipboardManager)applicationContext.getSystemService(Context.CLIPBOARD_SERVICE);
            // clearPrimaryClip exists only from Android P. On N through O an empty or null request
            // falls to the else branch and writes a plain-text clip holding that value instead.
            if (shouldAlwaysClear && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                clipboard.clearPrimaryClip();
                hasClipboardData = false;
            } else {
                // The first argument is the clip label, not the MIME type; newPlainText sets the
                // plain-text MIME type itself.
                ClipData clip = ClipData.newPlainText("text/plain", text);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // From Android 13 the clip is flagged with EXTRA_IS_SENSITIVE so the system
                    // can hide its content in clipboard previews. Existing extras are kept, and a
                    // bundle is created when there are none.
                    PersistableBundle extras = clip.getDescription().getExtras();
                    if (extras == null) {
                        extras = new PersistableBundle();
                    }
                    extras.putBoolean(ClipDescription.EXTRA_IS_SENSITIVE, true);
                    clip.getDescription().setExtras(extras);
                }
                clipboard.setPrimaryClip(clip);
                // An empty request on N through O reaches here, so the flag is computed from the
                // input rather than set to true.
                hasClipboardData = !shouldAlwaysClear;
            }
        }
    }

    public static void showCopiedToast(Context context) {
        Toast.makeText(context, context.getString(R.string.copied), Toast.LENGTH_SHORT).show();
    }

    public static void clearClipboardIfDataPlaced() {
        // Writes only when this app placed the data, so text copied by other apps is left alone.
        // The flag is reset either way.
        if (hasClipboardData) {
            putTextToClipboard("");
        }
        hasClipboardData = false;
    }

    /**
     * For text that is no secret, such as a link: no clipboard-clearing watch and no notification,
     * only the copied toast.
     */
    public static void copySimple(String dataToCopy, Context context) {
        putTextToClipboard(dataToCopy);
        showCopiedToast(context);
    }

    public static void copy(String dataToCopy, Context context) {
        copy(dataToCopy, context, () -> showCopiedToast(context));
    }

    /**
     * onSuccess runs synchronously after the write. It does not run while a permission prompt is
     * pending, after a denial, or when an earlier step throws.
     */
    public static void copy(String dataToCopy, Context context, Runnable onSuccess) {
        try {
            // When notifications are off and a prompt is allowed for this unlock, the copy waits
            // for the user's answer. On grant the whole method reruns with the same arguments and
            // re-checks permissions; on denial only a denied toast is shown. If no prompt is
            // allowed, the copy goes ahead without the permission.
            if (!InjectorKt.getLegacyInjector().getPermissionUtils().isAllowedNotificationsPermission()) {
                if (InjectorKt.getLegacyInjector().getNotificationPermissionRequestManager().canPromptThisUnlock()) {
                    InjectorKt.getLegacyInjector().getPermissionRequestController().askNotificationsPermission(
                            context,
                            () -> copy(dataToCopy, context, onSuccess),
                            () -> PermissionUtils.showGenericPermissionDeniedToast(context)
                    );
                    return;
                }
            } else if (!InjectorKt.getLegacyInjector().getPermissionUtils().isAllowedNotificationsChannelPermission("sp_channel_default")) {
                if (InjectorKt.getLegacyInjector().getNotificationPermissionRequestManager().canPromptThisUnlock()) {
                    InjectorKt.getLegacyInjector().getPermissionRequestController().askNotificationsChannelsPermission(
                            context,
                            "sp_channel_default",
                            () -> copy(dataToCopy, context, onSuccess),
                            () -> PermissionUtils.showGenericPermissionDeniedToast(context)
                    );
                    return;
                }
            }

            // Order is fixed: ClipboardReceiver gets the copied value, then the clipboard is
            // written, then onSuccess runs, and the notification comes last.
            ClipboardReceiver.startPrimaryClipChangeWatching(dataToCopy);
            putTextToClipboard(dataToCopy);
            onSuccess.run();

            SpLog.log("MiscMethods.copy()");
            InjectorKt.getLegacyInjector().getSpNotificationManager().showClipboardNotification(dataToCopy, context);

        } catch (
                Exception ex) {
            // Any exception from the permission checks, the write, onSuccess or the notification
            // is logged and turned into an error toast. onSuccess may already have run when the
            // notification step fails.
            SpLog.logException(ex);
            SpDialogs.showToast(context, context.getResources().getString(R.string.unexpected_error_try_again), true, SpDialogs.ToastStyle.ERROR);
        }
    }
}
