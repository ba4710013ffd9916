/*
 * Declares a callback that receives a link's id, group id, link values id, link type id and
 * creation timestamp, plus context.
 */
package com.selvalix.spdb.iface.fn;

import com.selvalix.spdb.iface.data.WLong;
import com.selvalix.spdb.iface.data.WTimestamp;

public interface FNLinks {
    public int callback(
        WLong id,
        WLong groupId,
        WLong linkValuesId,
        WLong linkTypeId,
        WTimestamp createdTimestamp,
        Object context
    );
}
