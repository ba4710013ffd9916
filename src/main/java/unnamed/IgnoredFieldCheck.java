/*
 * BooleanSupplier reporting whether the activity's current adapter is the very adapter captured at
 * construction.
 */
package unnamed;

import com.cyvatro.android.activity.autofill.IgnoredFieldsAdapter;
import com.cyvatro.android.activity.preferences.ignoredField.IgnoredFieldsActivity;

import java.util.function.BooleanSupplier;

public final class IgnoredFieldCheck implements BooleanSupplier {
    public final int kind;
    public final IgnoredFieldsActivity activity;
    public final IgnoredFieldsAdapter target;

    public IgnoredFieldCheck(IgnoredFieldsActivity ignoredFieldsActivity, IgnoredFieldsAdapter adapter, int kind) {
        this.kind = kind;
        this.activity = ignoredFieldsActivity;
        this.target = adapter;
    }

    @Override
    public final boolean getAsBoolean() {
        boolean result;
        int currentKind = this.kind;
        IgnoredFieldsActivity ignoredFieldsActivity = this.activity;
        IgnoredFieldsAdapter adapter = this.target;
        // Both kind branches run the same test, so kind 0 and any other value give the same
        // answer.
        switch (currentKind) {
            case 0:
                // Reference comparison: an equal but distinct adapter instance yields false, and a
                // null captured adapter matches only while the activity's adapter is also null.
                if (ignoredFieldsActivity.adapter == adapter) {
                    result = true;
                } else {
                    result = false;
                }
                return result;
            default:
                if (ignoredFieldsActivity.adapter == adapter) {
                    result = true;
                } else {
                    result = false;
                }
                return result;
        }
    }
}
