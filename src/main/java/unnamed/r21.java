/*
 * Formats an index comparison as a selector fragment. b chooses eq (0), gt (1) or lt (any other
 * value), and a is the index, so new r21(3, 1) prints ":gt(3)".
 */
package unnamed;

public final class r21 extends w21 {
    public final int b;
    public final int a;

    public r21(int a, int i) {
        this.b = i;
        this.a = a;
    }

    @Override
    public final String toString() {
        int b = this.b;
        int a = this.a;
        switch (b) {
            case 0:
                return String.format(":eq(%d)", Integer.valueOf(a));
            case 1:
                return String.format(":gt(%d)", Integer.valueOf(a));
            default:
                return String.format(":lt(%d)", Integer.valueOf(a));
        }
    }
}
