package unnamed;

import java.io.Serializable;

/**
 * A transition from one offset to another at a single instant. It is ordered by that instant and
 * serialized through a proxy.
 */
public final class Transition2 implements Comparable, Serializable {

    private static final long serialVersionUID = -6946044323557704546L;
    public final DateTime dateTime;
    public final Offset before;
    public final Offset after;

    /**
     * Creates an instance defining a transition between two offsets.
     *
     * @param transition the transition instant
     * @param before     the offset before transition
     * @param after      the offset after transition
     */
    public Transition2(DateTime transition, Offset before, Offset after) {
        this.dateTime = transition;
        this.before = before;
        this.after = after;
    }

    /**
     * The date-time is built from the epoch second with zero nanoseconds, so it holds the wall
     * time under the before offset.
     */
    public Transition2(long epochSecond, Offset before, Offset after) {
        this.dateTime = DateTime.of(epochSecond, 0, before);
        this.before = before;
        this.after = after;
    }

    /**
     * Replaces this instance with a serialization proxy.
     */
    private Object writeReplace() {
        // The serialized form is the proxy, not these fields. The tag 2 is what the proxy carries
        // to identify this type.
        return new TransitionProxy((byte) 2, this);
    }

    @Override
    public int compareTo(Object o) {
        // Any other type throws ClassCastException and null throws NullPointerException. Only the
        // instant counts here, so transitions with different offsets at one instant compare as 0.
        Transition2 transition = (Transition2) o;
        return Instant2.ofEpochSecond(dateTime.toEpochSecond(before), dateTime.rules.ruleSet).compareTo(
                Instant2.ofEpochSecond(transition.dateTime.toEpochSecond(transition.before), transition.dateTime.rules.ruleSet));
    }

    /**
     * Checks if the specified object is equal to this transition.
     * <p>
     * The two are equal if they represent the same transition instant with the same
     * offsets.
     *
     * @param otherTransition the other transition to compare to, null returns false
     * @return true if equal
     */
    @Override
    public boolean equals(Object otherTransition) {
        if (otherTransition == this) {
            return true;
        }
        if (otherTransition instanceof Transition2) {
            Transition2 d = (Transition2) otherTransition;
            return dateTime.equals(d.dateTime) && before.equals(d.before) && after.equals(d.after);
        }
        return false;
    }

    /**
     * Returns a suitable hash code.
     *
     * @return the hash code
     */
    @Override
    public int hashCode() {
        // Rotating after by 16 bits keeps swapped offsets apart. For example, before 3600 and
        // after 0 hash differently from before 0 and after 3600.
        return dateTime.hashCode() ^ before.value ^ Integer.rotateLeft(after.value, 16);
    }

    @Override
    public String toString() {
        // Equal offsets print as Overlap, because only after > before counts as a gap.
        StringBuilder append = new StringBuilder()
                .append("Transition[")
                .append(after.value > before.value ? "Gap" : "Overlap")
                .append(" at ")
                .append(dateTime)
                .append(before)
                .append(" to ")
                .append(after)
                .append(']');
        return append.toString();
    }

}
