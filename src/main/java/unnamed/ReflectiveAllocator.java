/*
 * Allocates an instance of a class by calling a stored static method with the class and an int
 * mode. It does so only after a check returns null, meaning the class may be instantiated.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectiveAllocator extends InstanceAllocator {
    public final Method method;
    public final int mode;

    public ReflectiveAllocator(int i, Method method) {
        this.method = method;
        this.mode = i;
    }

    @Override // unnamed.InstanceAllocator
    public final Object allocateInstance(Class cls) throws IllegalAccessException, InvocationTargetException {
        String message = BarcodeCallback.checkInstantiable(cls);
        if (message == null) {
            int i = this.mode;
            Object[] objArr = new Object[2];
            objArr[0] = cls;
            // The mode is autoboxed to Integer, and the null receiver requires the method to be
            // static.
            objArr[1] = i;
            return this.method.invoke(null, objArr);
        }
        // A non-null message says why the class was rejected and is appended to the failure text.
        ExceptionThrower.fail("UnsafeAllocator is used for non-instantiable type: ".concat(message));
        return null;
    }
}
