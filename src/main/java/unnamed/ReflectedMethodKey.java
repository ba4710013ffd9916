/*
 * Item title for a non-null reflected Method, whose name is the signature string from
 * AutofillUtils.methodSignature.
 */
package unnamed;

import java.lang.reflect.Method;

public final class ReflectedMethodKey extends BaseItemTitle {
    public final Method method;

    public ReflectedMethodKey(Method method) {
        super();
        method.getClass();
        this.method = method;
    }

    @Override
    public final String getName() {
        return AutofillUtils.methodSignature(this.method);
    }
}
