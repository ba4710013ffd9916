/*
 * Singleton function reference to ValueParameter's declaresDefaultValue getter. Invoking it casts
 * the argument to ValueParameter and returns whether that parameter is declared with a default.
 */
package unnamed;

public final class DeclaresDefaultValueProperty
        extends FunctionRef implements Callback3 {
    public static final DeclaresDefaultValueProperty INSTANCE = new DeclaresDefaultValueProperty(1, ValueParameter.class, "declaresDefaultValue", "declaresDefaultValue()Z", 0);


    public DeclaresDefaultValueProperty(int n, Class clazz, String string, String string2, int n2) {
        super(n, clazz, string, string2, n2);
    }


    @Override
    public final Object invoke(Object object) {
        ((ValueParameter)object).getClass();
        return ((ValueParameter)object).isDeclaredWithDefault();
    }
}
