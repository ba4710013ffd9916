/*
 * Single shared SortableItem for an unknown account type, named "unknown" with its flag false.
 */
package unnamed;

public final class UnknownAccountType extends SortableItem
{
    public static final UnknownAccountType UNKNOWN;
    
    static {
        UNKNOWN = new UnknownAccountType("unknown", false);
    }
    
    public UnknownAccountType(final String s, final boolean b) {
        super(s, b);
    }
}
