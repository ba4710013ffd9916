/*
 * Wraps another type parameter and passes most queries straight to it, changing only three
 * answers: the index is moved by a fixed offset, the containing declaration is the one given to
 * the constructor, and isInnerCopy reports true. Queries that return an object check it with
 * getClass, so a null from the delegate fails here with a NullPointerException.
 */
package unnamed;

import java.util.List;

// Type parameter copy whose index is shifted by indexOffset and that reports another containing declaration.
public final class InnerCopyTypeParameter implements BoundedType {
    public final BoundedType delegate;
    public final ContainingDescriptor containingDeclaration;
    public final int indexOffset;

    public InnerCopyTypeParameter(BoundedType delegate, ContainingDescriptor containingDeclaration, int indexOffset) {
        this.delegate = delegate;
        this.containingDeclaration = containingDeclaration;
        this.indexOffset = indexOffset;
    }

    @Override
    public final BoundedType getOriginal() {
        // Returns the delegate's original, not this wrapper, so code that unwraps to the original
        // never sees the shifted index.
        return this.delegate.getOriginal();
    }

    @Override
    public final Object transform(DescriptorVisitor visitor, Object data) {
        return this.delegate.transform(visitor, data);
    }

    @Override
    public final TypeBounds getBounds() {
        // Calling getClass on the result is a non-null check: a null from the delegate throws here
        // instead of being returned.
        TypeBounds bounds = this.delegate.getBounds();
        bounds.getClass();
        return bounds;
    }

    @Override
    public final int getIndex() {
        // For example, delegate index 1 with indexOffset 2 gives 3; a negative offset lowers the
        // index.
        return this.delegate.getIndex() + this.indexOffset;
    }

    @Override
    public final List getUpperBounds() {
        List list = this.delegate.getUpperBounds();
        list.getClass();
        return list;
    }

    @Override
    public final boolean isInnerCopy() {
        return true;
    }

    @Override
    public final DeclarationRef getContainingDeclaration() {
        // The only value not taken from the delegate apart from the index.
        return this.containingDeclaration;
    }

    @Override
    public final KotlinType getVariance2() {
        KotlinType type = this.delegate.getVariance2();
        type.getClass();
        return type;
    }

    @Override
    public final SourceDescriptor getSourceElement() {
        SourceDescriptor sourceDescriptor = this.delegate.getSourceElement();
        sourceDescriptor.getClass();
        return sourceDescriptor;
    }

    @Override
    public final ItemCollection getAnnotations() {
        return this.delegate.getAnnotations();
    }

    @Override
    public final boolean isMarked() {
        return this.delegate.isMarked();
    }

    @Override
    public final MethodName getName() {
        MethodName name = this.delegate.getName();
        name.getClass();
        return name;
    }

    @Override
    public final SourceElement getSource() {
        SourceElement source = this.delegate.getSource();
        source.getClass();
        return source;
    }

    @Override
    public final Variance getVariance() {
        Variance variance = this.delegate.getVariance();
        variance.getClass();
        return variance;
    }

    @Override
    public final String toString() {
        return this.delegate + "[inner-copy]";
    }
}
