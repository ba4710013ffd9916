/*
 * Enumerates four callable kinds, each carrying a fixed numeric code that getNumber exposes.
 */
package unnamed;

public enum CallableKind implements NumberedEnum {
    DECLARATION(0),
    FAKE_OVERRIDE(1),
    DELEGATION(2),
    SYNTHESIZED(3);
    
    /**
     * Codes run from 0 to 3 in declaration order.
     */
    public final int code;

    private CallableKind(int i) {
        this.code = i;
    }

    @Override
    public final int getNumber() {
        return this.code;
    }
}
