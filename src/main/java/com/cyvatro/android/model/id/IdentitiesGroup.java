/*
 * Group of spType 105; it is equal only to another IdentitiesGroup with the same id.
 */
package com.cyvatro.android.model.id;

import com.cyvatro.android.model.SPItemsGroup;

/**
 * The identities list, compared by getId() alone.
 */
public class IdentitiesGroup extends SPItemsGroup {

    public IdentitiesGroup() {
        super((byte) 105);
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        } else if (o == null) {
            return false;
        } else if (!(o instanceof IdentitiesGroup)) {
            return false;
        }
        // Two unsaved groups share id 0 and so compare equal, which agrees with SPItem's hashCode.
        return getId() == ((IdentitiesGroup) o).getId();
    }
}
