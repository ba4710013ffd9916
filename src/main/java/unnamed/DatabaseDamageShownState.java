/*
 * Fills in a database-damage panel each time onView is handed its view. It makes the view visible,
 * hides the feedback item, sets the message, and labels and wires the repair, restore-from-backup,
 * restore-from-cloud and ignore buttons. Each button gets a new DamageClickListener holding this
 * state and an index from 0 to 3. The cloud button is offered only when the owner's sync settings
 * allow it. Any view absent from the layout is logged as an error and skipped, so the rest of the
 * panel is still set up.
 */
package unnamed;


import com.cyvatro.android.sync.SyncManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cyvatro.android.logging.SpLog;

public final class DatabaseDamageShownState extends ViewVisitor {

    /**
     * Dialog whose syncManager decides whether the cloud restore button is offered.
     */
    public final DatabaseDamageDialog owner;

    @Override
    public final void onView(View view) {
        // Id and visibility are read before any change only so the debug log shows the starting
        // state.
        int viewId = view.getId();
        int visibility = view.getVisibility();

        SpLog.logDebug("DatabaseDamageSlateState.Shown.updateView called, view=" + view + ", viewId=" + viewId + ", visibility=" + visibility);

        // Forced visible on every call, whatever the visibility was before.
        view.setVisibility(View.VISIBLE);
        SpLog.logDebug("DatabaseDamageSlateState.Shown: set visibility to VISIBLE");

        View rootView = view.getRootView();

        // Looked up from the root view rather than from view, so the feedback item is found even
        // when it lies outside this view's own subtree; it is hidden while the damage panel shows.
        View feedbackItem = rootView.findViewById(ViewIds.feedbackItem);
        if (feedbackItem != null) {
            SpLog.logDebug("DatabaseDamageSlateState.Shown: hiding feedbackItem");
            feedbackItem.setVisibility(View.GONE);
        } else {
            Log.e("SpLog", "DatabaseDamageSlateState.Shown: feedbackItem not found in rootView");
        }

        // The ids must map to a TextView and Buttons: a different widget type at one of these ids
        // makes its cast throw ClassCastException, while a missing id only yields null and takes
        // the logged branch.
        TextView messageView = (TextView) view.findViewById(ViewIds.message);
        if (messageView != null) {
            SpLog.logDebug("DatabaseDamageSlateState.Shown: setting message text");
            messageView.setText(StringResourceIds.database_damage_detected_message);
        } else {
            Log.e("SpLog", "DatabaseDamageSlateState.Shown: message TextView not found");
        }

        Button repairButton = (Button) view.findViewById(ViewIds.repairButton);
        if (repairButton != null) {
            SpLog.logDebug("DatabaseDamageSlateState.Shown: setting repairButton");
            repairButton.setText(StringResourceIds.database_damage_repair);
            // Indices 0 to 3 tell DamageClickListener which of the four actions was pressed;
            // setOnClickListener replaces any listener set by an earlier call rather than adding a
            // second one.
            repairButton.setOnClickListener(new DamageClickListener(this, 0));
        } else {
            Log.e("SpLog", "DatabaseDamageSlateState.Shown: repairButton not found");
        }

        Button restoreLocalButton = (Button) view.findViewById(ViewIds.restoreLocalButton);
        if (restoreLocalButton != null) {
            SpLog.logDebug("DatabaseDamageSlateState.Shown: setting restoreLocalButton");
            restoreLocalButton.setText(StringResourceIds.restore_from_backup);
            restoreLocalButton.setOnClickListener(new DamageClickListener(this, 1));
        } else {
            Log.e("SpLog", "DatabaseDamageSlateState.Shown: restoreLocalButton not found");
        }

        Button restoreCloudButton = (Button) view.findViewById(ViewIds.restoreCloudButton);
        if (restoreCloudButton != null) {
            SyncManager syncManager = owner.syncManager;
            // Shown only when owner has a syncManager and its brand sync details report sync
            // method 1; a null syncManager hides the button instead of throwing.
            boolean shouldShowCloudButton = syncManager != null && syncManager.getBrandSyncDetails().getSyncMethod() == 1;
            if (shouldShowCloudButton) {
                SpLog.logDebug("DatabaseDamageSlateState.Shown: setting restoreCloudButton");
                restoreCloudButton.setText(StringResourceIds.restore_from_cloud);
                restoreCloudButton.setOnClickListener(new DamageClickListener(this, 2));
                restoreCloudButton.setVisibility(View.VISIBLE);
            } else {
                SpLog.logDebug("DatabaseDamageSlateState.Shown: hiding restoreCloudButton (cloud sync not enabled)");
                // GONE also removes the button from layout, so no empty gap is left where it was.
                restoreCloudButton.setVisibility(View.GONE);
            }
        } else {
            Log.e("SpLog", "DatabaseDamageSlateState.Shown: restoreCloudButton not found");
        }

        Button cancelButton = (Button) view.findViewById(ViewIds.cancelButton);
        if (cancelButton != null) {
            SpLog.logDebug("DatabaseDamageSlateState.Shown: setting cancelButton");
            cancelButton.setText(StringResourceIds.database_damage_ignore_for_now);
            cancelButton.setOnClickListener(new DamageClickListener(this, 3));
        } else {
            Log.e("SpLog", "DatabaseDamageSlateState.Shown: cancelButton not found");
        }

        // Read again only to log the visibility after all the updates.
        int finalVisibility = view.getVisibility();
        SpLog.logDebug("DatabaseDamageSlateState.Shown.updateView completed, final visibility=" + finalVisibility);
    }

    public DatabaseDamageShownState(DatabaseDamageDialog owner) {
        this.owner = owner;
    }
}
