/*
 * Implements a CharSequence whose two shapes are chosen by the constructor. Mode 0 wraps another
 * CharSequence and, when MaskingSettings.maskEnabled is set, reports characters before the last
 * space as bullets. Mode 1 reads from a char array in content and caches its String form in extra.
 * Because extra and content change type with mode, every method switches on mode before casting
 * them.
 */
package unnamed;

public final class PasswordMaskingSequence implements CharSequence {
    public final int mode;
    public Object extra;
    public Object content;

    /**
     * Leaves content null; a char[] must be assigned to content before any other method is called,
     * or the cast array access throws.
     */
    public PasswordMaskingSequence() {
        this.mode = 1;
    }
    public PasswordMaskingSequence(MaskingSettings maskingSettings, CharSequence charSequence) {
        this.mode = 0;
        this.extra = maskingSettings;
        this.content = charSequence;
    }

    @Override
    public final char charAt(int index) {
        switch (this.mode) {
            case 0:
                CharSequence charSequence = (CharSequence) this.content;
                char charAt = charSequence.charAt(index);
                char c = ' ';
                // Spaces themselves are never masked.
                if (charAt == c) {
                    return charAt;
                }
                String text = charSequence.toString();
                int lastIndexOf = text.lastIndexOf(c);
                if (lastIndexOf == charSequence.length()) {
                    lastIndexOf = text.lastIndexOf(c, charSequence.length() - 1);
                }
                // No space (-1) and a space at position 0 both give 0, and then nothing is masked;
                // for "ab cd" the last space is at 2, so positions 0 and 1 read as bullets while 3
                // and 4 show c and d.
                if (lastIndexOf <= 0) {
                    lastIndexOf = 0;
                }
                // Characters before the last space are shown as bullets when masking is on
                return (!((MaskingSettings) this.extra).maskEnabled || index >= lastIndexOf) ? charAt : '\u2022';
            default:
                return ((char[]) this.content)[index];
        }
    }

    @Override
    public final int length() {
        switch (this.mode) {
            case 0:
                return ((CharSequence) this.content).length();
            default:
                return ((char[]) this.content).length;
        }
    }

    @Override
    public final CharSequence subSequence(int start, int end) {
        switch (this.mode) {
            case 0:
                // Sub-sequences come from the unmasked content, so masking applies only through
                // charAt.
                return ((CharSequence) this.content).subSequence(start, end);
            default:
                return new String((char[]) this.content, start, end - start);
        }
    }

    @Override
    public String toString() {
        switch (this.mode) {
            case 1:
                String str = (String) this.extra;
                // The String is built from the char array on the first call and kept in extra;
                // later changes to the array do not show in later results.
                if (str == null) {
                    str = new String((char[]) this.content);
                    this.extra = str;
                }
                return str;
            default:
                // Mode 0 falls back to Object.toString, which gives the class name and hash code
                // rather than the characters.
                return super.toString();
        }
    }
}
