/*
 * ClassDescriptor whose overridden operations mostly null-check their arguments and hand back this
 * same instance, so copies and substitutions never produce a new object. It reports no default
 * type and is never suspend.
 */
package unnamed;

import java.util.Collection;

public final class EmptyDescriptor extends ClassDescriptor {
    @Override
    public final void collectOverridden(Collection collection) {
        // Only the null check runs; nothing is added to the collection.
        collection.getClass();
    }

    @Override
    public final CallableDescriptorBase createInstance(int i, ItemCollection itemCollection, DeclarationRef declarationRef, ClassDescriptorWithName classDescriptorWithName, MethodName methodName, SourceElement sourceElement) {
        declarationRef.getClass();
        // With i equal to 0 the call ends in a NullPointerException; any other value null-checks
        // itemCollection and returns this.
        if (i != 0) {
            itemCollection.getClass();
            return this;
        }
        throw null;
    }

    @Override
    public final ClassDescriptor copyWith(DeclarationRef declarationRef, ModalityKind modalityKind, OverloadCandidate overloadCandidate) {
        declarationRef.getClass();
        overloadCandidate.getClass();
        return this;
    }

    @Override
    public final EnhancedScope createEnhancedScope() {
        // Each call builds a new ContentInfoWrapper around this descriptor.
        return new ContentInfoWrapper(this, 0);
    }

    @Override
    public final ScopedDescriptor substitute(DeclarationDescriptor declarationDescriptor, ModalityKind modalityKind, OverloadCandidate overloadCandidate) {
        // Called for its null checks on the descriptor and the candidate; its result is this in
        // any case.
        copyWith(declarationDescriptor, modalityKind, overloadCandidate);
        return this;
    }

    @Override
    public final Object getDefaultType(TypeKey typeKey) {
        return null;
    }

    @Override
    public final boolean isSuspend() {
        return false;
    }

    public EmptyDescriptor(DeclarationRef declarationRef, ClassDescriptor classDescriptor, ItemCollection itemCollection, MethodName methodName, int i, SourceElement sourceElement) {
        super(declarationRef, classDescriptor, itemCollection, methodName, i, sourceElement);
    }
}
