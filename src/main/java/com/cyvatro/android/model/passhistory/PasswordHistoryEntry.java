/*
 * Represents a single password history record, with the password and URL held as XOR-ed bytes
 * through XHelper. load fills every field from the database in one PwdHistory_GetEntry call.
 * Equality depends only on the SPItem id.
 */
package com.cyvatro.android.model.passhistory;

import com.selvalix.spdb.iface.data.WLong;
import com.selvalix.spdb.iface.data.WString;
import com.selvalix.spdb.iface.data.WTimestamp;
import com.cyvatro.android.SPDBManager;
import com.cyvatro.android.core.enc.XHelper;
import com.cyvatro.android.model.SPItem;

public class PasswordHistoryEntry extends SPItem {

    //XOR-ed via XHelper
    public byte[] password;

    //XOR-ed via XHelper
    public byte[] url;

    public PasswordHistoryEntry() {
        super((byte) 10);
    }

    //region GETs & SETs

    public String getPassword() {
        return XHelper.getUnxoredString(password);
    }

    public void setPassword(String password) {
        this.password = XHelper.getXoredBytes(password);
    }

    public String getUrl() {
        return XHelper.getUnxoredString(url);
    }

    public void setUrl(String url) {
        this.url = XHelper.getXoredBytes(url);
    }

    //endregion

    public int load(final SPDBManager spdbManager, final long entityId) {
        // The native call writes its results into these holder objects, and they are read back
        // afterwards.
        WLong wId = new WLong();
        WString password = new WString();
        WString url = new WString();
        WTimestamp created = new WTimestamp();

        // te is the database status code. The fields are copied from the holders whatever its
        // value, so the caller must check te before trusting the record.
        int te = spdbManager.spdb.PwdHistory_GetEntry(spdbManager.dbHandle, entityId, wId, password, url, created);
        this.setId(wId.getValue());
        this.setPassword(password.getValue());
        this.setUrl(url.getValue());
        this.setCreated(created.getValue());

        return te;
    }

    /**
     * Two entries are equal when their ids match, regardless of password, URL or creation time.
     */
    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof PasswordHistoryEntry)) {
            return false;
        }
        final PasswordHistoryEntry other = (PasswordHistoryEntry) obj;
        return this.getId() == other.getId();
    }
}
