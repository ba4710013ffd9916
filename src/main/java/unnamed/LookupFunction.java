/*
 * A two-argument function whose behaviour is fixed by kind, with one shared instance for each
 * case. Kind 0 looks the LookupKey up in a TripleMapHolder's langMap and kind 1 in its colorMap.
 * Every other kind, including 2, returns Boolean.FALSE.
 */
package unnamed;

public final class LookupFunction implements ArityFunction {
    public final int kind;
    
    public static final LookupFunction mapKeyLookup;
    
    public static final LookupFunction mapValueLookup;
    
    public static final LookupFunction ALWAYS_FALSE;
    
    public LookupFunction(final int kind) {
        this.kind = kind;
    }
    
    static {
        mapKeyLookup = new LookupFunction(0);
        mapValueLookup = new LookupFunction(1);
        ALWAYS_FALSE = new LookupFunction(2);
    }
    
    @Override
    public final Object invoke(final Object first, final Object second) {
        switch (this.kind) {
            default: {
                return Boolean.FALSE;
            }
            case 1: {
                final TripleMapHolder tripleMapHolder = (TripleMapHolder)first;
                final LookupKey key = (LookupKey)second;
                // The getClass calls throw NullPointerException on a null holder or key before any
                // map is read.
                tripleMapHolder.getClass();
                key.getClass();
                return tripleMapHolder.colorMap.get(key);
            }
            case 0: {
                final TripleMapHolder tripleMapHolder2 = (TripleMapHolder)first;
                final LookupKey key2 = (LookupKey)second;
                tripleMapHolder2.getClass();
                key2.getClass();
                return tripleMapHolder2.langMap.get(key2);
            }
        }
    }
}
