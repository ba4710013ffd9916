/*
 * Shows a list of ignored fields in its activity. It hands the list to the adapter, shows the
 * empty view only when the list has no items, and resets the selection state with the list's size.
 * Both kinds run the same steps.
 */
package unnamed;

import com.cyvatro.android.activity.preferences.ignoredField.IgnoredFieldsActivity;

import java.util.ArrayList;

public final class IgnoredFieldsRefresh implements Runnable {
    public final int kind;
    public final IgnoredFieldsActivity activity;
    public final ArrayList fields;

    public IgnoredFieldsRefresh(IgnoredFieldsActivity ignoredFieldsActivity, ArrayList arrayList, int i) {
        this.kind = i;
        this.activity = ignoredFieldsActivity;
        this.fields = arrayList;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ArrayList arrayList;
        IgnoredFieldsActivity ignoredFieldsActivity;
        int i = this.kind;
        // 8 is View.GONE and 0 is View.VISIBLE, so the empty view stays hidden unless the list is
        // empty.
        int i2 = 8;
        ArrayList arrayList2 = this.fields;
        IgnoredFieldsActivity ignoredFieldsActivity2 = this.activity;
        switch (i) {
            case 0:
                arrayList = arrayList2;
                ignoredFieldsActivity = ignoredFieldsActivity2;
                int i3 = IgnoredFieldsActivity.NO_FLAG2;
                ignoredFieldsActivity.adapter.setItems(arrayList);
                if (arrayList2.isEmpty()) {
                    i2 = 0;
                }
                ignoredFieldsActivity2.emptyView.setVisibility(i2);
                // Called after setItems, so the count passed matches what the adapter now holds,
                // for example 0 and 3 for three fields.
                ignoredFieldsActivity2.updateSelectionState(0, arrayList2.size());
                return;
            default:
                int i32 = IgnoredFieldsActivity.NO_FLAG2;
                ignoredFieldsActivity2.adapter.setItems(arrayList2);
                if (arrayList2.isEmpty()) {
                    i2 = 0;
                }
                ignoredFieldsActivity2.emptyView.setVisibility(i2);
                ignoredFieldsActivity2.updateSelectionState(0, arrayList2.size());
                return;
        }
    }
}
