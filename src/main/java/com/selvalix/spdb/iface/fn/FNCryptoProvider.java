/*
 * Declares a callback that receives a provider id and name, plus an untyped context, and returns
 * an int.
 */
package com.selvalix.spdb.iface.fn;

import com.selvalix.spdb.iface.data.WLong;
import com.selvalix.spdb.iface.data.WString;

public interface FNCryptoProvider {
    public int callback(
            WLong id,
            WString name,
            Object context
    );
}
