package com.selvalix.spdb.iface.constants;

/**
 * Database open flags
 */
public final class OpenFlags {
    /**
     * These are separate bits, so flags combine with OR: ALLOW_UPGRADE | READ_ONLY is 3.
     */
    public static final long SPDB_FLAG_ALLOW_UPGRADE = 1;
    public static final long SPDB_FLAG_READ_ONLY = 2;

    private OpenFlags() {
        // just to forbid creation of the instances, only used as constants container
    }

}
