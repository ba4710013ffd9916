/*
 * Declares a callback that receives a link value's id, group id, link values id, record type,
 * name, description and creation timestamp, plus context.
 */
package com.selvalix.spdb.iface.fn;

import com.selvalix.spdb.iface.data.WLong;
import com.selvalix.spdb.iface.data.WString;
import com.selvalix.spdb.iface.data.WTimestamp;

public interface FNLinkValues {
    int callback(
        WLong id,
        WLong groupId,
        WLong linkValuesId,
        WString recordType,
        WString name,
        WString description,
        WTimestamp createdTimestamp,
        Object context
    );
}
