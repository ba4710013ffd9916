/*
 * Lazily splits the text into lines. hasNext scans forward from position to the next line break
 * and caches that line's end and separator length; next slices the line and jumps past the
 * separator. A text ending in a break yields a final empty line, and an empty text yields one
 * empty line.
 */
package unnamed;

import java.util.Iterator;

/**
 * Iterates over the lines of a string, splitting on LF, CR and CRLF.
 */
public final class LineIterator implements Iterator, i42 {
    public final String text;
    public int state;               // 0 = not computed, 1 = next line ready, 2 = done
    /**
     * Index where the next line starts.
     */
    public int position;
    public int separatorLength;     // -1 after the last line
    public int lineEnd;

    public LineIterator(String charSequence) {
        this.text = charSequence;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        int state = this.state;
        if (state != 0) {
            return state == 1;
        }
        // Set by the previous scan when it reached the end of text with no break, so no further
        // line exists.
        if (this.separatorLength < 0) {
            this.state = 2;
            return false;
        }
        CharSequence text = this.text;
        int start = this.position;
        int end = text.length();
        int newLineEnd = end;
        int newSeperatorLength = 2;
        int i = start;
        while (true) {
            if (i >= end) {
                newSeperatorLength = -1;
                break;
            }
            char c2 = text.charAt(i);
            if (c2 == '\n' || c2 == '\r') {
                int i2 = i + 1;
                // Only a CR directly followed by LF keeps the two-char separator; a lone CR or LF
                // uses one. For "a", CR, LF, "b" the scan gives lineEnd 1 and separator 2, so next
                // moves position to 3.
                if (c2 != '\r' || i2 >= text.length() || text.charAt(i2) != '\n' ) {
                    newSeperatorLength =  1;
                }
                newLineEnd = i;
                break;
            }
            ++i;
        }
        this.state = 1;
        this.separatorLength = newSeperatorLength;
        this.lineEnd = newLineEnd;
        return true;
    }

    @Override // java.util.Iterator
    public final Object next() {
        if (hasNext()) {
            this.state = 0;
            String substring = this.text.subSequence(this.position, this.lineEnd).toString();
            this.position = this.separatorLength + this.lineEnd;
            return substring;
        }
        f92.n();
        return null;
    }

    @Override // java.util.Iterator
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
