/*
 * Holds the integer resource id zxing_beep in a non-final static field.
 */
package unnamed;

public abstract class ZxingResources {
    public static int zxing_beep = 0x7F120028;
}
