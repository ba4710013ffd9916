/*
 * Abstract base that answers modifier queries from two abstract lookups. getDescriptorFlags
 * supplies the inline and external flags, and getDescriptor supplies the bound flag and the
 * container. Every query here is final, so subclasses only implement the two lookups. isInfix,
 * isOperator and isSuspend report false, and getCaller returns null.
 */
package unnamed;

public abstract class AbstractFunctionDescriptor extends ParameterOwner implements FunctionModifiers, CallableMarker {
    @Override
    public final boolean isInfix() {
        // The flags are fetched but not read; the answer is false whatever they hold.
        getDescriptorFlags();
        return false;
    }

    @Override
    public final boolean isOperator() {
        getDescriptorFlags();
        return false;
    }

    @Override
    public final boolean isSuspend() {
        getDescriptorFlags();
        return false;
    }

    @Override
    public final boolean isBound() {
        return getDescriptor().isBoundReference();
    }

    @Override
    public final PackageContainer getContainer() {
        return getDescriptor().container;
    }

    public abstract PropertyDescriptorBase getDescriptorFlags();

    public abstract PropertyReference4 getDescriptor();

    @Override
    public final boolean isInline() {
        return getDescriptorFlags().inline;
    }

    @Override
    public final boolean isExternal() {
        return getDescriptorFlags().external;
    }

    @Override
    public final Executable2 getCaller() {
        return null;
    }
}
