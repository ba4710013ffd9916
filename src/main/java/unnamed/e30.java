/*
 * Type constructor standing for a captured projection. It has no parameters and no declaration
 * descriptor, is not denotable, takes its built-ins from the projected type, and reports one
 * supertype chosen by the projection's variance.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

public final class e30 implements ProjectionTypeConstructor
{
    public final yo4 projection;
    public CapturedTypeConstructor2 supertypeHolder;
    
    public e30(final yo4 projection) {
        if (projection == null) {
            throw new NullPointerException();
        }
        this.projection = projection;
        projection.getVariance();
    }
    
    @Override
    public final List getParameters() {
        return EmptyListHolder.EMPTY;
    }
    
    @Override
    public final i82 getBuiltIns() {
        // Built-ins come from the projected type's own constructor; a null result throws rather
        // than being returned.
        final i82 builtIns = this.projection.getType().typeConstructor().getBuiltIns();
        if (builtIns == null) {
            throw new NullPointerException();
        }
        return builtIns;
    }
    
    @Override
    public final boolean isDenotable() {
        return false;
    }
    
    @Override
    public final NamedDescriptor getDeclarationDescriptor() {
        return null;
    }
    
    public final String toString() {
        final StringBuilder builder = new StringBuilder("CapturedTypeConstructor(");
        builder.append(this.projection);
        builder.append(")");
        return builder.toString();
    }
    
    @Override
    public final Collection getSupertypes() {
        AbstractType objectType;
        // Out variance keeps the projected type as the supertype; every other variance falls back
        // to the built-ins' default supertype, and the result is wrapped as a one-element list.
        if (this.projection.getVariance() == eu4.OUT_VARIANCE) {
            objectType = this.projection.getType();
        }
        else {
            objectType = this.getBuiltIns().defaultSupertype();
        }
        if (objectType == null) {
            throw new NullPointerException();
        }
        return CloseUtils.singletonListOf(objectType);
    }
    
    @Override
    public final yo4 getProjectionHolder() {
        return this.projection;
    }
}
