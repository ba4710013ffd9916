/*
 * Builds a lookup table sized to the number of StateKind constants. It maps positions 0, 1 and 2
 * to the labels 1, 2 and 3, and any further positions stay 0.
 */
package unnamed;

public abstract class StateKindSwitchMap {
    public static final int[] $SwitchMap$unnamed$StateKind;

    static {
        int[] map = new int[StateKind.values().length];
        try {
            map[0] = 1;
        } catch (NoSuchFieldError e) {
            // Ignore
        }

        try {
            map[1] = 2;
        } catch (NoSuchFieldError e) {
            // Ignore
        }

        try {
            map[2] = 3;
        } catch (NoSuchFieldError e) {
            // Ignore
        }
        $SwitchMap$unnamed$StateKind = map;
    }
}
