/*
 * Sends a consumed result to one of several screen updates, chosen by the action code given at
 * construction. payload and target are captured up front, and value arrives through accept. Each
 * case casts all three to its own types, so a caller must pair the code with matching objects or a
 * cast throws ClassCastException. The cases update a login details view, report a database repair
 * result, finish a group move, report an editor failure, or store a tfaKey before forwarding it.
 */
package unnamed;

import com.cyvatro.android.model.acc.AccountLogin;
import com.cyvatro.android.misc.SpDialogs;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.selvalix.spdb.iface.data.WPasskeyInfo;
import com.selvalix.spdb.iface.data.WTimestamp;
import com.cyvatro.android.core.enc.XString;
import com.cyvatro.android.logging.SpLog;

import java.text.DateFormat;
import java.util.Date;
import java.util.function.Consumer;

public final class ResultConsumer2 implements Consumer {
    public final int action;
    public final Object payload;
    public final Object target;

    public ResultConsumer2(int action, Object payload, Object target) {
        this.action = action;
        this.payload = payload;
        this.target = target;
    }

    @Override
    public final void accept(Object value) {
        int action = this.action;
        Object payload = this.payload;
        Object target = this.target;
        switch (action) {
            case 0: {
                AccountLogin item = (AccountLogin) payload;
                // The update is queued only when the item's current password matches the captured
                // string, as compared by VisibilityPropagation.areEqual.
                if (VisibilityPropagation.areEqual(item.getPassword(), (String) target)) {
                    ((LoginDetailsView) value).enqueueLoginUpdate();
                }
                break;
            }
            case 1: {
                AccountLogin item = (AccountLogin) payload;
                WPasskeyInfo info = (WPasskeyInfo) target;
                LoginDetailsView view = (LoginDetailsView) value;
                // A hidden passkey hides the whole section; otherwise the creation time is shown
                // in notesField before the section is made visible.
                if (item.passkeyHidden) {
                    view.passkeySection.setVisibility(View.GONE);
                } else {
                    TextView textView = view.notesField;
                    long created = info.getCreated();
                    DateFormat formatter = DateFormat.getDateTimeInstance();
                    // getUnixValue is passed straight to Date, which reads it as milliseconds
                    // since the epoch.
                    long unixValue = new WTimestamp(created).getUnixValue();
                    textView.setText(formatter.format(new Date(unixValue)));
                    view.passkeySection.setVisibility(View.VISIBLE);
                }
                break;
            }
            case 2: {
                Date newData = (Date) payload;
                Date oldData = (Date) target;
                LoginDetailsView view = (LoginDetailsView) value;
                BaseFragment fragment = view.host;
                Activity activity = fragment.getHostActivity();
                // No views are touched when the host activity is gone or finishing.
                if (activity != null && !activity.isFinishing()) {
                    if (newData == null) {
                        view.lockSection.setVisibility(View.GONE);
                    } else {
                        DateFormat formatter = DateFormat.getDateTimeInstance();
                        view.titleText.setText(formatter.format(newData));
                        // When there is no old date, the never-modified text is shown in its
                        // place.
                        view.subtitleText.setText(oldData != null ? formatter.format(oldData) : fragment.getStringById(StringResourceIds.password_never_modified));
                        view.lockSection.setVisibility(View.VISIBLE);
                        view.scheduleRefresh();
                    }
                }
                break;
            }
            case 3: {
                Activity activity = (Activity) payload;
                DatabaseDamageDialog dialog = (DatabaseDamageDialog) target;
                Boolean success = (Boolean) value;
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    // value is unboxed from Boolean here, so it must not be null whenever the
                    // activity is still alive.
                    if (success) {
                        dialog.onRepairSucceeded();
                        SpDialogs.showAlert(0, null, activity.getString(StringResourceIds.database_damage_repaired), activity, false);
                    } else {
                        SpDialogs.showAlert(2, null, activity.getString(StringResourceIds.database_damage_repair_failed), activity, false);
                    }
                }
                break;
            }
            case 4: {
                MoveToGroupFragment fragment = (MoveToGroupFragment) payload;
                Context context = (FragmentActivity) target;
                Exception error = (Exception) value;
                // Edit mode and button state are reset before the toast, whatever the error was.
                fragment.moveInProgress = false;
                fragment.leaveEditMode(true);
                fragment.updateButtonState();
                Object errorObj = error;
                // Only a GroupMoveException supplies its own messageRes; any other error, or null,
                // falls back to error_occured.
                if (!(errorObj instanceof GroupMoveException)) {
                    errorObj = null;
                }
                GroupMoveException moveError = (GroupMoveException) errorObj;
                SpDialogs.showToast(context, context.getString(moveError != null ? moveError.messageRes : StringResourceIds.error_occured), false, SpDialogs.ToastStyle.ERROR);
                break;
            }
            case 5: {
                BaseFragment fragment = (AbstractItemEditorFragment) payload;
                Context context = (FragmentActivity) target;
                Exception error = (Exception) value;
                // An ItemEditorException is logged and shown as a snackbar with its detail, but
                // only when the fragment still has a host activity; any other error gets the
                // generic toast.
                if (error instanceof ItemEditorException) {
                    ItemEditorException decryptError = (ItemEditorException) error;
                    SpLog.logException(decryptError);
                    FragmentActivity activityHost = fragment.getHostActivity();
                    if (activityHost != null) {
                        SpDialogs.showSnackbar(activityHost, decryptError.getDetail().toString(), false, SpDialogs.ToastStyle.ERROR);
                    }
                } else {
                    SpDialogs.showToast(context, context.getString(StringResourceIds.general_error), false, SpDialogs.ToastStyle.ERROR);
                }
                break;
            }
            default: {
                TfaKeyProvider provider = (TfaKeyProvider) payload;
                // The key is stored on the provider before it is passed on, so the target consumer
                // and later readers see the same value.
                provider.tfaKey = (XString) value;
                ((Consumer) target).accept(provider.tfaKey);
                break;
            }
        }
    }
}
