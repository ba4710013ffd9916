/*
 * Declares a callback that receives step, steps, position, length and important as WLong values,
 * plus an untyped context.
 */
package com.selvalix.spdb.iface.fn;

import com.selvalix.spdb.iface.data.WLong;

public interface FNSyncCallback {

    public int callback(
            WLong step,
            WLong steps,
            WLong position,
            WLong length,
            WLong important,
            Object context
    );
}
