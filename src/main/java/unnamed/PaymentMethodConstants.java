/*
 * Holds every payment method enum constant as an EnumEntries list, built once when the class
 * initialises.
 */
package unnamed;

import com.selvalix.spdb.iface.enums.SPDBPaymentMethod;
import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public abstract class PaymentMethodConstants {

    public static final EnumEntries paymentMethods = EnumEntriesKt.enumEntries(SPDBPaymentMethod.values());
}
