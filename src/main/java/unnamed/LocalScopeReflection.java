/*
 * Shared reflection container for local declarations such as lambdas and local functions. Its
 * Java-class, constructor, property and function lookups all throw IllegalTypeException with the
 * same message.
 */
package unnamed;

import java.util.Collection;

public final class LocalScopeReflection extends PackageContainer
{
    public static final LocalScopeReflection INSTANCE = new LocalScopeReflection();

    @Override
    public final Class getJavaClass() {
        throw new IllegalTypeException("Introspecting local functions, lambdas, anonymous functions, local variables and typealiases is not yet fully supported in Kotlin reflection");
    }

    @Override
    public final Collection getConstructors() {
        throw new IllegalTypeException("Introspecting local functions, lambdas, anonymous functions, local variables and typealiases is not yet fully supported in Kotlin reflection");
    }
    
    @Override
    public final Collection getProperties(final MethodName methodName) {
        throw new IllegalTypeException("Introspecting local functions, lambdas, anonymous functions, local variables and typealiases is not yet fully supported in Kotlin reflection");
    }
    
    /**
     * This lookup alone does not throw; it returns null for every slot, so a caller asking for a
     * local property gets no descriptor.
     */
    @Override
    public final PropertyDescriptor getLocalProperty(final int slot) {
        return null;
    }
    
    @Override
    public final Collection getFunctions(final MethodName methodName) {
        throw new IllegalTypeException("Introspecting local functions, lambdas, anonymous functions, local variables and typealiases is not yet fully supported in Kotlin reflection");
    }
}
