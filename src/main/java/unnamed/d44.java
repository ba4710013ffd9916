/*
 * A simple type built from a type constructor, an argument list, a nullability flag and a
 * delegate, plus a callback used for refinement. The constructor rejects a null constructor,
 * argument list or delegate through getClass, and it rejects a delegate that is a g21 unless it is
 * also an ErrorMarker. Both refinement methods return the callback's result, or this when the
 * callback returns null. Changing nullability returns this when the value is unchanged and wraps
 * it otherwise.
 */
package unnamed;

import java.util.List;

public final class d44 extends c44 {
    public final yn4 constructor;
    public final List arguments;
    public final boolean nullable;
    public final SimpleDelegate delegate;
    public final Callback3 refinerFactory;

    public d44(yn4 typeConstructor, List list, boolean z, SimpleDelegate simpleDelegate, Callback3 callback3) {
        typeConstructor.getClass();
        list.getClass();
        simpleDelegate.getClass();
        this.constructor = typeConstructor;
        this.arguments = list;
        this.nullable = z;
        this.delegate = simpleDelegate;
        this.refinerFactory = callback3;
        // Passes when the delegate is not a g21, or when it is also an ErrorMarker.
        if ((simpleDelegate instanceof g21) && !(simpleDelegate instanceof ErrorMarker)) {
            throw new IllegalStateException("SimpleTypeImpl should not be created for error type: " + simpleDelegate + "\n" + typeConstructor);
        }
    }

    @Override
    public final SimpleDelegate E() {
        return this.delegate;
    }

    @Override
    public final List T() {
        return this.arguments;
    }

    @Override
    public final Nullability i0() {
        Nullability.b.getClass();
        // Always returns Nullability.c, whatever this type holds.
        return Nullability.c;
    }

    @Override
    public final yn4 j0() {
        return this.constructor;
    }

    @Override
    public final boolean k0() {
        return this.nullable;
    }

    @Override
    public final AbstractType l0(Factory x) {
        x.getClass();
        c44 c1 = (c44) this.refinerFactory.invoke(x);
        return c1 == null ? this : c1;
    }

    @Override
    public final fs4 o0(Factory x) {
        x.getClass();
        c44 c1 = (c44) this.refinerFactory.invoke(x);
        return c1 == null ? this : c1;        
    }

    @Override
    public final c44 q0_2(boolean z) {
        if (z == this.nullable) {
            return this;
        }
        // Asking for nullable wraps this in Variant kind 1, and asking for non-null wraps it in
        // kind 0.
        return z ? new Variant(this, 1) : new Variant(this, 0);
    }

    @Override
    public final c44 r0_2(Nullability un) {
        un.getClass();
        // An empty Nullability leaves the type unchanged; any other value wraps this in a
        // WrapperType.
        return un.isEmpty() ? this : new WrapperType(this, un);
    }
}
