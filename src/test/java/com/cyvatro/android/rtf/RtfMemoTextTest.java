/*
 * Feeds RTF through RTFParser with an RTFParserDelegateImpl and checks the plain text and HTML the
 * delegate collects. parse sets the delegate before calling parse, so every parse event reaches
 * it. The inputs are text wrapped with the jrtf builder, hand-written RTF with font, colour and
 * generator groups, and a group that is never closed.
 */
package com.cyvatro.android.rtf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cyvatro.android.rtf.parser.ParseException;
import com.cyvatro.android.rtf.parser.RTFParser;
import com.tutego.jrtf.Rtf;
import com.tutego.jrtf.RtfHeader;
import com.tutego.jrtf.RtfPara;
import com.tutego.jrtf.RtfText;
import java.io.StringReader;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A secure memo's text is stored as RTF and read back as plain text and HTML. */
@RunWith(RobolectricTestRunner.class)
public class RtfMemoTextTest {

    private static RTFParserDelegateImpl parse(String rtf) throws ParseException {
        RTFParser parser = RTFParser.createParser(new StringReader(rtf));
        RTFParserDelegateImpl delegate = new RTFParserDelegateImpl();
        parser.setDelegate(delegate);
        parser.parse();
        return delegate;
    }

    @Test
    public void memoTextWrappedAsRtfReadsBackUnchanged() throws Exception {
        // Braces, a backslash, a tab, a newline and non-ASCII letters each need escaping in RTF,
        // so an equal read-back shows that every escape is undone.
        String text = "PIN {1234} \\ backup\tcodes\nZo\u00eb \u20ac";
        // Built the way Memo.getRtf wraps plain text.
        String rtf = Rtf.rtf()
                .header(RtfHeader.font("Courier New").at(1))
                .section(RtfPara.p(RtfText.font(1, RtfText.fontSize(16, text))))
                .out()
                .toString()
                .replace("}}\\par}", "}}}");

        RTFParserDelegateImpl memo = parse(rtf);

        assertEquals(text, memo.getPlain());
        assertTrue(memo.getHtml().contains("face=\"Courier New\""));
    }

    @Test
    public void tablesStayOutOfTheTextAndColoursAndEscapesApply() throws Exception {
        RTFParserDelegateImpl memo = parse("{\\rtf1\\ansi{\\fonttbl{\\f0 Arial;}}"
                + "{\\colortbl ;\\red255\\green0\\blue0;}{\\*\\generator Writer;}"
                + "{\\f0\\cf1 caf\\'e9}}");

        // The hex escape \'e9 becomes é, and nothing from the font table, the colour table or the
        // \* generator destination appears in the plain text.
        assertEquals("caf\u00e9", memo.getPlain());
        // Colour index 1 is red 255, green 0, blue 0, so the \cf1 run must show ff0000 in the
        // HTML; the lower-casing makes the hex case irrelevant.
        assertTrue(memo.getHtml().toLowerCase().contains("ff0000"));
        assertFalse(memo.getHtml().contains("Writer"));
    }

    @Test(expected = ParseException.class)
    public void unbalancedGroupsAreRefused() throws Exception {
        parse("{\\rtf1 text");
    }
}
