/*
 * Plain holder for one token, linked to the following one through next; toString gives only its
 * text.
 */
package com.cyvatro.android.rtf.parser;

/** One token the parser read: its kind (0 is the end of input), its text and where it began. */
public class Token {
    public int kind;
    public String image;
    public Token next;
    public int beginLine;
    public int beginColumn;

    @Override
    public String toString() {
        return image;
    }
}
