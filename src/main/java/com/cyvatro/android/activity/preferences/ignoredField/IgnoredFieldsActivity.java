/*
 * Settings screen listing the autofill fields the user chose to ignore, with bulk selection and
 * delete. prepareListOfIgnoredFields turns the stored set of joined package and field strings into
 * sorted entries, shows the empty-state text when none remain, and feeds IgnoredFieldsAdapter.
 * Delete removes each selected entry from settingsPref and then rebuilds the list from storage, so
 * after a delete the view is refreshed from what is saved. The check icon toggles select-all and
 * its own image, and window focus changes are passed to maskLayoutManager with the mask layout.
 */
package com.cyvatro.android.activity.preferences.ignoredField;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvatro.android.R;
import com.cyvatro.android.activity.autofill.IgnoredFieldEntry;
import com.cyvatro.android.activity.autofill.IgnoredFieldsAdapter;
import com.cyvatro.android.activity.base.SpProtectedActivity;
import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.di.InjectorKt;
import com.cyvatro.android.dialogs.MaskLayoutManager;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.WindowInsetsHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

public class IgnoredFieldsActivity extends SpProtectedActivity {

    /**
     * Taken from the legacy injector in onCreate rather than by field injection, and needed before
     * the first list is built.
     */
    public SettingsPref settingsPref;

    public FrameLayout maskLayout;

    public TextView emptyStateTv;

    public IgnoredFieldsAdapter adapter;

    //we store here info whether or not all items are checked at the moment
    public boolean isAllItemsChecked = false;

    public final MaskLayoutManager maskLayoutManager = new MaskLayoutManager();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        SpLog.log(getClass().getName() + " onCreate - " + "start");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ignored_fields);

        settingsPref = InjectorKt.getLegacyInjector().getSettingsPref();

        maskLayout = findViewById(R.id.mask_layout);
        // Must be found before the adapter is created, because prepareListOfIgnoredFields also
        // sets this view's visibility.
        emptyStateTv = findViewById(R.id.ignoredFields_emptyTv);

        ImageView backIcon = findViewById(R.id.actIgnoredFields_backIc);
        ImageView deleteIcon = findViewById(R.id.actIgnoredFields_deleteIc);
        ImageView allItemsChkUncheckIcon = findViewById(R.id.actIgnoredFields_checkIc);

        adapter = new IgnoredFieldsAdapter(this, prepareListOfIgnoredFields());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        RecyclerView listRv = findViewById(R.id.actIgnoredFields_listRv);
        listRv.setHasFixedSize(true);
        listRv.setLayoutManager(layoutManager);
        listRv.setAdapter(adapter);
        WindowInsetsHelper.applyNavigationBarBottomPaddingToScroll(listRv);

        backIcon.setOnClickListener(view -> finish());

        deleteIcon.setOnClickListener(view -> {
            List<IgnoredFieldEntry> selectedFields = adapter.getSelectedItems();
            for (IgnoredFieldEntry f : selectedFields) {
                settingsPref.removeAutofillFieldIgnored(f.getPackageName(), f.getFieldId());
            }

            // Rebuilding from preferences instead of removing rows locally drops the deleted
            // entries and also gives every row a fresh, unselected entry.
            adapter.setNewData(prepareListOfIgnoredFields());
            //set checkIcon to default state(all items are unchecked)
            isAllItemsChecked = false;
            allItemsChkUncheckIcon.setBackground(getResources().getDrawable(R.drawable.ic_check_all_0d3a7d));
        });

        allItemsChkUncheckIcon.setOnClickListener(view -> {
            // Each tap flips between check-all and uncheck-all, swapping the icon and applying the
            // change to every row through the adapter.
            if (isAllItemsChecked) {
                allItemsChkUncheckIcon.setBackground(getResources().getDrawable(R.drawable.ic_check_all_0d3a7d));
                adapter.setAllItemsUnchecked();
                isAllItemsChecked = false;
            } else {
                allItemsChkUncheckIcon.setBackground(getResources().getDrawable(R.drawable.ic_uncheck_all_0d3a7d));
                adapter.setAllItemsChecked();
                isAllItemsChecked = true;
            }
        });
        WindowInsetsHelper.setupSystemBarAndKeyboardInsets(this);
        SpLog.log(getClass().getName() + " onCreate - " + "finish");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        SpLog.log("IgnoredFieldsActivity onWindowFocusChanged: " + hasFocus);
        maskLayoutManager.handleWindowFocusChanged(maskLayout, hasFocus);
    }

    public final List<IgnoredFieldEntry> prepareListOfIgnoredFields() {
        Set<String> fieldsIgnored = settingsPref.getIgnoredAutofillFields();
        List<IgnoredFieldEntry> resultParsedItems = new ArrayList<>();
        // Stored entries have the form package||fieldId; the bars are escaped because split takes
        // a regular expression.
        String separator = "\\|\\|";
        for (String f : fieldsIgnored) {
            if (f == null)
                continue;

            // Limit 2 splits only at the first separator: "com.example.app||login||user" gives
            // package "com.example.app" and field id "login||user". An entry with no separator
            // yields one part and is skipped.
            String[] pair = f.split(separator, 2);
            if (pair.length != 2)
                continue;

            String packageName = pair[0];
            String fieldId = pair[1];
            String appLabel = resolveAppLabel(packageName);
            // For label Mail and package com.example.mail this gives "Mail (com.example.mail)"; an
            // unresolved label falls back to "com.example.mail".
            String displayName = appLabel != null ? appLabel + " (" + packageName + ")" : packageName;

            // the displayed name is the app label with the package name, or the package name alone
            resultParsedItems.add(new IgnoredFieldEntry(packageName, fieldId, displayName));
        }

        // Sorted case-insensitively by display name and then by field id, so entries of one app
        // sit together in a stable order.
        Collections.sort(resultParsedItems, new Comparator<IgnoredFieldEntry>() {
            @Override
            public int compare(IgnoredFieldEntry a, IgnoredFieldEntry b) {
                int appNameCompare = a.getAppLabel().compareToIgnoreCase(b.getAppLabel());
                if (appNameCompare != 0)
                    return appNameCompare;
                return a.getFieldId().compareToIgnoreCase(b.getFieldId());
            }
        });

        // Side effect on the view: each rebuild, including the one after a delete, shows the
        // empty-state text when nothing is left.
        emptyStateTv.setVisibility(resultParsedItems.isEmpty() ? View.VISIBLE : View.GONE);

        return resultParsedItems;
    }

    public final String resolveAppLabel(String packageName) {
        try {
            PackageManager pm = getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(packageName, 0);
            CharSequence label = pm.getApplicationLabel(appInfo);
            return label.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
