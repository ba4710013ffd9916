/*
 * Groups integer identifiers, one per card attribute name, in public static fields that are not
 * final.
 */
package unnamed;

public abstract class CardViewAttributes {
    public static int cardBackgroundColor = 2130968738;
    public static int cardCornerRadius = 2130968739;
    public static int cardElevation = 2130968740;
    public static int cardMaxElevation = 2130968742;
    public static int cardPreventCornerOverlap = 2130968743;
    public static int cardUseCompatPadding = 2130968744;
    public static int cardViewStyle = 2130968745;
    /**
     * The content padding group covers an overall padding value plus one value per side.
     */
    public static int contentPadding = 2130968936;
    public static int contentPaddingBottom = 2130968937;
    public static int contentPaddingLeft = 2130968939;
    public static int contentPaddingRight = 2130968940;
    public static int contentPaddingTop = 2130968942;
}
