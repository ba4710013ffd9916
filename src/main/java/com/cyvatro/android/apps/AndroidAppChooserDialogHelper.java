/*
 * Offers two app-picker dialogs built on the same list adapter. openAppPathChooser loads the
 * preloaded apps in the background, sorts them by display name and then, in onPostExecute, shows a
 * chooser that reports either the picked app or a cancel. showDialog takes a list that is already
 * loaded and adds a switch bound to a RememberChoicePreference. The switch writes the enabled flag
 * as soon as it is toggled, and a pick made while the flag is on also stores that app's package
 * name.
 */
package com.cyvatro.android.apps;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.cyvatro.android.R;
import com.cyvatro.android.core.async.AsyncTaskWithDialog;
import com.cyvatro.android.di.InjectorKt;
import com.cyvatro.android.fragment.AndroidAppInfo;
import com.cyvatro.android.misc.MiscMethods;
import com.cyvatro.android.misc.SPDialog;
import com.cyvatro.android.misc.SortKt;

import java.text.Collator;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public class AndroidAppChooserDialogHelper {

    public static void openAppPathChooser(final Activity activity, final Function1<? super AndroidAppInfo, Unit> onAppSelected, final Function0<Unit> onCancel) {
        MiscMethods.executeTask(new AsyncTaskWithDialog<List<AndroidAppInfo>>(activity) {

            // Runs off the UI thread and returns the list that was fetched, sorted in place, so
            // the helper's list must be mutable or Collections.sort throws
            // UnsupportedOperationException.
            @Override
            public List<AndroidAppInfo> doInBackground(Object... args) {
                PackageManagerHelper packageManagerHelper = InjectorKt.getLegacyInjector().getPackageManagerHelper();
                List<AndroidAppInfo> apps = packageManagerHelper.getPreloadAppsList();
                // Ordering goes through a Collator rather than String.compareTo, so names are
                // ranked by collation rules instead of raw character codes.
                Collections.sort(apps, new Comparator<AndroidAppInfo>() {

                    // One Collator per comparator, reused for every comparison the sort makes.
                    final Collator collator = SortKt.getCollator();

                    @Override
                    public int compare(AndroidAppInfo appInfo, AndroidAppInfo appInfo2) {
                        return collator.compare(appInfo.getName(), appInfo2.getName());
                    }

                });
                return apps;
            }

            // Runs on the UI thread with the sorted list, so a click position maps directly to the
            // same index in that list.
            @Override
            public void onPostExecute(final List<AndroidAppInfo> list) {
                // The base class's post-execute handling runs before the chooser is built.
                super.onPostExecute(list);
                SPDialog dialog = new SPDialog(activity);
                dialog.setTitle(R.string.choose_your_app);
                dialog.setItems(new AndroidAppInfoArrayAdapter(activity, list), new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The chooser is dismissed before the callback, so it is already closing
                        // when the caller acts on the app.
                        dialog.dismiss();
                        AndroidAppInfo app = list.get(position);
                        onAppSelected.invoke(app);
                    }
                });
                // Cancelling is the only path to onCancel; a picked item reports through
                // onAppSelected instead.
                dialog.setOnCancelListener(dialogInterface -> onCancel.invoke());
                dialog.show();
            }
        });
    }

    public static void showDialog(final Activity activity, final List<AndroidAppInfo> list, final RememberChoicePreference rememberPreference, final Function1<? super AndroidAppInfo, Unit> onAppSelected) {
        SPDialog dialog = new SPDialog(activity);
        dialog.setTitle(R.string.open_with);
        dialog.setItems(new AndroidAppInfoArrayAdapter(activity, list), new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter was built from this same list, so the clicked position indexes it
                // directly.
                AndroidAppInfo androidAppInfo = list.get(position);

                // The flag is read at click time, so the package is saved only if the switch is on
                // at the moment of the pick, and it is saved before the callback runs.
                if (rememberPreference.isRememberChoiceEnabled()) {
                    rememberPreference.setRememberChoicePackage(androidAppInfo.getPackageName());
                }

                onAppSelected.invoke(androidAppInfo);
            }
        });

        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflated with no parent; addWidgetView attaches it to the dialog below.
        final View layout = inflater.inflate(R.layout.simple_checkbox, null);
        TextView checkboxText = layout.findViewById(R.id.checkboxText);
        SwitchCompat rememberChoiceCheckbox = layout.findViewById(R.id.checkBoxSimple);
        checkboxText.setText(R.string.make_it_default);
        // Starts from the stored flag; the listener then persists each toggle at once, whether or
        // not an app is picked afterwards.
        rememberChoiceCheckbox.setChecked(rememberPreference.isRememberChoiceEnabled());
        rememberChoiceCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                rememberPreference.setRememberChoiceEnabled(isChecked);
            }
        });
        dialog.addWidgetView(layout);
        dialog.show();
    }
}
