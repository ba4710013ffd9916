/*
 * Declares what a sync process calls to work on a local database: acquireDb hands back a file name
 * and its version in an immutable AcquireDbCont, mergeDb combines a local file with an updated
 * one, and releaseDb takes an update mode.
 */
package com.cyvatro.android.spc.api.ifc;

public interface SpcSyncCallback {
    static final int UPDATE_MODE_SKIP = 0;
    static final int UPDATE_MODE_REPLACE = 1;
    long mergeDb(final String localDbFN, final String updatedDbFN) throws SpcException;
    long getDbVer();
    /**
     * updateMode is meant to be UPDATE_MODE_SKIP (0) or UPDATE_MODE_REPLACE (1), but the int type
     * accepts any value.
     */
    void releaseDb(final int updateMode, final String fn) throws SpcException;
    AcquireDbCont acquireDb() throws SpcException;

    void emergencyUpdate();
    String getEmergencyInfo();
    void setEmergencyInfo(String emergencyInfo);

    public static class AcquireDbCont {
        private final String fileName;
        private final long dbVer;

        public AcquireDbCont(String fileName, long dbVer) {
            this.fileName = fileName;
            this.dbVer = dbVer;
        }

        public long getDbVer() {
            return dbVer;
        }

        public String getFileName() {
            return fileName;
        }
    }
}
