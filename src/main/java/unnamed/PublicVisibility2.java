package unnamed;

public final class PublicVisibility2 extends SortableItem
{
    /**
     * Single shared instance named "public", created with the flag set to true.
     */
    public static final PublicVisibility2 PUBLIC;
    
    static {
        PUBLIC = new PublicVisibility2("public", true);
    }
    
    public PublicVisibility2(final String s, final boolean b) {
        super(s, b);
    }
}
