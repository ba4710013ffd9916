/*
 * InstanceAllocator that creates objects by reflectively invoking a stored method on a stored
 * receiver, passing the requested Class as the only argument.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectiveInstantiator extends InstanceAllocator {
    public final Method factoryMethod;
    public final Object instance;

    public ReflectiveInstantiator(Object obj, Method method) {
        this.factoryMethod = method;
        this.instance = obj;
    }

    @Override
    public final Object allocateInstance(Class cls) throws IllegalAccessException, InvocationTargetException {
        // A non-null reason means the type cannot be instantiated; it is appended to the failure
        // message, and null is returned if fail returns.
        String reason = BarcodeCallback.checkInstantiable(cls);
        if (reason == null) {
            return this.factoryMethod.invoke(this.instance, new Object[]{cls});
        }
        ExceptionThrower.fail("UnsafeAllocator is used for non-instantiable type: ".concat(reason));
        return null;
    }
}
