/*
 * Holds fields shared by account items. The URL and comment are stored only as bytes converted by
 * XHelper and are converted back on each read; type, icon and group id are plain longs.
 */
package com.cyvatro.android.model.acc;

import com.cyvatro.android.core.enc.XHelper;
import com.cyvatro.android.model.SPItem;

public abstract class AccountBase extends SPItem {
    /**
     * Never held as text: setUrl converts the string on write and getUrl reverses it on every
     * read.
     */
    protected byte[] url;
    public long type;
    public long icon;
    protected byte[] comment;
    public long groupID;
    
    /**
     * The item type byte is passed unchanged to SPItem.
     */
    public AccountBase(byte itemType) {
        super(itemType);
    }
    
    public String getUrl() {
        return XHelper.getUnxoredString(url);
    }
    
    public void setUrl(String url) {
        this.url = XHelper.getXoredBytes(url);
    }
    
    /**
     * The URL as the lists show it: never null.
     */
    public String getDisplayUrl() {
        String url = getUrl();
        return url != null ? url : "";
    }

    public long getType() {
        return type;
    }
    
    public void setType(long type) {
        this.type = type;
    }
    
    public long getIcon() {
        return icon;
    }
    
    public void setIcon(long icon) {
        this.icon = icon;
    }
    
    public String getComment() {
        return XHelper.getUnxoredString(comment);
    }
    
    public void setComment(String comment) {
        this.comment = XHelper.getXoredBytes(comment);
    }

    public long getGroupID() {
        return groupID;
    }

    public void setGroupID(long groupID) {
        this.groupID = groupID;
    }
}
