package unnamed;

import com.cyvatro.android.dialogs.listdialog.SpListDialogKeyValueItem;
import android.content.Context;

/**
 * Kinds 0 and 1 give an empty key and the "unknown" name; every other kind gives the key
 * "app_default" and the default-app name.
 */
public final class AccountAppOption implements SpListDialogKeyValueItem {

    public final Context context;
    public final int kind;

    public AccountAppOption(Context context, int kind) {
        this.kind = kind;
        this.context = context;
    }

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
                String string = context.getString(StringResourceIds.unknown);
                // getClass() throws NullPointerException on a null string, so the failure surfaces
                // here rather than later.
                string.getClass();
                return string;
            }
            case 1: {
                String string = context.getString(StringResourceIds.unknown);
                string.getClass();
                return string;
            }
            default: {
                String string = context.getString(StringResourceIds.tie_account_app_default);
                string.getClass();
                return string;
            }
        }
    }

}
