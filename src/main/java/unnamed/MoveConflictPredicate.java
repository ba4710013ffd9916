/*
 * Decides how a move to a group goes on after a wait-screen stage, using the conflicts held in the
 * shared holder. With no name conflicts, pending work goes to the sync manager, and the result is
 * true only when continueOrSync accepts it. With conflicts, it shows a dialog listing them whose
 * OK button runs the continue action, and returns true.
 */
package unnamed;


import com.cyvatro.android.sync.SyncManager;
import com.cyvatro.android.misc.SPDialog;

import androidx.fragment.app.FragmentActivity;

import com.cyvatro.android.core.async.WaitScreenSession;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;

public final class MoveConflictPredicate implements Predicate {
    /**
     * Target group, passed on to ContinueMoveAction.
     */
    public final long groupId;
    public final MoveToGroupFragment syncContext; // syncManager/confirmDeleteDialogHelper field owner
    public final FragmentActivity activity;
    /**
     * Its value is read as MoveConflicts each time test runs, not at construction, so the holder
     * can be filled in later.
     */
    public final Holder walletRef;

    public MoveConflictPredicate(Holder holder, MoveToGroupFragment moveToGroupFragment, FragmentActivity fragmentActivity, long groupId) {
        this.walletRef = holder;
        this.syncContext = moveToGroupFragment;
        this.activity = fragmentActivity;
        this.groupId = groupId;
    }

    @Override
    public final boolean test(Object obj) {
        WaitScreenSession.Stage stage = (WaitScreenSession.Stage) obj;
        Object value = this.walletRef.value;
        MoveConflicts op = (MoveConflicts) value;
        List conflicts = op.conflicts;
        MoveToGroupFragment fragment = this.syncContext;
        if (conflicts.isEmpty()) {
            if (!op.pending.isEmpty()) {
                SyncManager syncManager = fragment.syncManager;
                // A missing syncManager is reported by its field name and the method ends by
                // throwing.
                if (syncManager == null) {
                    NullChecks.throwUninitialized("syncManager");
                    throw null;
                }
                if (syncManager.continueOrSync(this.activity, stage)) {
                    return true;
                }
            }
            return false;
        }
        // confirmDeleteDialogHelper must be set before a conflict dialog is built, even though
        // this method does not use it further.
        if (fragment.confirmDeleteDialogHelper == null) {
            NullChecks.throwUninitialized("confirmDeleteDialogHelper");
            throw null;
        }
        ContinueMoveAction continueAction = new ContinueMoveAction(fragment, this.activity, this.groupId, stage, op);
        SPDialog dialog = new SPDialog(this.activity);
        dialog.setCancelable(true);
        dialog.setTitle(this.activity.getString(StringResourceIds.move_to_group_title));
        ArrayList lines = new ArrayList();
        lines.add(this.activity.getString(StringResourceIds.move_name_conflicts_result_intro));
        // At most five conflicting names are listed
        Iterator iterator = CollectionUtils.take(5, conflicts).iterator();
        while (iterator.hasNext()) {
            lines.add("\u2022 " + (String) iterator.next());
        }
        // More than five conflicts adds a line with the total count. Example: 8 conflicts give 5
        // bullets followed by the and-more line showing 8.
        if (conflicts.size() > 5) {
            lines.add(this.activity.getString(StringResourceIds.move_name_conflicts_and_more, Integer.valueOf(conflicts.size())));
        }
        dialog.setMessageText(CollectionUtils.joinToString(lines, "\n", null, null, null, 62));
        Flag handled = new Flag();
        // The same handler, built with a fresh flag and the continue action, serves as the
        // positive button's listener and, through the adapter, as its callback.
        DialogClickHandler clickHandler = new DialogClickHandler(9, handled, continueAction);
        dialog.positiveButtonText = this.activity.getString(StringResourceIds.ok);
        dialog.positiveButtonOnClickListener = clickHandler;
        dialog.positiveCallback = new ClickAdapter(clickHandler, 0);
        dialog.show();
        return true;
    }
}
