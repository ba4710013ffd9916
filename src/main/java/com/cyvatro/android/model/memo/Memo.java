/*
 * Holds a memo whose text is stored as XOR-ed bytes through XHelper and is always handed out as
 * RTF, along with cached HTML and plain-text renderings derived from that RTF. getMemo wraps
 * stored text that does not start with "{\rtf" into a minimal RTF document via getRtf. getHtml and
 * getPlain call parse when their cache field is null, and parse runs RTFParser with an
 * RTFParserDelegateImpl to fill both caches. setMemo and parse reset both caches through
 * setHtml(null) and setPlain(null), so the renderings are rebuilt from the current text.
 */
package com.cyvatro.android.model.memo;

import android.text.TextUtils;

import com.cyvatro.android.core.enc.XHelper;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.model.SPItem;
import com.cyvatro.android.rtf.RTFParserDelegateImpl;
import com.cyvatro.android.rtf.parser.RTFParser;
import com.tutego.jrtf.Rtf;
import com.tutego.jrtf.RtfHeader;
import com.tutego.jrtf.RtfPara;
import com.tutego.jrtf.RtfText;

import java.io.StringReader;

public class Memo extends SPItem {

    //XOR-ed via XHelper

    protected byte[] memo;

    public long groupID;

    public long icon;

    //XOR-ed via XHelper, cached HTML just to speed up loading
    public byte[] html = null;

    //XOR-ed via XHelper, cached PLAIN just to speed up loading
    public byte[] plain = null;

    public Memo() {
        super((byte) 8);
    }


    //region [RTF & HTML & PLAIN parser]

    public final String getRtf(String memoPlain) {
        // Builds a single-paragraph RTF document in Courier New with fontSize 16, then rewrites
        // the closing "}}\par}" to "}}}", which removes the \par that the builder places after the
        // paragraph.
        return Rtf.rtf()
                .header(RtfHeader.font("Courier New").at(1))
                .section(RtfPara.p(
                        RtfText.font(1,
                                RtfText.fontSize(16, memoPlain))))
                .out()
                .toString()
                .replace("}}\\par}", "}}}");
    }

    /**
     * Builds a minimal UTF-8 HTML page from the trimmed plain text; isPresentFormatting compares
     * this page with the parsed HTML.
     */
    public final String getHtmlReadyMemo() {
        StringBuilder sb = new StringBuilder();
        sb.append("<HTML>\n");
        sb.append("<HEAD>\n");
        sb.append("<meta http-equiv=\"Content-Type\" content=\"text/html;charset=UTF-8\">\n");
        sb.append("</HEAD>\n");
        sb.append("<BODY>\n");
        // Escaping runs before the replacements so the inserted <br/> and &nbsp; are not escaped
        // themselves. Each tab becomes four non-breaking spaces.
        sb.append(TextUtils.htmlEncode(getPlain().trim())
                .replace("\n", "<br/>").replace("\t", "&nbsp;&nbsp;&nbsp;&nbsp;"));
        sb.append("\n</BODY>\n");
        sb.append("</HTML>");
        return sb.toString();
    }

    /**
     * Formatting counts as present only when both checks differ: the parsed HTML is not the page
     * built from plain text, and the stored RTF is not the getRtf wrapper of the trimmed plain
     * text. A memo whose RTF is just that wrapper is therefore reported as unformatted; the
     * getters here may trigger parse.
     */
    public boolean isPresentFormatting() {
        return getPlain() != null && getMemo() != null &&
                (!getHtmlReadyMemo().equals(getHtml())
                        && (!getMemo().equals(getRtf(getPlain().trim()))));
    }

    /**
     * Prefers the parsed HTML and falls back to a page built from plain text; returns null when
     * neither is available.
     */
    public String getHtmlDoc() {
        String html = null;
        if (getHtml() != null) {
            html = getHtml();
        } else if (getPlain() != null) {
            html = getHtmlReadyMemo();
        }

        return html;
    }

    /**
     * When no plain text was parsed, this falls back to getMemo, so callers can receive RTF
     * markup.
     */
    public String getPlainDoc() {
        String plain = null;
        if (getPlain() != null) {
            plain = getPlain();
        } else {
            plain = getMemo();
        }

        return plain;
    }

    /**
     * Both caches are cleared first, so an early return or a failure leaves them empty rather than
     * holding stale output.
     */
    public final void parse() {
        setHtml(null);
        setPlain(null);

        String rtf = getMemo();

        if (rtf == null) return;

        if (!rtf.trim().startsWith("{\\rtf")) return;


        StringReader parserReader = null;

        try {
            //Remove {\*\expandedcolortbl...} blocks from RTF
            if (rtf.contains("{\\*\\expandedcolortbl")) {
                int startIndex = -1;
                while ((startIndex = rtf.indexOf("{\\*\\expandedcolortbl")) != -1) {
                    int endIndex = rtf.indexOf("}", startIndex + 1);
                    if (endIndex == -1) {
                        break;
                    }
                    rtf = rtf.substring(0, startIndex) + rtf.substring(endIndex + 1);
                }
            }

            parserReader = new StringReader(rtf);
            RTFParser rtfParser = RTFParser.createParser(parserReader);
            RTFParserDelegateImpl rtfParserDelegate = new RTFParserDelegateImpl();
            rtfParser.setDelegate(rtfParserDelegate);
            rtfParser.parse();
            setHtml(rtfParserDelegate.getHtml());
            setPlain(rtfParserDelegate.getPlain());
        } catch (Throwable e) {
            setPlain(null);
            setHtml(null);
            SpLog.logException(e);
        } finally {
            if (parserReader != null) parserReader.close();
        }
    }

    //endregion

    //region GETs & SETs

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof Memo)) {
            return false;
        }
        Memo other = (Memo) obj;
        return this.getId() == other.getId();
    }

    public long getGroupID() {
        return groupID;
    }

    public void setGroupID(long groupID) {
        this.groupID = groupID;
    }

    public long getIcon() {
        return icon;
    }

    public void setIcon(long icon) {
        this.icon = icon;
    }

    /**
     * Non-null results start with "{\rtf" after trimming, because stored text without that header
     * is returned wrapped by getRtf.
     */
    public String getMemo() {
        String memoPlain = XHelper.getUnxoredString(memo);
        if (memoPlain != null && !memoPlain.trim().startsWith("{\\rtf")) {
            return getRtf(memoPlain);
        }
        return memoPlain;
    }

    /**
     * Clearing the caches makes the next getHtml or getPlain call parse the new text.
     */
    public void setMemo(String memo) {
        this.memo = XHelper.getXoredBytes(memo);
        setHtml(null);
        setPlain(null);
    }

    /**
     * A null cache triggers parse, which fills both html and plain at once.
     */
    public String getHtml() {
        if (html == null) {
            parse();
        }
        return XHelper.getUnxoredString(html);
    }

    public void setHtml(String html) {
        this.html = XHelper.getXoredBytes(html);
    }

    public final String getPlain() {
        if (plain == null) {
            parse();
        }
        return XHelper.getUnxoredString(plain);
    }

    public void setPlain(String plain) {
        this.plain = XHelper.getXoredBytes(plain);
    }

    //endregion
}
