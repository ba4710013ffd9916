/*
 * Descriptor contract that adds a depth, children, a self-copy, collection of overridden members,
 * and substitution by declaration, modality and overload candidate.
 */
package unnamed;

import java.util.Collection;

public interface ScopedDescriptor extends TypeElement, MemberDescriptor {
    int getDepth();

    @Override
    Collection getChildren();

    ScopedDescriptor copyDescriptor();

    void collectOverridden(Collection collection);

    ScopedDescriptor substitute(DeclarationDescriptor declarationDescriptor, ModalityKind modality, OverloadCandidate overloadCandidate);
}
