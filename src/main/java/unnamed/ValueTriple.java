/*
 * Immutable holder of two IntSpan values and a ThemeSpec, with equality that tolerates nulls, an
 * XOR hash and a bracketed text form.
 */
package unnamed;

import java.util.Objects;

public final class ValueTriple {
    public final IntSpan first;
    public final IntSpan second;
    public final ThemeSpec third;

    public ValueTriple(IntSpan left, IntSpan leadingStyles, ThemeSpec trailingStyles) {
        this.first = left;
        this.second = leadingStyles;
        this.third = trailingStyles;
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof ValueTriple)) {
            return false;
        }
        // All three fields must match through Objects.equals, so two triples whose fields are all
        // null are equal.
        return Objects.equals(this.first, ((ValueTriple) other).first) ? Objects.equals(this.second, ((ValueTriple) other).second) ? Objects.equals(this.third, ((ValueTriple) other).third) : false : false;
    }

    @Override
    public final int hashCode() {
        // Null fields count as 0. XOR ignores order, so swapping first and second leaves the hash
        // unchanged, and two spans with equal hashes cancel out to the ThemeSpec's hash alone.
        return (((this.first == null ? 0 : this.first.hashCode()) ^ (this.second == null ? 0 : this.second.hashCode())) ^ (this.third == null ? 0 : this.third.hashCode()));
    }

    @Override
    public final String toString() {
        StringBuilder append = new StringBuilder("[ ").append(this.first).append(" , ").append(this.second).append(" : ");
        Object obj = this.third;
        if (obj == null) {
            obj = "null";
        } else {
            // The ThemeSpec prints only its id, so a triple whose ThemeSpec has id 7 renders as "[
            // a , b : 7 ]".
            obj = Integer.valueOf(this.third.id);
        }
        StringBuilder append2 = append.append(obj).append(" ]");
        return append2.toString();
    }
}
