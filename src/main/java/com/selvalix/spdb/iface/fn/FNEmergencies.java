/*
 * Declares a callback that receives only a name and an untyped context and returns an int.
 */
package com.selvalix.spdb.iface.fn;

import com.selvalix.spdb.iface.data.WString;

public interface FNEmergencies {
   
    public int callback(
        WString name,
        Object context
    );

}
