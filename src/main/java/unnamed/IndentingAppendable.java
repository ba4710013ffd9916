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
        // Each character goes through append(char), so newlines inside the range are indented too,
        // and "a\nb" at a line start gives "  a\n  b".
        for (int i = start; i < end; i++) {
            append(charSequence.charAt(i));
        }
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
