/*
 * Table sized to Mode's constant count that maps index 1 to 1 and index 2 to 2; all other indices
 * stay 0.
 */
package unnamed;

public abstract class ModeSwitchMapHolder {

    public static final int[] $SwitchMap$unnamed$Mode;

    static {
        int[] map = new int[Mode.values().length];
        try {
            map[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[2] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$Mode = map;
    }
}
