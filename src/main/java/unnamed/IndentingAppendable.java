package unnamed;

import java.io.IOException;

/**
 * An {@code Appendable} decorator which adds indentation as needed. Specifically, whenever a
 * character is appended and the previous character was a newline, two spaces are added before the
 * character.
 */
public final class IndentingAppendable implements Appendable {

    public final Appendable delegate;
    /**
     * Starts true, so the very first output is indented as well.
     */
    public boolean atLineStart = true;

    public IndentingAppendable(Appendable appendable) {
        this.delegate = appendable;
    }

    @Override
    public final Appendable append(char c) throws IOException {
        if (atLineStart) {
            atLineStart = false;
            delegate.append("  ");
        }
        atLineStart = c == '\n';
        delegate.append(c);
        return this;
    }

    @Override
    public final Appendable append(CharSequence charSequence, int start, int end) throws IOException {
        // A null sequence is treated as empty text rather than as the word null.
        if (charSequence == null) {
            charSequence = "";
        }
        // Even an empty range writes a pending indent.
        if (atLineStart) {
            atLineStart = false;
            delegate.append("  ");
        }
        // Only the range's last character decides. Newlines inside the range get no indent, so
        // "a\nb" at a line start gives "  a\nb".
        atLineStart = end > start && charSequence.charAt(end - 1) == '\n';
        this.delegate.append(charSequence, start, end);
        return this;
    }

    @Override
    public final Appendable append(CharSequence charSequence) throws IOException {
        if (charSequence == null) {
            charSequence = "";
        }

        append(charSequence, 0, charSequence.length());
        return this;
    }
}
