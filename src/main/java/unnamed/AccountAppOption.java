/*
 * Adapts an integer kind into a key and display-name pair for a list dialog item, reading each
 * name from string resources through the held Context. Kinds 0 and 1 share one key and one label,
 * and every other kind maps to the app_default key and its own label.
 */
package unnamed;

import com.cyvatro.android.dialogs.listdialog.SpListDialogKeyValueItem;
import android.content.Context;

public final class AccountAppOption implements SpListDialogKeyValueItem {

    public final Context context;
    public final int kind;

    public AccountAppOption(Context context, int kind) {
        this.kind = kind;
        this.context = context;
    }

    /**
     * Only kinds other than 0 and 1 give a distinct key, so kinds 0 and 1 cannot be told apart by
     * their key.
     */
    @Override public final String getKey() {
        switch (kind) {
            case 0:
                return "";
            case 1:
                return "";
            default:
                return "app_default";
        }
    }

    @Override public final String getName() {
        int kind = this.kind;
        Context context = this.context;
        switch (kind) {
            case 0: {
                String name = context.getString(StringResourceIds.unknown);
                // getClass() throws NullPointerException on a null name, so the failure surfaces
                // here rather than later.
                name.getClass();
                return name;
            }
            case 1: {
                String name = context.getString(StringResourceIds.unknown);
                name.getClass();
                return name;
            }
            default: {
                String name = context.getString(StringResourceIds.tie_account_app_default);
                name.getClass();
                return name;
            }
        }
    }

}
