/*
 * Describes one value parameter of a callable: its position, default-value and inline flags,
 * vararg element type, and a link to the parameter it was derived from. original() follows those
 * links to a self-linked root, and copyWithIndex starts a new chain. Overridden counterparts are
 * found by taking the same index from each overridden container's parameter list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Objects;

public class ValueParameter extends VariableBase implements Member2 {
    public final int index;
    public final boolean hasDefault;
    public final boolean isCrossinline;
    public final boolean isNoinline;
    public final AbstractType varargElementType;
    public final ValueParameter original;

    public ValueParameter(final TypeElement typeElement, final ValueParameter valueParameter, final int index, final ItemCollection itemCollection, final MethodName methodName, final AbstractType abstractType, final boolean hasDefault, final boolean isCrossinline, final boolean isNoinline, final AbstractType varargElementType, final g64 sourceElement) {
        // Every reference argument except valueParameter and varargElementType must be non-null,
        // or requireNonNull throws NullPointerException before the base is built.
        super(Objects.requireNonNull(typeElement), Objects.requireNonNull(itemCollection), Objects.requireNonNull(methodName), Objects.requireNonNull(abstractType), Objects.requireNonNull(sourceElement));
        this.index = index;
        this.hasDefault = hasDefault;
        this.isCrossinline = isCrossinline;
        this.isNoinline = isNoinline;
        this.varargElementType = varargElementType;
        // A null link makes the parameter its own original, which is where original() stops.
        this.original = ((valueParameter == null) ? this : valueParameter);
    }
    
    /**
     * Builds an unlinked parameter in another callable with a new name and index. The default flag
     * copied is the effective one from isDeclaredWithDefault, not the raw field.
     */
    public ValueParameter copyWithIndex(final CallableElement callableElement, final MethodName methodName, final int n) {
        return new ValueParameter(callableElement, null, n, Objects.requireNonNull(this.getAnnotations()), methodName, Objects.requireNonNull(this.getType()), this.isDeclaredWithDefault(), this.isCrossinline, this.isNoinline, this.varargElementType, g64.h);
    }

    @Override
    public boolean isMutable() {
        return false;
    }

    @Override
    public TypeElement container() {
        final DeclarationRef container = super.container();
        container.getClass();
        return (TypeElement)container;
    }
    
    public final boolean isDeclaredWithDefault() {
        // A declared default counts only while the container's depth differs from 2.
        return this.hasDefault && ((ScopedDescriptor)this.container()).getDepth() != 2;
    }

    @Override
    public PropertyBase constantValue() {
        return null;
    }
    
    @Override
    public ItemWrapper substitute(final TypeReplacer replacer) {
        // Only an empty mapping is handled, by returning this; any other goes to
        // Failures.notSupported.
        if (replacer.mapping.isEmpty()) {
            return this;
        }
        Failures.notSupported();
        return null;
    }
    
    @Override
    public final TypeElement originalElement() {
        return this.original();
    }
    
    @Override
    public Object accept(final DescriptorVisitor descriptorVisitor, final Object o) {
        return descriptorVisitor.visitParameter(this, o);
    }

    @Override
    public ValueParameter original() {
        // Recurses along original links until it reaches a parameter that links to itself.
        return (this.original == this) ? this : this.original.original();
    }
    
    @Override
    public OverloadCandidate getVisibility() {
        final OverloadCandidate visibility = OverloadResolver.DEFAULT;
        visibility.getClass();
        return visibility;
    }
    
    public final Collection overriddenElements() {
        final Iterable overridden = this.container().overriddenElements();
        overridden.getClass();
        final ArrayList list = new ArrayList(IterableUtils.sizeOrDefault(overridden, 10));
        final Iterator iterator = overridden.iterator();
        while (iterator.hasNext()) {
            // Each overridden container must have more than index parameters, or get throws
            // IndexOutOfBoundsException.
            list.add((Object)((TypeElement)iterator.next()).getParameters().get(this.index));
        }
        return (Collection)list;
    }
}
