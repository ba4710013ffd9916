/*
 * Works as a value key that pairs a type parameter with type attributes. equals and hashCode both
 * use exactly these two fields, so equal keys find the same hash map entry.
 */
package unnamed;

public final class EraseBoundKey {
    public final BoundedType typeParameter;
    public final TypeAttr typeAttr;

    public EraseBoundKey(BoundedType typeParameter, TypeAttr typeAttr) {
        super();
        this.typeParameter = typeParameter;
        this.typeAttr = typeAttr;
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof EraseBoundKey)) {
            return false;
        }
        EraseBoundKey key = (EraseBoundKey) other;
        return RuntimeChecks.areEqual(key.typeParameter, this.typeParameter) && RuntimeChecks.areEqual(key.typeAttr, this.typeAttr);
    }

    @Override
    public final int hashCode() {
        // The hash is attrHash + 32 × paramHash, because 31x + x = 32x. For example, param hash 2
        // and attr hash 5 give 5 + 62 + 2 = 69. Either field being null throws
        // NullPointerException here.
        int hashCode = this.typeParameter.hashCode();
        return this.typeAttr.hashCode() + hashCode * 31 + hashCode;
    }

    @Override
    public final String toString() {
        return "DataToEraseUpperBound(typeParameter=" + this.typeParameter + ", typeAttr=" + this.typeAttr + ")";
    }
}
