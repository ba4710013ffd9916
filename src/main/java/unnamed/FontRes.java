/*
 * Holds a single static, non-final int id named robotomedium.
 */
package unnamed;

public abstract class FontRes {
    public static int robotomedium = 2131296256;
}
