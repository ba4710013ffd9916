/*
 * Wraps an existing SpcException, copying its return value, last error and last code, and adds a
 * flag saying whether the database is compatible, which toString also prints.
 */
package com.cyvatro.android.spc.api.ifc;

public class SpcSyncException extends SpcException {
    private boolean isDbCompatible;

    public SpcSyncException(final SpcException ce, final boolean isDbCompatible) {
        super(ce.getSpcRet(), ce.getLastError(), ce.getLastSpcCode());
        this.isDbCompatible = isDbCompatible;
    }

    public boolean isDbCompatible() {
        return isDbCompatible;
    }

    @Override
    public String toString() {
        return "SpcSyncException " + getSpcRet() + ": " + getLastError() +
                " lastSPCBCode: " + getLastSpcCode() +
                " isDbCompatible: " + isDbCompatible;
    }
}
