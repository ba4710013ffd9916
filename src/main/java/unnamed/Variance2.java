/*
 * Four variance markers, each exposing a fixed number through getValue, from IN 0 to STAR 3.
 */
package unnamed;

public enum Variance2 implements NumberedValue {
    IN(0),
    OUT(1),
    INV(2),
    STAR(3);
    
    public final int value;

    Variance2(int i) {
        this.value = i;
    }

    @Override
    public final int getValue() {
        return this.value;
    }
}
