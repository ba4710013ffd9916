package unnamed;

import com.cyvatro.android.activity.preferences.SpPreferenceFragment;

import com.cyvatro.android.activity.exim.EximWorkflow;
import com.cyvatro.android.dialogs.listdialog.SpListDialogKeyValueItem;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.preference.Preference;
import android.util.Log;

import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.activity.exim.ExportActivity;
import com.cyvatro.android.activity.exim.ImportActivity;
import com.cyvatro.android.activity.preferences.ActivityLogPreferenceFragment;
import com.cyvatro.android.activity.preferences.ImportExportFragment;
import com.cyvatro.android.logging.SpLog;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * One listener serves several preferences, and `action` picks what a click does: 0 opens import, 1
 * opens export, and any other value shows the activity log level picker. The fragment must be the
 * matching subclass, or the cast throws ClassCastException.
 */
public final class PreferenceClickListener implements Preference.OnPreferenceClickListener {
    public final int action;
    public final SpPreferenceFragment fragment;

    public PreferenceClickListener(SpPreferenceFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override // android.preference.Preference.OnPreferenceClickListener
    public final boolean onPreferenceClick(Preference preference) {
        int action = this.action;
        SpPreferenceFragment dividerlessPreferenceFragment = this.fragment;
        switch (action) {
            case 0:
                ImportExportFragment importExportFragment = (ImportExportFragment) dividerlessPreferenceFragment;
                EximWorkflow importExportManager = importExportFragment.eximWorkflow;
                Activity activity = importExportFragment.getActivity();
                // Throws NullPointerException when the manager is null, even before the activity
                // check.
                importExportManager.getClass();
                // A detached fragment has no activity. The click is then only logged, but it is
                // still reported as handled.
                if (activity == null) {
                    Log.w("SpLog", EximWorkflow.class.getName().concat(" call ImportActivity with null activity"));
                } else {
                    SpLog.logInfo(EximWorkflow.class.getName().concat(" call ImportActivity"));
                    activity.startActivity(new Intent(activity, ImportActivity.class));
                }
                // Returning true marks the click as consumed.
                return true;
            case 1:
                ImportExportFragment importExportFragment2 = (ImportExportFragment) dividerlessPreferenceFragment;
                EximWorkflow importExportManager2 = importExportFragment2.eximWorkflow;
                Activity activity2 = importExportFragment2.getActivity();
                // Throws NullPointerException when the manager is null, even before the activity
                // check.
                importExportManager2.getClass();
                if (activity2 == null) {
                    Log.w("SpLog", EximWorkflow.class.getName().concat(" call ExportActivity with null activity"));
                } else {
                    SpLog.logInfo(EximWorkflow.class.getName().concat(" call ExportActivity"));
                    activity2.startActivity(new Intent(activity2, ExportActivity.class));
                }
                return true;
            default:
                Fragment activityLogPreferenceFragment = (ActivityLogPreferenceFragment) dividerlessPreferenceFragment;
                int defaultLevel = ActivityLogPreferenceFragment.defaultValue;
                int value = CyvaTroApp.loggingType.index;
                Context activity3 = activityLogPreferenceFragment.getActivity();
                SetFontDialog setFontDialog = new SetFontDialog(activityLogPreferenceFragment, 4);
                // Unlike the import and export branches, a detached fragment is not skipped here;
                // it fails with NullPointerException.
                activity3.getClass();
                FontInfoResult fontInfoResult = new FontInfoResult();
                fontInfoResult.value = value;
                fontInfoResult.listener = setFontDialog;
                // One list item per log level, in the order of LogLevelEntries.entries.
                ArrayList arrayList = new ArrayList(IterableUtils.collectionSizeOrDefault(LogLevelEntries.entries, 10));
                Iterator it = LogLevelEntries.entries.iterator();
                while (it.hasNext()) {
                    LogLevel next = (LogLevel) it.next();
                    arrayList.add(new LogLevelItem(next, 2));
                }
                int currentLevel = fontInfoResult.value;
                // find the item whose key matches the current level
                Object selected = null;
                // Keys that do not parse as integers never match. If no key equals the current
                // level, selectedItem stays null.
                Iterator it2 = arrayList.iterator();
                while (it2.hasNext()) {
                    Object next2 = it2.next();
                    String string = ((SpListDialogKeyValueItem) next2).getKey();
                    string.getClass();
                    Integer level = StringUtils4.toIntOrNull(string);
                    if (level != null && level.intValue() == currentLevel) {
                        selected = next2;
                        // If several keys hold the same level, the first one wins.
                        break;
                    }
                }
                SpListDialogKeyValueItem selectedItem = (SpListDialogKeyValueItem) selected;
                ErrorHandler errorHandler = new ErrorHandler(4);
                DialogBuilder dialogBuilder = new DialogBuilder(activity3);
                dialogBuilder.title = activity3.getString(StringResourceIds.activity_log_level);
                dialogBuilder.setItems(arrayList);
                dialogBuilder.neutralButton = errorHandler;
                dialogBuilder.customView = selectedItem;
                dialogBuilder.animationConfig = new CallbackDispatcher2(fontInfoResult, 8);
                dialogBuilder.build().show();
                return true;
        }
    }
}
