/*
 * Pairs a getter and a setter Method; getName uses only the getter's signature, via
 * AutofillUtils.methodSignature, so the setter never affects the name.
 */
package unnamed;

import java.lang.reflect.Method;

public final class AccessorPair extends CompatUtils {
    public final Method getter;
    public final Method setter;

    public AccessorPair(Method getter, Method setter) {
        this.getter = getter;
        this.setter = setter;
    }

    @Override
    public final String getName() {
        return AutofillUtils.methodSignature(this.getter);
    }
}
