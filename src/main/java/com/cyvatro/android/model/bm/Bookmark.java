/*
 * Bookmark of spType 4 that holds its URL only as XOR-ed bytes and decodes it on every getUrl;
 * icon and groupID are plain longs.
 */
package com.cyvatro.android.model.bm;

import com.cyvatro.android.core.enc.XHelper;
import com.cyvatro.android.model.SPItem;

/**
 * A bookmark: its URL, held XOR-ed via XHelper, its icon and its group. Equality goes by id only.
 */
public class Bookmark extends SPItem {

    //XOR-ed via XHelper
    protected byte[] url;

    public long icon;

    public long groupID;

    public Bookmark() {
        super((byte) 4);
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        } else if (o == null) {
            return false;
        } else if (!(o instanceof Bookmark)) {
            return false;
        }
        // Unsaved bookmarks share id 0 and so compare equal; SPItem's hashCode agrees with this.
        return getId() == ((Bookmark) o).getId();
    }

    public String getUrl() {
        return XHelper.getUnxoredString(url);
    }

    /**
     * Stores the URL that getUrl returns, XOR-ed by XHelper on the way in.
     */
    public void setBookmark(String url) {
        this.url = XHelper.getXoredBytes(url);
    }

    public long getIcon() {
        return icon;
    }

    public void setIcon(long icon) {
        this.icon = icon;
    }

    public long getGroupID() {
        return groupID;
    }

    public void setGroupID(long groupID) {
        this.groupID = groupID;
    }
}
