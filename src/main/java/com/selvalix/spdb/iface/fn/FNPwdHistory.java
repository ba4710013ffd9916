/*
 * Declares a callback that receives two ids, a timestamp, a user name and a password, plus an
 * untyped context; the timestamp comes before the strings.
 */
package com.selvalix.spdb.iface.fn;

import com.selvalix.spdb.iface.data.WLong;
import com.selvalix.spdb.iface.data.WString;
import com.selvalix.spdb.iface.data.WTimestamp;

public interface FNPwdHistory {
    public int callback(
            WLong id,
            WLong pwdHistoryId,
            WTimestamp timestamp,
            WString username,
            WString password,
            Object context
    );

}
