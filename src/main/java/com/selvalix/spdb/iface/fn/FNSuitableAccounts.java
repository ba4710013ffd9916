/*
 * Declares a callback that receives a single WLong id and an untyped context and returns an int.
 */
package com.selvalix.spdb.iface.fn;

import com.selvalix.spdb.iface.data.WLong;

public interface FNSuitableAccounts {
    public int callback(WLong id, Object ctx);
}
