/*
 * Group of spType 104; it is equal only to another BookmarksGroup with the same id.
 */
package com.cyvatro.android.model.bm;

import com.cyvatro.android.model.SPItemsGroup;

/**
 * A group of bookmarks, compared by getId() alone.
 */
public class BookmarksGroup extends SPItemsGroup {

    public BookmarksGroup() {
        super((byte) 104);
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        } else if (o == null) {
            return false;
        } else if (!(o instanceof BookmarksGroup)) {
            return false;
        }
        // Two unsaved groups share id 0 and so compare equal, which agrees with SPItem's hashCode.
        return getId() == ((BookmarksGroup) o).getId();
    }
}
