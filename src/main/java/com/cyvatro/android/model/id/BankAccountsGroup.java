/*
 * SPItemsGroup subtype built with the byte 106 that carries a public identityID, which is settable
 * only by direct field assignment.
 */
package com.cyvatro.android.model.id;

import com.cyvatro.android.model.SPItemsGroup;

/**
 * Groups bank accounts by identity.
 */
public class BankAccountsGroup extends SPItemsGroup {

    public long identityID;

    public BankAccountsGroup() {
        super((byte) 106);
    }

    public long getIdentityID() {
        return identityID;
    }

}
