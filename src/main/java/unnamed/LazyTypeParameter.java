/*
 * Represents a type parameter read from a serialized declaration, building its annotations and
 * upper bounds from the proto only when they are asked for. The constructor resolves the name and
 * variance at once and passes them, with the owner and the index, to TypeParameterBase.
 * Annotations come from a LazyAnnotations backed by this object. getUpperBounds resolves the
 * bounds through the context's type table and type mapper on each call.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class LazyTypeParameter extends TypeParameterBase {
    public final TypeContext context;
    public final TypeParameterProto typeParameterProto;

    public final LazyAnnotations lazyAnnotations;

    // Maps the serialized variance onto the type system's variance.
    private static Variance varianceOf(ProtoVariance kind) {
        int ordinal = kind.ordinal();
        // Ordinal 0 gives in-variance, 1 out-variance and 2 invariance; any other ordinal ends in
        // ErrorHandler.fail, and the throw null is reached only if that call returns.
        if (ordinal == 0) {
            return Variance.IN_VARIANCE;
        }
        if (ordinal == 1) {
            return Variance.OUT_VARIANCE;
        }
        if (ordinal != 2) {
            ErrorHandler.fail();
            throw null;
        }
        return Variance.INVARIANT;
    }

    public LazyTypeParameter(TypeContext context, TypeParameterProto typeParameterProto, int i) {
        // The name comes from looking up nameIndex in the context's name table; i is passed
        // through unchanged.
        super(((TypeComponents) context.components).storageManager, (OwnerDeclaration) context.owner, EdgeTreatment.EMPTY, ActivityHelper.resolveName((NameLookup) context.nameLookup, typeParameterProto.nameIndex), varianceOf(typeParameterProto.variance), typeParameterProto.reified, i, EdgeTreatment.NONE);

        this.context = context;
        this.typeParameterProto = typeParameterProto;
        this.lazyAnnotations = new LazyAnnotations(((TypeComponents) context.components).storageManager, new LambdaDispatch(this, 10));
    }

    @Override
    public final AnnotationSet getAnnotations() {
        return lazyAnnotations;
    }

    @Override
    public final List getUpperBounds() {
        List<TypeIndex> emptyList;
        ArrayList arrayList;

        TypeContext typeContext = context;
        TypeTableWrapper typeTable = (TypeTableWrapper) typeContext.typeTable;
        TypeParameterProto typeParameterProto1 = typeParameterProto;

        typeParameterProto1.getClass();

        // Inline bounds take precedence, and the id-referenced bounds are resolved only when the
        // inline list is empty. For example, no inline bounds and upperBoundIds [3, 5] give
        // typeTable.typeAt(3) and typeTable.typeAt(5).
        emptyList = typeParameterProto1.upperBounds;

        if (emptyList.isEmpty()) {
            emptyList = null;
        }

        if (emptyList == null) {
            Iterable ids = typeParameterProto1.upperBoundIds;

            ids.getClass();

            arrayList = new ArrayList(IterableUtils.sizeOrDefault(ids, 10));

            for (Object id : ids) {
                Integer num = (Integer) id;

                num.getClass();

                arrayList.add(typeTable.typeAt(num));
            }

            emptyList = arrayList;
        }

        // With no bounds of either kind, the result is a one-element list holding the type
        // system's default upper bound rather than an empty list.
        if (emptyList.isEmpty()) {
            return CloseUtils.listOf(ValueSourceUtils.typesOf(this).defaultUpperBound());
        }

        // Each bound is converted by the context's mapper, so the returned list matches the chosen
        // bounds in size and order.
        TypeMapper mapper = (TypeMapper) typeContext.typeMapper;

        ArrayList arrayList2 = new ArrayList(IterableUtils.sizeOrDefault(emptyList, 10));
        Iterator it = emptyList.iterator();

        while (it.hasNext()) {
            TypeIndex upperBound = (TypeIndex) it.next();
            arrayList2.add(mapper.toType(upperBound));
        }

        return arrayList2;
    }
}
