/*
 * Produces one of three values from a ClassifierDescriptorHolder when invoked, with kind choosing
 * which one.
 */
package unnamed;

public final class LazyTypeFactory implements Provider4 {
    public final int kind;
    public final ClassifierDescriptorHolder descriptor;

    public LazyTypeFactory(ClassifierDescriptorHolder descriptor, int kind) {
        this.kind = kind;
        this.descriptor = descriptor;
    }

    @Override
    public final Object invoke() {
        // Kind 0 builds a substituted type, kind 1 a LazyTypeConstructor over the parent scope,
        // and any other kind a KotlinClass wrapping the descriptor.
        switch (kind) {
            case 0:
                // The parent scope is read before the error check, although only the substitution
                // path uses it.
                ParentScope parent = descriptor.getParentScope();
                SubstitutionRunnable substitution = new SubstitutionRunnable(this, 1);
                KotlinType wrapped;
                // An error descriptor is not substituted; an error type carrying the descriptor's
                // string form is returned instead.
                if (ErrorTypes.isError(descriptor)) {
                    wrapped = ErrorTypes.createErrorType(
                            ErrorTypeKind.UNABLE_TO_SUBSTITUTE_TYPE, new String[]{descriptor.toString()});
                } else {
                    CallableDescriptor callable = descriptor.getCallable();
                    wrapped = TypeParameters2.substitute(
                            JavaTypeAttributes.external,
                            callable,
                            TypeUtils.copyParameters(callable.getParameters()),
                            false,
                            parent,
                            substitution);
                }
                return wrapped;
            case 1:
                return new LazyTypeConstructor(descriptor.getParentScope());
            default:
                return new KotlinClass(descriptor);
        }
    }
}
