/*
 * Abstract base that joins x35 with hs1 and has a constant d fixed at 0.
 */
package unnamed;

public abstract class gs1 extends x35 implements hs1 {
    public static final int d;

    static {
        d = 0;
    }
}
