package com.selvalix.spdb.iface.fn;

/**
 * The callback method interface for the passkey search callback.
 */
public interface FNPasskeyDiscover {
    /**
     * Unlike the others, takes raw longs and is named invoke, not callback.
     */
    public int invoke(long first, long second, Object context);
}
