/*
 * Declares a callback that receives an identity entry's id, parent id, name and three timestamps,
 * plus an untyped context, and returns an int.
 */
package com.selvalix.spdb.iface.fn;

import com.selvalix.spdb.iface.data.WLong;
import com.selvalix.spdb.iface.data.WString;
import com.selvalix.spdb.iface.data.WTimestamp;

public interface FNIdentityEntries {
    int callback(
            WLong id,
            WLong parentId,
            WString name,
            WTimestamp created,
            WTimestamp modified,
            WTimestamp accessed,
            Object ctx
    );
}
