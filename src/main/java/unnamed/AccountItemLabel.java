/*
 * Builds the text and key for one choice in a key/value list dialog that ties an account to a web
 * address. getName resolves a host from the URL through WebCore unless bit 0x800000 is set, and
 * falls back to fallbackName when no host results. It then picks one of two string resources from
 * the flag bits. getKey returns the flags as decimal text.
 */
package unnamed;

import com.cyvatro.android.dialogs.listdialog.SpListDialogKeyValueItem;
import android.content.Context;

import com.selvalix.spdb.iface.constants.RetVal;
import com.selvalix.spdb.iface.data.WString;

public final class AccountItemLabel implements SpListDialogKeyValueItem {
    public final long flags;
    public final Context context;
    public final String url;
    public final String fallbackName;

    public AccountItemLabel(long flags, Context context, String url, String fallbackName) {
        this.flags = flags;
        this.context = context;
        this.url = url;
        this.fallbackName = fallbackName;
    }

    @Override
    public final String getName() {
        String host = null;
        // Domain lookup is skipped when bit 0x800000 is set. An OK or NOT_EXISTS result both
        // accept whatever the WString holds.
        if ((0x800000L & flags) == 0L) {
            WString domain = new WString();
            int result = WebCore.instance.AccWeb_GetUrlDomain(url, flags, domain);
            if (result == RetVal.SPDB_RET_OK || result == RetVal.SPDB_RET_NOT_EXISTS) host = domain.getValue();
        }
        // An empty host counts as missing, so fallbackName is used: "" and null both end up as
        // fallbackName.
        String finalHost = host != null ? (host.length() > 0 ? host : null) : null;
        if (finalHost == null) finalHost = fallbackName;

        // The "anywhere on website" wording needs the 0x3e000000 field to equal exactly 0x2000000
        // with bits 0x1000000 and 0x800000 clear. Every other combination gets the "only on"
        // wording.
        if ((0x3e000000L & flags) == 33554432L &&
                (0x1000000L & flags) == 0L &&
                (0x800000L & flags) == 0L) {
            String label = context.getString(StringResourceIds.tie_account_anywhere_on_website, finalHost);
            label.getClass();
            return label;
        }

        String label = context.getString(StringResourceIds.tie_account_only_on, finalHost);
        label.getClass();
        return label;
    }

    @Override
    public final String getKey() {
        return String.valueOf(flags);
    }
}
