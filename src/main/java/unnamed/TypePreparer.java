/*
 * Prepares Kotlin types for subtyping checks by rewriting two kinds of type constructors and
 * returning other types as given. prepareType accepts only an AbstractType, unwraps it, and sends
 * a plain KotlinType, or both bounds of a BoundedType, through prepareUnwrapped. It then prepares
 * any linked type recursively through a method reference to itself and attaches the result.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashSet;

public final class TypePreparer {
    public static final TypePreparer INSTANCE = new TypePreparer();

    /**
     * Captured types become a SimpleType2 over a cached captured constructor, and intersection
     * types for which k0() is true are rebuilt from unwrapped components; every other input is
     * returned unchanged.
     */
    public static KotlinType prepareUnwrapped(KotlinType unwrappedType) {
        TypeHead constructor = unwrappedType.j0();
        if (constructor instanceof CapturedTypeConstructor) {
            CapturedTypeConstructor capturedTypeConstructor = (CapturedTypeConstructor) constructor;
            TypeProjection projection = capturedTypeConstructor.a;
            // Only an in-projection supplies a lower type fs; any other variance leaves it null.
            TypeProjection yo = projection.a() == Variance.IN_VARIANCE ? projection : null;
            AbstractType r1 = yo != null ? yo.b() : null;
            UnwrappedType fs = r1 != null ? r1.getType() : null;
            // The constructor built from the projection and its supertypes is stored in field b on
            // first use, so later calls reuse the same constructor object.
            if (capturedTypeConstructor.b == null) {
                Iterable supertypes = capturedTypeConstructor.b();
                // Used only as the initial capacity of the list.
                int i = IterableUtils.sizeOrDefault(supertypes, 10);
                ArrayList arrayList = new ArrayList(i);
                for (AbstractType supertype : (Iterable<AbstractType>) supertypes) {
                    arrayList.add(supertype.getType());
                }
                capturedTypeConstructor.b = new CapturedTypeConstructor2(projection, new ListSupplier(arrayList, 1), null, 8);
            }
            CapturedTypeConstructor2 capturedTypeConstructor2 = capturedTypeConstructor.b;
            TypeAttributeSet attributes = unwrappedType.i0();
            boolean marked = unwrappedType.k0();
            return new SimpleType2(TypeStatus.FOR_SUBTYPING, capturedTypeConstructor2, fs, attributes, marked, 32);
        }
        if (constructor instanceof IntersectionType && unwrappedType.k0()) {
            IntersectionType intersectionType = (IntersectionType) constructor;
            Iterable components = intersectionType.b;
            int i2 = IterableUtils.sizeOrDefault(components, 10);
            ArrayList arrayList2 = new ArrayList(i2);
            // Set on the first component, so an empty component list keeps the original
            // intersection.
            boolean changed = false;
            for (AbstractType component : (Iterable<AbstractType>) components) {
                arrayList2.add(BaseItemTitle.unwrapComponent(component));
                changed = true;
            }
            IntersectionType newIntersection = null;
            if (changed) {
                AbstractType alternative = intersectionType.a;
                UnwrappedType unwrappedAlternative = alternative != null ? BaseItemTitle.unwrapComponent(alternative) : null;
                arrayList2.isEmpty();
                // The LinkedHashSet drops duplicate unwrapped components while keeping first-seen
                // order.
                LinkedHashSet set = new LinkedHashSet(arrayList2);
                set.hashCode();
                newIntersection = new IntersectionType(set);
                newIntersection.a = unwrappedAlternative;
            }
            unwrappedType = (newIntersection != null ? newIntersection : intersectionType).e();
        }
        return unwrappedType;
    }

    public final UnwrappedType prepareType(SpecBase type) {
        if (!(type instanceof AbstractType)) {
            ErrorLog.fail("Failed requirement.");
            return null;
        }
        UnwrappedType fs = ((AbstractType) type).getType();
        UnwrappedType fs2;
        if (fs instanceof KotlinType) {
            fs2 = prepareUnwrapped((KotlinType) fs);
        } else {
            if (!(fs instanceof BoundedType)) {
                Failures.unreachable();
                return null;
            }
            BoundedType bounded = (BoundedType) fs;
            KotlinType upper = bounded.upperBound;
            KotlinType lower = bounded.lowerBound;
            KotlinType preparedLower = prepareUnwrapped(lower);
            KotlinType preparedUpper = prepareUnwrapped(upper);
            // Identity comparison keeps the original bounded type when neither bound changed, so
            // no new object is created.
            fs2 = preparedLower == lower && preparedUpper == upper ? fs : BoundedTypes.create(preparedLower, preparedUpper);
        }
        MethodRef prepareRef = new MethodRef(1, this, TypePreparer.class, "prepareType", "prepareType(Lorg/jetbrains/kotlin/types/model/KotlinTypeMarker;)Lorg/jetbrains/kotlin/types/UnwrappedType;", 0, 4);
        // A linked type, when present, is prepared by this same method and attached to the result;
        // with none, null is attached.
        AbstractType r2 = TypeLinks.linkedType(fs);
        return TypeLinks.withLinkedType(fs2, r2 != null ? (AbstractType) prepareRef.invoke(r2) : null);
    }
}
