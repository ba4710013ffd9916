/*
 * Function reference that turns a reflected Method into a new ConstructorWrapper; the shared
 * INSTANCE describes itself as a one-argument reference to the ConstructorWrapper constructor.
 */
package unnamed;

import java.lang.reflect.Method;

public final class ConstructorWrapperFactory extends FunctionReferenceBase implements Callback3 {
    public static final ConstructorWrapperFactory INSTANCE = new ConstructorWrapperFactory(1, ConstructorWrapper.class, "<init>", "<init>(Ljava/lang/reflect/Method;)V", 0);

    public ConstructorWrapperFactory(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public Object invoke(Object obj) {
        // An argument that is not a Method throws ClassCastException.
        Method method = (Method) obj;
        return new ConstructorWrapper(method);
    }
}
