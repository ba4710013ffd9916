/*
 * Payment methods, unknown first; @Keep stops shrinking from renaming them.
 */
package com.selvalix.spdb.iface.enums;

import androidx.annotation.Keep;

@Keep
public enum SPDBPaymentMethod {
    spdb_pmUnknown,
    spdb_pmCash,
    spdb_pmCheck,
    spdb_pmCreditCard,
    spdb_pmWireTransfer,
    spdb_pmPayPal
}
