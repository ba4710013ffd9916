package unnamed;

/**
 * The callback slot of TypefaceLoader's font request (tag 9): target holds the object the loaded
 * typeface is applied to. The other roles the shrinker merged in stand aside in
 * TaggedDelegateUncalled.
 */
public final class TaggedDelegate {
    // Selects which of the behaviours this instance performs.
    public final int tag;
    public Object target;

    public TaggedDelegate(Object target, int tag) {
        this.tag = tag;
        this.target = target;
    }

    public TaggedDelegate(int tag, boolean flag) {
        this.tag = tag;
    }
}
