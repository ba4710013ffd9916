/*
 * Declares a callback that receives a group's id, parent id, a WLong icon value alongside a WIcon,
 * a name and three timestamps, plus context.
 */
package com.selvalix.spdb.iface.fn;

import com.selvalix.spdb.iface.data.WIcon;
import com.selvalix.spdb.iface.data.WLong;
import com.selvalix.spdb.iface.data.WString;
import com.selvalix.spdb.iface.data.WTimestamp;

public interface FNGroups {
    public int callback(
            WLong id,
            WLong parentId,
            WLong icon,
            WIcon ico,
            WString name,
            WTimestamp created,
            WTimestamp modified,
            WTimestamp accessed,
            Object context
    );
}
