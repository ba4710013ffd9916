/*
 * Declares a callback that receives a memo's id, parent id, flags, icon, name, description and
 * three timestamps, plus an untyped context, and returns an int.
 */
package com.selvalix.spdb.iface.fn;

import com.selvalix.spdb.iface.data.WIcon;
import com.selvalix.spdb.iface.data.WLong;
import com.selvalix.spdb.iface.data.WString;
import com.selvalix.spdb.iface.data.WTimestamp;

public interface FNMemos {
    int callback(
            WLong id,
            WLong parentId,
            WLong flags,
            WIcon ico,
            WString name,
            WString description,
            WTimestamp created,
            WTimestamp modified,
            WTimestamp accessed,
            Object ctx
    );
}
