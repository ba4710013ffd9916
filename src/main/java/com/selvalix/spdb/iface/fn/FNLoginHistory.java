/*
 * Declares a callback that receives a login history id, an address string and a timestamp, plus an
 * untyped context.
 */
package com.selvalix.spdb.iface.fn;

import com.selvalix.spdb.iface.data.WLong;
import com.selvalix.spdb.iface.data.WString;
import com.selvalix.spdb.iface.data.WTimestamp;

public interface FNLoginHistory {
    public int callback(
        WLong id,
        WString address,
        WTimestamp timestamp,
        Object context
    );
}
