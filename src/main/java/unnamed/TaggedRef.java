/*
 * Immutable triple tying an owner and a listener to an integer index.
 */
package unnamed;

public final class TaggedRef {
    public final RefListener listener;
    public final int index;
    public final RefOwner owner;

    public TaggedRef(RefOwner owner, int index, RefListener listener) {
        this.owner = owner;
        this.index = index;
        this.listener = listener;
    }
}
