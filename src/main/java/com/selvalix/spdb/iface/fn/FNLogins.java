/*
 * Declares a callback that receives a login's id, group id, icon, user name, password, URL,
 * account type and four timestamps, plus context.
 */
package com.selvalix.spdb.iface.fn;

import com.selvalix.spdb.iface.data.WLong;
import com.selvalix.spdb.iface.data.WString;
import com.selvalix.spdb.iface.data.WTimestamp;

public interface FNLogins {
    /**
     * Eleven value parameters come before the context, and they are matched by position, so
     * reordering them silently changes their meaning wherever the types match.
     */
    public int callback(
            WLong id,
            WLong groupId,
            WLong icon,
            WString userName,
            WString password,
            WString url,
            WLong accountType,
            WTimestamp created,
            WTimestamp modified,
            WTimestamp accessed,
            WTimestamp lastPasswordChange,
            Object context
    );
}
