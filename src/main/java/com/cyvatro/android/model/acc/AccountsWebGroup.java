/*
 * Group of spType 101; it is equal only to another AccountsWebGroup with the same id.
 */
package com.cyvatro.android.model.acc;

import com.cyvatro.android.model.SPItemsGroup;

/**
 * A group of web accounts, compared by getId() alone.
 */
public class AccountsWebGroup extends SPItemsGroup {

    public AccountsWebGroup() {
        super((byte) 101);
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        } else if (o == null) {
            return false;
        } else if (!(o instanceof AccountsWebGroup)) {
            return false;
        }
        // Two unsaved groups share id 0 and so compare equal; SPItem's hashCode agrees with this.
        return getId() == ((AccountsWebGroup) o).getId();
    }
}
