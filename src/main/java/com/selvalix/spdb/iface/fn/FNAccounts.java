/*
 * Declares a callback that receives one account's ids, name, description, type, icon, service id,
 * expanded value and three timestamps, plus an untyped context, and returns an int.
 */
package com.selvalix.spdb.iface.fn;

import com.selvalix.spdb.iface.data.WIcon;
import com.selvalix.spdb.iface.data.WLong;
import com.selvalix.spdb.iface.data.WString;
import com.selvalix.spdb.iface.data.WTimestamp;

public interface FNAccounts {
    /**
     * Arguments are matched by position, so reordering same-typed parameters would still compile
     * but would silently change their meaning in every implementation.
     */
    public int callback(
            WLong id,
            WLong groupId,
            WString name,
            WString desc,
            WLong typeId,
            WIcon icon,
            WString serviceId,
            WLong expanded,
            WTimestamp created,
            WTimestamp modified,
            WTimestamp accessed,
            Object context
    );
}
