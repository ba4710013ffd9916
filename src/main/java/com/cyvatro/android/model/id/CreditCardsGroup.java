/*
 * SPItemsGroup subtype built with the byte 107 whose public identityID has a getter but no setter,
 * so callers assign the field directly.
 */
package com.cyvatro.android.model.id;

import com.cyvatro.android.model.SPItemsGroup;

/**
 * Groups credit cards by identity.
 */
public class CreditCardsGroup extends SPItemsGroup {

    public long identityID;

    public CreditCardsGroup() {
        super((byte) 107);
    }

    public long getIdentityID() {
        return identityID;
    }
}
