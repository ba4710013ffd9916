/*
 * Bank account types, unknown first; @Keep stops shrinking from renaming them.
 */
package com.selvalix.spdb.iface.enums;

import androidx.annotation.Keep;

@Keep
public enum SPDBBankAccountType {
    spdb_batUnknown,
    spdb_batChecking,
    spdb_batSavings,
    spdb_batMoneyManager
}
