/*
 * Holds a MessageLite2 prototype, an info string and an object array, and decodes an int of flags
 * from the string's leading chars, which kindFromFlags maps to 1, 2 or 3; an empty string throws
 * on charAt(0).
 */
package unnamed;

public final class dd5 {

    public final MessageLite2 prototype;
    public final String encodedInfo;
    public final Object[] objects;
    public final int flags;

    public dd5(MessageLite2 messageLite, String str, Object[] objArr) {
        this.prototype = messageLite;
        this.encodedInfo = str;
        this.objects = objArr;
        // The flags are packed into the leading chars, 13 bits per char at or above 0xD800.
        char charAt = str.charAt(0);
        if (charAt < 55296) {
            this.flags = charAt;
            return;
        }
        int i2 = charAt & 8191;
        int i3 = 1;
        int i4 = 13;
        while (true) {
            int i5 = i3 + 1;
            char charAt2 = str.charAt(i3);
            if (charAt2 < 55296) {
                this.flags = (charAt2 << i4) | i2;
                return;
            } else {
                i2 |= (charAt2 & 8191) << i4;
                i4 += 13;
                i3 = i5;
            }
        }
    }

    /**
     * Bit 0 takes priority over bit 2: flags 5 gives 1, flags 4 gives 3, and flags 0 gives 2.
     */
    public final int kindFromFlags() {
        int i2 = this.flags;
        if ((i2 & 1) != 0) {
            return 1;
        }
        return (i2 & 4) == 4 ? 3 : 2;
    }
}
