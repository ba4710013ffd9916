/*
 * Reacts to a string from a contact form by opening a picker dialog: mode 0 shows a country list,
 * any other mode a timezone list. The string is the current key, used to preselect the matching
 * item. The chosen item returns to the owning form through a ContactFormCallback built with 1 for
 * countries and 0 for timezones.
 */
package unnamed;

import com.cyvatro.android.dialogs.listdialog.SpListDialogKeyValueItem;
import kotlin.jvm.internal.Intrinsics;
import android.content.Context;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

public final class SelectionHandler
        implements StringListener {

    public final int mode;
    public final ContactDetailsForm owner;

    public SelectionHandler(ContactDetailsForm owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onStringReceived(String str) {
        int mode = this.mode;
        ContactDetailsForm owner = this.owner;
        switch (mode) {
            case 0: {
                Context context = owner.provider.getContext();
                MultiTypeWrapper selector = new MultiTypeWrapper(context,
                        str, new ContactFormCallback(owner, 1));
                ArrayList countries = TemporalQueries.loadCountries(context);
                // Preselect the first item whose key matches the given value
                SpListDialogKeyValueItem pre = null;
                // Null or empty input skips the search and leaves defaultItem null.
                if (str != null && str.length() != 0) {
                    for (Object item : countries) {
                        if (StringMatching.matches(((SpListDialogKeyValueItem) item).getKey(), str)) {
                            pre = (SpListDialogKeyValueItem) item;
                            break;
                        }
                    }
                }

                Dispatcher onNeutral = new Dispatcher(2);
                DialogBuilder builder = new DialogBuilder(context);
                builder.title = context.getString(
                        StringResourceIds.country);
                builder.setItems(countries);
                builder.cancelable = true;
                builder.onPositive = null;
                // Only the country dialog sets extraOption; the timezone dialog leaves the
                // builder's own value.
                builder.extraOption = true;
                builder.onNegative = null;
                builder.onNeutral = onNeutral;
                builder.defaultItem = pre;
                // The selector, holding the initial key and the form callback, reaches the dialog
                // wrapped in a SwitchCallback.
                builder.animationConfig = new SwitchCallback(
                        selector, 24);
                builder.build().show();
                return;
            }
            default: {
                // The string is parsed as an integer id; for example "5" gives id 5, while a
                // non-numeric string throws NumberFormatException.
                Integer id = (str == null || str.isEmpty()) ? null
                        : Integer.parseInt(str);
                Context context = owner.provider.getContext();
                TypedHolder2 selector = new TypedHolder2(context,
                        id, new ContactFormCallback(owner, 0));
                ArrayList timezones = VisibilityPropagation.loadTimezones(
                        context);
                // Preselect the first item whose key matches the given id
                SpListDialogKeyValueItem pre = null;
                if (id != null) {
                    // Keys are compared as text, so id 5 matches a key of exactly "5" but not
                    // "05".
                    String idText = String.valueOf(id.intValue());
                    for (Object item : timezones) {
                        if (Intrinsics.areEqual(((SpListDialogKeyValueItem) item).getKey(), idText)) {
                            pre = (SpListDialogKeyValueItem) item;
                            break;
                        }
                    }
                }

                ValueMapper onNeutral = new ValueMapper(4);
                DialogBuilder builder = new DialogBuilder(context);
                builder.title = context.getString(
                        StringResourceIds.timezone);
                builder.setItems(timezones);
                builder.cancelable = true;
                builder.onPositive = null;
                builder.onNeutral = onNeutral;
                builder.defaultItem = pre;
                // The timezone selector, holding the parsed id and the form callback, reaches the
                // dialog wrapped in a MultiActionHandler.
                builder.animationConfig = new MultiActionHandler(
                        selector, 15);
                builder.build().show();
                return;
            }
        }
    }
}
