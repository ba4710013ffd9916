/*
 * Group of spType 102; it is equal only to another AccountsAppGroup with the same id.
 */
package com.cyvatro.android.model.acc;

import com.cyvatro.android.model.SPItemsGroup;

/**
 * A group of app accounts, compared by getId() alone.
 */
public class AccountsAppGroup extends SPItemsGroup {

    public AccountsAppGroup() {
        super((byte) 102);
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        } else if (o == null) {
            return false;
        } else if (!(o instanceof AccountsAppGroup)) {
            return false;
        }
        // Two unsaved groups share id 0 and so compare equal; SPItem's hashCode agrees with this.
        return getId() == ((AccountsAppGroup) o).getId();
    }
}
