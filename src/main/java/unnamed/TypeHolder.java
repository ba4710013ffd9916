/*
 * Metadata entry that pairs a hierarchy node and an annotation map with a type built only on first
 * request, through a LambdaGroup over this holder in PUBLICATION lazy mode.
 */
package unnamed;

import java.util.Map;

public final class TypeHolder implements Metadata2 {
    public final Map annotations;
    public final ValueHolder typeLazy;
    public final TypeSystem descriptor;
    public final HierarchyNode source;

    public TypeHolder(TypeSystem descriptor, HierarchyNode value, Map annotations) {
        this.descriptor = descriptor;
        this.source = value;
        this.annotations = annotations;
        LambdaGroup initializer = new LambdaGroup(this, 4);
        this.typeLazy = NameUtils.lazyOf(LazyMode.PUBLICATION, initializer);
    }

    @Override
    public SourceElement getData() {
        return SourceElement.EMPTY;
    }

    @Override
    public HierarchyNode getPayload() {
        return source;
    }

    @Override
    public Map getAttributes() {
        return annotations;
    }

    @Override
    public AbstractType getType() {
        // The first call runs the lazy initializer, and the stored value is then cast to
        // AbstractType.
        return (AbstractType) typeLazy.getValue();
    }
}
