package unnamed;

/**
 * Modifier that resolves to public visibility.
 */
public final class ProtectedStaticModifier extends SortableItem {
    public static final ProtectedStaticModifier PROTECTED_STATIC;

    public ProtectedStaticModifier(String str, boolean z) {
        super(str, z);
    }

    @Override
    public final SortableItem resolve() {
        return PublicVisibility.INSTANCE;
    }

    @Override
    public final String getName() {
        // The name reads as protected, and the original modifier is kept inside a comment.
        return "protected/*protected static*/";
    }

    static {
        ProtectedStaticModifier protectedStaticModifier = new ProtectedStaticModifier("protected_static", true);
        PROTECTED_STATIC = protectedStaticModifier;
    }
}
