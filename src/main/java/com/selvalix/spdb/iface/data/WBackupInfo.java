/*
 * Holds a backup's raw value, raw timestamp, filename and integrity-check flag behind getters;
 * getTimestamp wraps the stored long in a new WTimestamp on each call.
 */
package com.selvalix.spdb.iface.data;

import androidx.annotation.Keep;

@Keep
public class WBackupInfo {
    private long value = 0;
    private long timeStamp = 0;
    private String filename;
    private boolean hasIntegrityCheckFailed = false;

    public WBackupInfo() {}

    /**
     * Resets only value; timeStamp, filename and the integrity flag keep their contents.
     */
    public void clear() {
        this.value = 0;
    }

    public String getFilename() {
        return filename;
    }

    public boolean getHasIntegrityCheckFailed() {
        return hasIntegrityCheckFailed;
    }

    public WTimestamp getTimestamp() {
        return new WTimestamp(timeStamp);
    }

    public long getValue() {
        return value;
    }

    @Override
    public String toString() {
        return "BackupInfo{" +
                "value=" + value +
                '}';
    }
}
