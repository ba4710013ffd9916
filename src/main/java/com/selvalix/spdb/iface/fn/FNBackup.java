/*
 * Declares a callback that takes a WBackupInfo and an untyped Object and returns an int.
 */
package com.selvalix.spdb.iface.fn;

import com.selvalix.spdb.iface.data.WBackupInfo;

public interface FNBackup {
    public int callback(WBackupInfo wBackupInfo, Object o);
}
