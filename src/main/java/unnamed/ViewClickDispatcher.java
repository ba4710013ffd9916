/*
 * Routes a view click to an action chosen by the kind code given at construction, casting the
 * stored target to the type that kind expects. Kind 8 checks a notification channel. Depending on
 * the result, it either opens MyDataActivity in a fresh task and finishes the current stack, or
 * starts an UnlockTask. Kind 12 dismisses a dialog, and any other kind does nothing.
 */
package unnamed;

import com.cyvatro.android.misc.SPDialog;

import android.content.Intent;
import android.view.View;

import com.cyvatro.android.activity.frw.FrwActivity_6;
import com.cyvatro.android.activity.mydata.MyDataActivity;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.notifications.SpNotificationPermissions;

public final class ViewClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ViewClickDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 8: {
                boolean channelSilenced = SpNotificationPermissions.isNotificationPermissionsGranted("sp_channel_silent");
                FrwActivity_6 frwActivity_6 = (FrwActivity_6) target;
                if (channelSilenced) {
                    frwActivity_6.fabManager.updateService(frwActivity_6, null);
                    SpLog.logInfo("MyDataActivity started");
                    frwActivity_6.enterAnimation = null;
                    frwActivity_6.exitAnimation = null;
                    Intent intentA = new Intent(frwActivity_6, MyDataActivity.class);
                    // These flags clear the existing task, so MyDataActivity becomes its only
                    // activity; finishAffinity below also closes this activity's stack.
                    intentA.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    frwActivity_6.startActivity(intentA);
                    // The sync status timer is started before finishAffinity, while the activity
                    // is still available.
                    frwActivity_6.frwInvoker.getAfterUnlockActions().runSyncStatusUpdateTimer(frwActivity_6.activity);
                    frwActivity_6.finishAffinity();
                } else {
                    // The dispatcher itself is passed to the task along with the activity.
                    new UnlockTask(this, frwActivity_6).execute();
                }
                break;
            }
            case 12: {
                ((SPDialog) target).dismiss();
                break;
            }
        }
    }
}
