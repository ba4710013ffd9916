/*
 * Wraps one backup record for a selectable list, adding a selection flag and a display status. The
 * date and time strings come from the record's timestamp, formatted with the device's locale
 * settings via the application context.
 */
package com.cyvatro.android.activity.preferences.showBackups;

import android.text.format.DateFormat;

import com.selvalix.spdb.iface.data.WBackupInfo;
import com.cyvatro.android.CyvaTroApp;

import java.util.Calendar;

public class BackupModel {
    /**
     * UNKNOWN is the default until a caller sets another value; the adapter shows an icon only for
     * INTEGRITY_FAILED and LOCKED.
     */
    public enum BackupPopulateStatus {
        UNKNOWN,
        OK,
        INTEGRITY_FAILED,
        LOCKED
    }

    public boolean isSelected = false;
    public WBackupInfo bi;
    public BackupPopulateStatus status = BackupPopulateStatus.UNKNOWN;

    public BackupModel(WBackupInfo bi) {
        this.bi = bi;
    }

    public String getDate() {
        java.util.Calendar cal = java.util.Calendar.getInstance();
        // The timestamp's unix value is passed straight to setTimeInMillis, so it is read as
        // milliseconds since the epoch.
        cal.setTimeInMillis(bi.getTimestamp().getUnixValue());
        return DateFormat.getDateFormat(CyvaTroApp.getAppContext()).format(cal.getTime());
    }

    public String getTime() {
        java.util.Calendar cal = java.util.Calendar.getInstance();
        cal.setTimeInMillis(bi.getTimestamp().getUnixValue());
        return DateFormat.getTimeFormat(CyvaTroApp.getAppContext()).format(cal.getTime());
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public BackupPopulateStatus getStatus() {
        return status;
    }

    public void setStatus(BackupPopulateStatus status) {
        this.status = status;
    }
}
