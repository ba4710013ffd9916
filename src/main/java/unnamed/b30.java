/*
 * Immutable captured-type node wrapping a type projection together with a constructor reference, a
 * nullability flag and attributes. Each modifier builds a new instance with one part changed,
 * while the two nullability modifiers return this when the flag already matches. Its member scope
 * comes from l21 with the CAPTURED_TYPE_SCOPE kind and no extra strings.
 */
package unnamed;

import java.util.List;

public final class b30 extends c44 implements g30 {
    public final yo4 b;
    public final e30 c;
    public final boolean l;
    public final un4 m;

    public b30(yo4 typeProjection, e30 constructorRef, boolean nullable, un4 attributes) {
        // getClass() acts as a null check: a null projection or null attributes throws
        // NullPointerException at once.
        typeProjection.getClass();
        attributes.getClass();

        this.b = typeProjection;
        this.c = constructorRef;
        this.l = nullable;
        this.m = attributes;
    }

    @Override
    public final ol2 E() {
        String[] elements = new String[0];
        return l21.a(h21.CAPTURED_TYPE_SCOPE, true, elements);
    }

    @Override
    public final List T() {
        return gz0.a;
    }

    @Override
    public final un4 i0() {
        return this.m;
    }

    @Override
    public final yn4 j0() {
        return this.c;
    }

    @Override
    public final boolean k0() {
        return this.l;
    }

    @Override
    public final r82 l0(x82 refiner) {
        refiner.getClass();

        // Only the projection is refined; constructor, nullability and attributes carry over
        // unchanged.
        yo4 refined = this.b.d(refiner);

        return new b30(refined, this.c, this.l, this.m);
    }

    @Override
    public final fs4 n0(boolean nullable) {
        // Asking for the nullability it already has returns this; the other value builds a copy.
        if (nullable == this.l) {
            return this;
        }
        e30 constructorRef = this.c;
        un4 attr = this.m;
        return new b30(this.b, constructorRef, nullable, attr);
    }

    @Override
    public final fs4 o0(x82 refiner) {
        refiner.getClass();

        yo4 refined = this.b.d(refiner);

        return new b30(refined, this.c, this.l, this.m);
    }

    @Override
    public final c44 q0(boolean nullable) {
        if (nullable == this.l) {
            return this;
        }
        e30 constructorRef = this.c;
        un4 attr = this.m;
        return new b30(this.b, constructorRef, nullable, attr);
    }

    @Override
    public final c44 r0(un4 attr) {
        attr.getClass();

        e30 constructorRef = this.c;
        boolean nullable = this.l;
        return new b30(this.b, constructorRef, nullable, attr);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Captured(");
        sb.append(this.b);
        sb.append(')');
        // Nullable types get a trailing question mark, e.g. a projection printing as X gives
        // Captured(X)?.
        return sb.append(this.l ? "?" : "").toString();
    }
}
