/*
 * Shows or hides a blocking loading dialog kept in a TaggedHolder's tertiary slot, using the
 * holder's secondary value as the Context. Kind 0 dismisses any existing dialog, then creates,
 * titles and shows a non-cancelable one. Any other kind only dismisses the current dialog and
 * empties the slot.
 */
package unnamed;

import com.cyvatro.android.dialogs.AsyncTaskDialog;
import android.content.Context;

public final class ProgressDialogRunnable implements Runnable {
    public final int kind;
    public final TaggedHolder dialogHolder;

    public ProgressDialogRunnable(TaggedHolder taggedHolder, int i) {
        this.kind = i;
        this.dialogHolder = taggedHolder;
    }

    public final void run() {
        int i = this.kind;
        TaggedHolder taggedHolder = this.dialogHolder;
        switch (i) {
            case 0:
                AsyncTaskDialog waitDialog = (AsyncTaskDialog) taggedHolder.tertiary;
                // Dismissing first means a repeated kind 0 run replaces the earlier dialog instead
                // of leaving it on screen.
                if (waitDialog != null) {
                    waitDialog.dismiss();
                    taggedHolder.tertiary = null;
                }
                taggedHolder.tertiary = new AsyncTaskDialog((Context) taggedHolder.secondary);
                ((AsyncTaskDialog) taggedHolder.tertiary).setTitle(((Context) taggedHolder.secondary).getResources().getString(StringResourceIds.loading));
                ((AsyncTaskDialog) taggedHolder.tertiary).setCancelable(false);
                ((AsyncTaskDialog) taggedHolder.tertiary).show();
                return;
            default:
                AsyncTaskDialog waitDialog2 = (AsyncTaskDialog) taggedHolder.tertiary;
                if (waitDialog2 != null) {
                    waitDialog2.dismiss();
                    // Clearing the slot lets the next run see null and skip the dismiss.
                    taggedHolder.tertiary = null;
                    return;
                }
                return;
        }
    }
}
