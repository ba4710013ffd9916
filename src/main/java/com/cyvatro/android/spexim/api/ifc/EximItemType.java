/*
 * Maps the native item-type codes 0 to 16 to named constants; getValue gives the code back and
 * fromValue reverses it.
 */
package com.cyvatro.android.spexim.api.ifc;

import unnamed.ErrorLog;
import unnamed.TextUtil;

public enum EximItemType {
    Unknown(0),
    RootWeb(1),
    RootApp(2),
    RootBookmark(3),
    RootMemo(4),
    RootIdentity(5),
    RootCreditCard(6),
    RootBankAccount(7),
    Group(8),
    WebAccount(9),
    AppAccount(10),
    Login(11),
    Bookmark(12),
    Memo(13),
    Identity(14),
    CreditCard(15),
    BankAccount(16);

    private final int value;

    EximItemType(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    /**
     * An unknown code makes ErrorLog.fail throw IllegalArgumentException.
     */
    public static EximItemType fromValue(int value) {
        // Linear scan of a fresh values() copy; every constant has a distinct code, so at most one
        // match exists, e.g. 11 returns Login.
        for (EximItemType itemType : values()) {
            if (itemType.getValue() == value) {
                return itemType;
            }
        }
        ErrorLog.fail(TextUtil.appendInt(value, "Unknown EximItemType: "));
        return null;
    }
}
