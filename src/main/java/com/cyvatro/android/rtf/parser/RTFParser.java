package com.cyvatro.android.rtf.parser;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * Reads an RTF document and reports it to an RTFParserDelegate: groups, control words (with their
 * numeric parameter, or -1 when there is none), control symbols and runs of text. Escaped
 * characters (\\, \{, \}, \'hh in Windows-1252, \\uN) arrive as text. The context tells where a
 * call comes from: 0 the document body, 1 the font table, 2 the colour table, 3 the style sheet,
 * 4 any other destination (info, \* groups, pictures), whose text is not body text.
 */
public class RTFParser {
    public static final int CONTEXT_BODY = 0;
    public static final int CONTEXT_FONT_TABLE = 1;
    public static final int CONTEXT_COLOR_TABLE = 2;
    public static final int CONTEXT_STYLE_SHEET = 3;
    public static final int CONTEXT_DESTINATION = 4;

    private final Reader reader;
    private RTFParserDelegate delegate;
    /**
     * Characters handed back by unread, returned before the reader is read again; the last one
     * pushed comes out first, so pushing next and then the backslash replays them in order.
     */
    private final Deque<Integer> pushedBack = new ArrayDeque<>();
    /**
     * Position of the last character read, used only in error messages; line starts at 1 and
     * column restarts at 0 after each newline.
     */
    private int line = 1;
    private int column = 0;
    /** The context of each open group, innermost last. */
    private final List<Integer> contexts = new ArrayList<>();
    /** How many characters to skip after a \\uN (set by \\ucN, 1 by default). */
    private int unicodeSkip = 1;
    /** The value of unicodeSkip outside each open group, innermost first. */
    private final Deque<Integer> savedSkips = new ArrayDeque<>();
    /**
     * Text not yet reported; every event other than more text flushes it first, so the delegate
     * sees events in document order.
     */
    private final StringBuilder text = new StringBuilder();
    /**
     * Text runs of the current style sheet, cleared when a \stylesheet group starts and handed to
     * the delegate as a copy when that group closes.
     */
    private final List<String> styles = new ArrayList<>();
    /**
     * True from '{' until the first text or control word of the group; only that first word may
     * set the group's context, so a \fonttbl appearing later in a group changes nothing.
     */
    private boolean groupJustOpened;
    /**
     * Set by \* and cleared on '{'; while it is set, groupJustOpened stays true after each control
     * word, so the word after \* can still name the group's destination.
     */
    private boolean starDestination;

    public RTFParser(Reader reader) {
        this.reader = reader;
    }

    public static RTFParser createParser(Reader reader) {
        return new RTFParser(reader);
    }

    public void setDelegate(RTFParserDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Outside any group the context is the body.
     */
    private int context() {
        return contexts.isEmpty() ? CONTEXT_BODY : contexts.get(contexts.size() - 1);
    }

    /**
     * Changes only the innermost group; with no group open it does nothing.
     */
    private void setContext(int context) {
        if (!contexts.isEmpty()) contexts.set(contexts.size() - 1, context);
    }

    /**
     * Position is counted for every value returned, pushed-back characters and the -1 at end of
     * input included.
     */
    private int read() throws IOException {
        int c;
        if (!pushedBack.isEmpty()) {
            c = pushedBack.pop();
        } else {
            c = reader.read();
        }
        if (c == '\n') {
            line++;
            column = 0;
        } else {
            column++;
        }
        return c;
    }

    private void unread(int c) {
        pushedBack.push(c);
        if (c == '\n') line--; else column--;
    }

    /**
     * Each run goes to the delegate with the innermost group's context at the moment of the flush;
     * style-sheet runs are also kept in styles.
     */
    private void flushText() {
        if (text.length() > 0) {
            String run = text.toString();
            text.setLength(0);
            if (context() == CONTEXT_STYLE_SHEET) styles.add(run);
            delegate.text(run, null, context());
        }
    }

    private ParseException error(String message) {
        return new ParseException(message + " at line " + line + ", column " + column);
    }

    /**
     * Reader failures come out as ParseException; events already sent to the delegate stay sent.
     */
    public void parse() throws ParseException {
        try {
            delegate.startDocument();
            int c;
            while ((c = read()) != -1) {
                switch (c) {
                    case '{':
                        flushText();
                        contexts.add(context());
                        savedSkips.push(unicodeSkip);
                        groupJustOpened = true;
                        starDestination = false;
                        delegate.openGroup(contexts.size());
                        continue;
                    // Pending text is flushed before the pop so it is reported with the closing
                    // group's context, and closeGroup gets the depth before closing.
                    case '}':
                        if (contexts.isEmpty()) throw error("Unbalanced '}'");
                        flushText();
                        delegate.closeGroup(contexts.size());
                        // The list is sent only when the outermost style-sheet group closes, that
                        // is when its parent is not a style sheet; nested style groups inherit the
                        // context and send nothing. A style sheet that is itself the outermost
                        // group never sends a list.
                        if (context() == CONTEXT_STYLE_SHEET && contexts.size() > 1
                                && contexts.get(contexts.size() - 2) != CONTEXT_STYLE_SHEET) {
                            delegate.styleList(new ArrayList<>(styles));
                        }
                        contexts.remove(contexts.size() - 1);
                        unicodeSkip = savedSkips.pop();
                        groupJustOpened = false;
                        continue;
                    case '\\':
                        control();
                        continue;
                    // Bare line breaks are not text in RTF and are dropped.
                    case '\r':
                    case '\n':
                        continue;
                    default:
                        groupJustOpened = false;
                        text.append((char) c);
                }
            }
            flushText();
            // Text is flushed before the balance check so none is lost, but endDocument is reached
            // only when every group has closed.
            if (!contexts.isEmpty()) throw error("Unclosed group");
            delegate.endDocument();
        } catch (IOException e) {
            throw new ParseException(e.getMessage(), e);
        }
    }

    /**
     * Called right after a backslash has been read.
     */
    private void control() throws IOException, ParseException {
        int c = read();
        if (c == -1) throw error("Unexpected end after '\\'");
        // A control word is letters followed by an optional signed decimal parameter. Example:
        // "\fs24 " gives \fs with 24 and eats the space, while "\b0\i" gives \b with 0 and the
        // backslash is read again.
        if (Character.isLetter(c)) {
            StringBuilder word = new StringBuilder("\\");
            while (c != -1 && Character.isLetter(c)) {
                word.append((char) c);
                c = read();
            }
            // A '-' with no digits after it gives 0, not -1.
            long parameter = -1;
            if (c == '-' || Character.isDigit(c)) {
                boolean negative = c == '-';
                if (negative) c = read();
                long value = 0;
                while (c != -1 && Character.isDigit(c)) {
                    value = value * 10 + (c - '0');
                    c = read();
                }
                parameter = negative ? -value : value;
            }
            // A space ends the control word and belongs to it; anything else is read again.
            if (c != ' ' && c != -1) unread(c);
            word(word.toString(), parameter);
            return;
        }
        switch (c) {
            case '\\':
            case '{':
            case '}':
                text.append((char) c);
                return;
            // Both characters must be hex digits, and end of input fails too because digit(-1) is
            // -1. Example: \'41 gives 4*16+1, the byte 65.
            case '\'': {
                int hi = Character.digit(read(), 16);
                int lo = Character.digit(read(), 16);
                if (hi < 0 || lo < 0) throw error("Bad \\' escape");
                text.append(new String(new byte[]{(byte) (hi * 16 + lo)}, charset()));
                return;
            }
            // The context is set before the symbol is reported, so the delegate sees \* in
            // CONTEXT_DESTINATION.
            case '*':
                starDestination = true;
                setContext(CONTEXT_DESTINATION);
                flushText();
                delegate.controlSymbol("\\*", context());
                return;
            case '\r':
            case '\n':
                // A backslash before a line break is a paragraph mark.
                word("\\par", -1);
                return;
            // Any other character is a control symbol such as \~ or \-, reported with the current
            // context and adding nothing to the text.
            default:
                flushText();
                delegate.controlSymbol("\\" + (char) c, context());
        }
    }

    private static String charset() {
        return "windows-1252";
    }

    private void word(String word, long parameter) throws IOException {
        if (word.equals("\\u")) {
            // Unicode character: the parameter is a signed 16-bit value, followed by unicodeSkip
            // fallback characters for readers that do not know \\u.
            text.append((char) (parameter < 0 ? parameter + 65536 : parameter));
            skipFallback();
            return;
        }
        if (word.equals("\\uc")) {
            unicodeSkip = (int) Math.max(0, parameter);
        }
        flushText();
        // Only the words listed here name a context; any other first word leaves the inherited
        // one.
        if (groupJustOpened) {
            switch (word) {
                case "\\fonttbl":
                    setContext(CONTEXT_FONT_TABLE);
                    break;
                case "\\colortbl":
                    setContext(CONTEXT_COLOR_TABLE);
                    break;
                case "\\stylesheet":
                    setContext(CONTEXT_STYLE_SHEET);
                    // styles is cleared only here, so it always holds the runs of the latest style
                    // sheet.
                    styles.clear();
                    break;
                case "\\info":
                case "\\pict":
                case "\\header":
                case "\\footer":
                case "\\footnote":
                    setContext(CONTEXT_DESTINATION);
                    break;
                default:
                    break;
            }
            groupJustOpened = starDestination;
        }
        delegate.controlWord(word, parameter, context());
        // Breaks and tabs are also part of the body's text.
        if (context() == CONTEXT_BODY) {
            if (word.equals("\\par") || word.equals("\\line")) text.append('\n');
            else if (word.equals("\\tab")) text.append('\t');
        }
        // \binN is followed by N raw characters that must not be parsed as RTF. The single space
        // after the parameter has already been eaten, so they start right after it; each is
        // written as one byte to the delegate's stream or dropped when that stream is null, and
        // end of input stops the copy early.
        if (word.equals("\\bin") && parameter > 0) {
            OutputStream out = delegate.getNextOutputStream(context());
            for (long i = 0; i < parameter; i++) {
                int b = read();
                if (b == -1) break;
                if (out != null) out.write(b);
            }
        }
    }

    private void skipFallback() throws IOException {
        for (int i = 0; i < unicodeSkip; i++) {
            int c = read();
            if (c == -1) return;
            if (c == '\\') {
                int next = read();
                if (next == '\'') {
                    read();
                    read();
                } else if (next != -1) {
                    unread(next);
                    unread('\\');
                    return;
                }
            } else if (c == '{' || c == '}') {
                unread(c);
                return;
            }
        }
    }
}
