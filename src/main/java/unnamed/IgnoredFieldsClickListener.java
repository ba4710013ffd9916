/*
 * A click listener with two roles, chosen by mode. Mode 0 opens the activity's delete-confirmation
 * dialog and gives it a mode-1 listener. Mode 1 gathers the adapter's selected entries and, if
 * there are any, starts a vault operation behind a wait screen. That operation's task and refresh
 * steps receive the same result list.
 */
package unnamed;

import android.view.View;

import com.cyvatro.android.activity.preferences.ignoredField.IgnoredFieldEntry;
import com.cyvatro.android.activity.preferences.ignoredField.IgnoredFieldsActivity;
import com.cyvatro.android.core.async.VaultOperationWithWaitScreen;

import java.util.ArrayList;
import java.util.Iterator;

public final class IgnoredFieldsClickListener implements View.OnClickListener {
    public final IgnoredFieldsActivity activity;
    /**
     * Mode 0 only asks for confirmation; any other value performs the deletion.
     */
    public final int mode;

    public IgnoredFieldsClickListener(IgnoredFieldsActivity ignoredFieldsActivity, int i) {
        this.mode = i;
        this.activity = ignoredFieldsActivity;
    }

    @Override
    public final void onClick(View view) {
        int i;
        int i2 = this.mode;
        IgnoredFieldsActivity ignoredFieldsActivity = this.activity;
        switch (i2) {
            case 0:
                i = IgnoredFieldsActivity.NO_FLAG2;
                // The dialog gets a new listener with mode 1, so confirming the dialog runs the
                // default branch below.
                ignoredFieldsActivity.showDeleteDialog(StringResourceIds.autofill_ignored_fields_confirm_delete, new IgnoredFieldsClickListener(ignoredFieldsActivity, 1));
                return;
            default:
                // Returns without doing anything while an earlier operation is still running or
                // the activity is finishing or destroyed, so no second operation starts on top of
                // it.
                if (ignoredFieldsActivity.operationState.isRunning() || ignoredFieldsActivity.isFinishing() || ignoredFieldsActivity.isDestroyed()) {
                    return;
                }
                SelectionAdapter selectionAdapter = ignoredFieldsActivity.adapter;
                selectionAdapter.getClass();
                ArrayList arrayList = new ArrayList();
                Iterator it = ((ArrayList) selectionAdapter.items).iterator();
                while (it.hasNext()) {
                    IgnoredFieldEntry nameEntry = (IgnoredFieldEntry) it.next();
                    if (nameEntry.selected) {
                        arrayList.add(nameEntry);
                    }
                }
                ArrayList arrayList2 = new ArrayList(arrayList);
                // An empty selection starts no operation and shows no wait screen.
                if (arrayList2.isEmpty()) {
                    return;
                }
                // Starts empty; the same list reference goes to both OperationTask and
                // IgnoredFieldsRefresh, so the refresh step sees whatever the task adds to it.
                ArrayList arrayList3 = new ArrayList();
                VaultOperationWithWaitScreen.run(ignoredFieldsActivity, ignoredFieldsActivity.appManager, ignoredFieldsActivity.operationState, new IgnoredFieldCheck(ignoredFieldsActivity, selectionAdapter, 1), new OperationTask(ignoredFieldsActivity, arrayList2, arrayList3, 9), new IgnoredFieldsRefresh(ignoredFieldsActivity, arrayList3, 1), StringResourceIds.error_occured);
                return;
        }
    }
}
