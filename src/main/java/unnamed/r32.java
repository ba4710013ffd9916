/*
 * Builds a lookup table indexed by position in j82.values(): positions 2, 4, 5, 3, 0 and 1 get
 * case numbers 1 to 6. Each write sits in its own try block, so a NoSuchFieldError leaves only
 * that slot at 0.
 */
package unnamed;

public abstract class r32 {
    public static final int[] $SwitchMap$unnamed$j82;

    static {
        int[] is = new int[j82.values().length];
        try {
            jz0 b = j82.b;
            is[2] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            jz0 b = j82.b;
            is[4] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            jz0 b = j82.b;
            is[5] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            jz0 b = j82.b;
            is[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            jz0 b = j82.b;
            is[0] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            jz0 b = j82.b;
            is[1] = 6;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$j82 = is;
    }
}
