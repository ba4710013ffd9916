/*
 * Adds a parent link, an icon and an item count to SPItem for the group types.
 */
package com.cyvatro.android.model;

/**
 * A group of vault items: its parent group (0 at the root) and its icon. itemsCount is what the
 * lists show under the group's name.
 */
public abstract class SPItemsGroup extends SPItem {

    public long parentGroupID;

    public long icon;

    /**
     * There is no setter here; it is written through the public field, and cloneSPItem copies it
     * along with the rest.
     */
    public int itemsCount;

    public SPItemsGroup(byte spType) {
        super(spType);
    }

    public long getParentGroupID() {
        return parentGroupID;
    }

    public void setParentGroupID(long parentGroupID) {
        this.parentGroupID = parentGroupID;
    }

    public long getIcon() {
        return icon;
    }

    public void setIcon(long icon) {
        this.icon = icon;
    }

    public int getItemsCount() {
        return itemsCount;
    }
}
