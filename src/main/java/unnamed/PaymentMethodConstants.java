package unnamed;

import com.selvalix.spdb.iface.enums.SPDBPaymentMethod;

public abstract class PaymentMethodConstants {

    /**
     * Holds every SPDBPaymentMethod constant in declaration order, built once when the class
     * loads.
     */
    public static final PaymentMethodList paymentMethods = EnumEntryLists.asList(SPDBPaymentMethod.values());
}
