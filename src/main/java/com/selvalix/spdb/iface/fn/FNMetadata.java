/*
 * Declares a callback that receives a metadata entry's id, record id, type, URL and three
 * timestamps, plus an untyped context, and returns an int.
 */
package com.selvalix.spdb.iface.fn;

import com.selvalix.spdb.iface.data.WLong;
import com.selvalix.spdb.iface.data.WString;
import com.selvalix.spdb.iface.data.WTimestamp;

public interface FNMetadata {
    int callback(
            WLong id,
            WLong recId,
            WLong type,
            WString url,
            WTimestamp created,
            WTimestamp modified,
            WTimestamp accessed,
            Object ctx
    );
}
