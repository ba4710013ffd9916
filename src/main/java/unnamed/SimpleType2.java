/*
 * A type built on a CapturedTypeConstructor2 that carries annotations, an abbreviation, arguments
 * and two nullability flags. Its member scope is an error scope and it has no parameters. Changing
 * nullability, replacing arguments or refining returns a new instance and leaves this one
 * unchanged; refinement also rebuilds the constructor.
 */
package unnamed;

import kotlin.collections.EmptyList;

import java.util.List;

public final class SimpleType2 extends KotlinType implements CapturedMarker {
    public final CaptureKind annotations;
    public final CapturedTypeConstructor2 constructorRef;
    public final AbstractType abbreviation;
    public final Nullability arguments;
    public final boolean markedNullable;
    public final boolean nullable;

    public SimpleType2(CaptureKind captureKind, CapturedTypeConstructor2 capturedTypeConstructor2, AbstractType abstractType, Nullability nullability, boolean z, boolean z2) {
        // The getClass calls act as null checks on the three required arguments; abstractType is
        // not checked and may be null.
        captureKind.getClass();
        capturedTypeConstructor2.getClass();
        nullability.getClass();
        this.annotations = captureKind;
        this.constructorRef = capturedTypeConstructor2;
        this.abbreviation = abstractType;
        this.arguments = nullability;
        this.nullable = z;
        this.markedNullable = z2;
    }

    // Bit 8 of flags selects the default attributes, bit 0x10 forces a non-nullable type.
    public SimpleType2(CaptureKind captureKind, CapturedTypeConstructor2 capturedTypeConstructor2, AbstractType abstractType, Nullability nullability, boolean z, int flags) {
        // Every call in this class passes 32, which sets neither bit 8 nor 0x10, so the
        // nullability and z pass through unchanged and markedNullable becomes false.
        this(captureKind, capturedTypeConstructor2, abstractType, (flags & 8) != 0 ? Nullability.DEFAULT : nullability, (flags & 0x10) != 0 ? false : z, false);
    }

    @Override
    public final MemberScope getMemberScope() {
        ErrorScopeType scopeType = ErrorScopeType.CAPTURED_TYPE_SCOPE;
        String[] strArr = new String[0];
        // The error scope is created with an empty array of message arguments.
        return ErrorTypes.createErrorScope(scopeType, true, strArr);
    }

    @Override
    public final List getParameters() {
        return EmptyList.INSTANCE;
    }

    @Override
    public final Nullability getArguments() {
        return this.arguments;
    }

    @Override
    public final TypeConstructorBase getConstructor() {
        return this.constructorRef;
    }

    @Override
    public final boolean isMarkedNullable() {
        // Returns the nullable field (z), not markedNullable.
        return this.nullable;
    }

    @Override
    public final AbstractType makeNullableAsSpecified(boolean z) {
        // Because flags is 32, the new instance keeps the arguments as they are and gets
        // markedNullable false.
        return new SimpleType2(this.annotations, this.constructorRef, this.abbreviation, this.arguments, z, 32);
    }

    @Override
    public final AbstractType refineType(Factory factory) {
        return refine(factory);
    }

    @Override
    public final KotlinType makeNullableCovariant(boolean z) {
        return new SimpleType2(this.annotations, this.constructorRef, this.abbreviation, this.arguments, z, 32);
    }

    @Override
    public final KotlinType replaceArguments(Nullability nullability) {
        nullability.getClass();
        // Unlike the nullability variants, this keeps both flags exactly as they are.
        return new SimpleType2(this.annotations, this.constructorRef, this.abbreviation, nullability, this.nullable, this.markedNullable);
    }

    @Override
    public final SimpleType2 refine(Factory factory) {
        factory.getClass();
        CapturedTypeConstructor2 capturedTypeConstructor2 = this.constructorRef;
        capturedTypeConstructor2.getClass();
        // The projection is substituted with the refiner. Supertypes are wrapped in an
        // IndexedLambda only when supertypeHint is present.
        TypeProjection substitute = capturedTypeConstructor2.projection.substitute(factory);
        IndexedLambda supertypes = capturedTypeConstructor2.supertypeHint != null ? new IndexedLambda(18, capturedTypeConstructor2, factory, false) : null;
        CapturedTypeConstructor2 capturedTypeConstructor22 = capturedTypeConstructor2.original;
        // original points back to the first constructor, or to this one if it has none, so
        // refining a refined type does not build a chain.
        if (capturedTypeConstructor22 == null) {
            capturedTypeConstructor22 = capturedTypeConstructor2;
        }
        return new SimpleType2(this.annotations, new CapturedTypeConstructor2(substitute, supertypes, capturedTypeConstructor22, capturedTypeConstructor2.typeParameter), this.abbreviation, this.arguments, this.nullable, 32);
    }
}
