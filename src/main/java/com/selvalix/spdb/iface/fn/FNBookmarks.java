/*
 * Declares a callback that receives a bookmark's id, parent id, type, icon, name, URL and three
 * page timestamps, plus an untyped context.
 */
package com.selvalix.spdb.iface.fn;

import com.selvalix.spdb.iface.data.WIcon;
import com.selvalix.spdb.iface.data.WLong;
import com.selvalix.spdb.iface.data.WString;
import com.selvalix.spdb.iface.data.WTimestamp;

public interface FNBookmarks {
    /**
     * Interface methods are implicitly public, so this has the same visibility as the explicitly
     * public methods in the sibling interfaces.
     */
    int callback(
            WLong id,
            WLong parentId,
            WLong type,
            WIcon ico,
            WString name,
            WString url,
            WTimestamp page_added,
            WTimestamp page_changed,
            WTimestamp page_accessed,
            Object ctx
    );
}
