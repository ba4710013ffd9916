/*
 * Three name widths (full, short and narrow), each with a standalone form.
 */
package unnamed;

public enum NameStyle {
    FULL,
    FULL_STANDALONE,
    SHORT,
    SHORT_STANDALONE,
    NARROW,
    NARROW_STANDALONE;
}
