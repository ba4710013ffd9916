/*
 * Declares a single-method callback that takes an account field's id, account id, field type id,
 * name, value and three timestamps, plus an untyped context object, and returns an int.
 */
package com.selvalix.spdb.iface.fn;

import com.selvalix.spdb.iface.data.WLong;
import com.selvalix.spdb.iface.data.WString;
import com.selvalix.spdb.iface.data.WTimestamp;

public interface FNAccountFields {
    public int callback(
            WLong id,
            WLong accountId,
            WLong fieldTypeId,
            WString name,
            WString value,
            WTimestamp created,
            WTimestamp modified,
            WTimestamp accessed,
            Object ctx
    );
}
