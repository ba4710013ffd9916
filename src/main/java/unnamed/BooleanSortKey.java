/*
 * Holds a boolean as an encoded value that sorts first by the shared kind code and then by the
 * boolean, with false before true.
 */
package unnamed;

import java.util.Arrays;

public final class BooleanSortKey extends EncodedValue {
    public final boolean value;

    public BooleanSortKey(boolean z) {
        this.value = z;
    }

    @Override
    public int getKind() {
        return EncodedValue.extractType((byte) -32);
    }

    /**
     * Values of another kind compare by the difference of kind codes; a value of the same kind is
     * cast to BooleanSortKey. Example: false against true gives 20 - 21 = -1.
     */
    @Override
    public int compareTo(Object obj) {
        EncodedValue comparable = (EncodedValue) obj;
        int kind = comparable.getKind();
        int type = EncodedValue.extractType((byte) -32);
        if (type != kind) {
            return type - comparable.getKind();
        }
        return (this.value ? 21 : 20) - (((BooleanSortKey) comparable).value ? 21 : 20);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Requires the exact same class, so subclasses never compare equal.
        if (getClass() != obj.getClass()) {
            return false;
        }
            return (this).value == ((BooleanSortKey) obj).value;
    }

    @Override
    public int hashCode() {
        // The kind is the same for every instance, so the hash depends only on the boolean and
        // stays consistent with equals.
        Object[] objArr = new Object[2];
        objArr[0] = Integer.valueOf(EncodedValue.extractType((byte) -32));
        objArr[1] = this.value;
        return Arrays.hashCode(objArr);
    }

    @Override
    public String toString() {
        Boolean value_ = this.value;
        String string =value_.toString();
        return string;
    }
}
