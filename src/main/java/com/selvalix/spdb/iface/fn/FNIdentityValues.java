/*
 * Has the same parameter list as FNIdentityEntries, so one lambda fits either type, but an
 * instance of one type can't be passed where the other is expected.
 */
package com.selvalix.spdb.iface.fn;

import com.selvalix.spdb.iface.data.WLong;
import com.selvalix.spdb.iface.data.WString;
import com.selvalix.spdb.iface.data.WTimestamp;

public interface FNIdentityValues {
    public int callback(
        WLong id,
        WLong parentId,
        WString name,
        WTimestamp created,
        WTimestamp modified,
        WTimestamp accessed,
        Object ctx
    );
}
