/*
 * Creates an instance of a class through a stored static Method, after first asking
 * BarcodeCallback.checkInstantiable whether the type can be created.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectiveAllocator2 extends InstanceAllocator {
    public final Method method;

    public ReflectiveAllocator2(Method method) {
        this.method = method;
    }

    @Override
    public final Object allocateInstance(Class type)
            throws IllegalAccessException, InvocationTargetException {


        String uninstantiableMessage = BarcodeCallback.checkInstantiable(type);
        // A null message means the type passed the check; otherwise the message goes to
        // ErrorLog.illegalState, and null is returned if that call returns.
        if (uninstantiableMessage == null) {

            // The static allocation method takes the type and Object.class as its arguments.
            return method.invoke(null, type, Object.class);

        } else {
            ErrorLog.illegalState("UnsafeAllocator is used for non-instantiable type: "
                    + uninstantiableMessage);
            return null;
        }
    }
}
