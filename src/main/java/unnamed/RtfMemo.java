/*
 * Keeps a memo as bytes from XHelper.getXoredBytes and derives RTF, HTML and plain-text views of
 * it. setMemo stores new text and replaces both cached views. getHtml and getPlainText call
 * decodeContent whenever their field is null, and one parse of the RTF memo fills both views.
 * getMemo wraps text that does not start with an RTF header in a new RTF document. Equality
 * compares only id.
 */
package unnamed;

import android.text.TextUtils;

import com.cyvatro.android.core.enc.XHelper;
import com.cyvatro.android.logging.SpLog;

import java.io.StringReader;

public final class RtfMemo extends AccountInfo {
    public byte[] encryptedHtml = null;
    public byte[] encryptedPlain = null;
    public byte[] encryptedMemo;
    public long createdTime;
    public long modifiedTime;
    /**
     * Builds a one-section, one-paragraph document: the text inside a \fs16 group (RTF sizes are
     * half-points, so 8 pt) inside a \f1 group, with one font entry of size 1.
     */
    public static String wrapInRtf(String text) {
        IBuilder document = new IBuilder();
        AttributeKey[] fonts = new AttributeKey[1];
        AttributeKey font = new AttributeKey();
        font.size = 1;
        fonts[0] = font;
        AttributeKey firstFont = fonts[0];
        if (firstFont instanceof AttributeKey) {
            document.fonts.add(firstFont);
        }
        Paragraph[] paragraphs = new Paragraph[1];
        RtfParagraph[] parts = new RtfParagraph[1];
        Object[] sizedParts = new Object[1];
        RtfParagraph plain = RtfParagraph.fromText(text);
        StringBuilder sized = StringBuilders.startingWith("{\\fs16 ").append(plain.content).append('}');
        sizedParts[0] = new RtfParagraph(sized);
        RtfParagraph sizedText = RtfParagraph.fromParts(sizedParts);
        StringBuilder withFont = StringBuilders.startingWith("{\\f1 ").append(sizedText.content).append('}');
        parts[0] = new RtfParagraph(withFont);
        paragraphs[0] = new Paragraph(parts);
        // The single section is paired with a null header.
        document.sectionHeaders.add(null);
        document.sections.add(paragraphs);
        // Every "}}\par}" in the built text becomes "}}}", which removes a \par that directly
        // follows the closing groups.
        return document.build().toString().replace("}}\\par}", "}}}");
    }

    public final String buildHtmlDocument() {
        // Escaping runs first, so the inserted <br/> and &nbsp; are not escaped themselves. Tabs
        // become four non-breaking spaces.
        String plain = TextUtils.htmlEncode(getPlainText().trim()).replace("\n", "<br/>");
        plain = plain.replace("\t", "&nbsp;&nbsp;&nbsp;&nbsp;");
        // Example: "a<b\n\tc" becomes "a&lt;b<br/>&nbsp;&nbsp;&nbsp;&nbsp;c" inside the BODY.
        return TextUtil.concat("<HTML>\n<HEAD>\n<meta http-equiv=\"Content-Type\" content=\"text/html;charset=UTF-8\">\n</HEAD>\n<BODY>\n", plain, "\n</BODY>\n</HTML>");
    }

    public final String getPlainText() {
        // decodeContent fills both views at once, so getHtml can reuse the same parse.
        if (encryptedPlain == null) decodeContent();
        return XHelper.getUnxoredString(encryptedPlain);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (!(o instanceof RtfMemo)) {
            return false;
        }
        RtfMemo memo = (RtfMemo) o;
        // Memos with different text but the same id compare equal.
        if (id != memo.id)
            return false;
        return true;
    }

    /**
     * Both views are reset first, so a null memo, a non-RTF memo or a parse failure leaves them at
     * getXoredBytes(null).
     */
    public final void decodeContent() {
        encryptedHtml = XHelper.getXoredBytes((String) null);
        encryptedPlain = XHelper.getXoredBytes((String) null);

        String memo = getMemo();
        if (memo == null || (!memo.trim().startsWith("{\\rtf"))) {
            return;
        }
        StringReader reader = null;
        try {
            // Each expanded color table group is cut through its first closing brace. Example:
            // "a{\*\expandedcolortbl;;}b" becomes "ab".
            if (memo.contains("{\\*\\expandedcolortbl")) {
                int index;
                while ((index = memo.indexOf("{\\*\\expandedcolortbl")) != -1) {
                    int indexEnd = memo.indexOf("}", index + 1) + 1;
                    // indexOf returns -1 when no brace follows, which makes indexEnd 0, so the
                    // rest of the memo is dropped.
                    if (indexEnd == 0) indexEnd = memo.length();
                    memo = memo.substring(0, index) + memo.substring(indexEnd);
                }
            }

            reader = new StringReader(memo);
            RtfReader contextRtfParser = new RtfReader(reader);
            RtfParser listener = new RtfParser();
            // The listener is attached before parse, and its head and text are read only
            // afterwards.
            contextRtfParser.listener = listener;
            contextRtfParser.parse();

            encryptedHtml = XHelper.getXoredBytes("<HTML>\n<HEAD>\n<meta http-equiv=\"Content-Type\" content=\"text/html;charset=UTF-8\">\n</HEAD>\n<BODY>\n"
                    + listener.head.render() + "\n</BODY>\n</HTML>");
            encryptedPlain = XHelper.getXoredBytes(listener.text);
        } catch (Throwable e) {
            encryptedPlain = XHelper.getXoredBytes((String) null);
            encryptedHtml = XHelper.getXoredBytes((String) null );
            SpLog.logException(e);
        } finally {
            if (reader != null) {
                reader.close();
            }
        }
    }

    public String getHtml() {
        if (encryptedHtml == null) decodeContent();
        return XHelper.getUnxoredString(encryptedHtml);
    }

    public String getHtmlDoc() {
        // Prefers parsed HTML, then HTML built from plain text, then null.
        return getHtml() != null ? getHtml() : getPlainText() != null ? buildHtmlDocument() : null;
    }

    public String getMemo() {
        final String memo = XHelper.getUnxoredString(encryptedMemo);
        // Text that starts with "{\rtf" after trimming is returned as stored; other text is
        // wrapped again on each call, and the result is not cached.
        if (memo == null || memo.trim().startsWith("{\\rtf")) {
            return memo;
        } else {
            return wrapInRtf(memo);
        }
    }

    public String getPlainDoc() {
        // Falls back to the memo itself when there is no plain text.
        return getPlainText() != null ? getPlainText() : getMemo();
    }

    /**
     * Both derived views are replaced, so HTML or plain text from the previous memo is never
     * returned.
     */
    public final void setMemo(String memo) {
        encryptedMemo = XHelper.getXoredBytes(memo);
        encryptedHtml = XHelper.getXoredBytes((String) null);
        encryptedPlain = XHelper.getXoredBytes((String) null);
    }
}
