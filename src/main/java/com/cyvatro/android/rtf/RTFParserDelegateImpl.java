/*
 * Receives parser callbacks for an RTF document and builds a tree of RtfObjectsGroup nodes holding
 * the text, control words and control symbols used for HTML output, plus a plain-text copy of the
 * body. openGroup and closeGroup move currentGroup down and up the tree while documentGroup keeps
 * the root. Color-table and font-table entries are collected as they arrive, so later \cf and \f
 * words can carry the resolved color or font name. After parsing, getHtml wraps the root's HTML in
 * a fixed page and getPlain returns the body text.
 */
package com.cyvatro.android.rtf;

import android.util.SparseArray;

import com.cyvatro.android.rtf.parser.RTFParserDelegate;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RTFParserDelegateImpl implements RTFParserDelegate {

    public final boolean DEBUG = false;
    public final String TAG = getClass().getCanonicalName();

    /**
     * Only words and symbols in this set are stored in the tree; others still update colors, fonts
     * and lastWord.
     */
    public final Set<String> tagFilter = new HashSet<String>() {{
        add("\\b");
        add("\\i");
        add("\\ul");
        add("\\ulnone");
        add("\\strike");
        add("\\par");
        add("\\pard");
        add("\\plain");
        add("\\ltrpar");
        add("\\rtlpar");
        add("\\ql");
        add("\\qc");
        add("\\qr");
        add("\\f");
        add("\\fs");
        add("\\cf");
        add("\\trowd");
        add("\\row");
        add("\\cell");
        add("\\intbl");
    }};

    /**
     * Each component list starts with 0 so that list index N matches color table entry N, the
     * first RTF entry being the empty default; for a table ';\red255\green0\blue0;', r becomes [0,
     * 255] and \cf1 resolves to red 255.
     */
    public final List<Integer> r = new ArrayList<Integer>() {{
        add(0);
    }};

    public final List<Integer> g = new ArrayList<Integer>() {{
        add(0);
    }};
    public final List<Integer> b = new ArrayList<Integer>() {{
        add(0);
    }};

    public final SparseArray<String> fonts = new SparseArray<>();
    public RtfObjectsGroup documentGroup;
    public RtfObjectsGroup currentGroup;
    public String plain = "";
    public String lastWord = "";
    /**
     * Number from the last \f seen in the font table, used as the key for the font name text that
     * follows.
     */
    public int font = -1;

    public String getPlain() {
        return plain;
    }

    @Override
    public void startDocument() {
        log("start");
    }

    @Override
    public void openGroup(int depthNesting) {
        log("open group");
        // The first group opened becomes the root; each later group is appended to the current one
        // and becomes current, so the tree mirrors the brace nesting.
        RtfObjectsGroup newGroup = new RtfObjectsGroup(depthNesting);
        if (currentGroup == null) {
            documentGroup = newGroup;
            currentGroup = newGroup;
            return;
        }
        newGroup.setParentGroup(currentGroup);
        currentGroup.getObjects().add(newGroup);
        currentGroup = newGroup;
    }

    @Override
    public void closeGroup(int depthNesting) {
        log("close group");
        // Closing the root leaves currentGroup null; text() then falls back to documentGroup.
        currentGroup = currentGroup.getParentGroup();
    }

    @Override
    public void text(String text, String type, int context) {
        // Body text is skipped while the latest control word is \generator, \pgdscnxt, \chftnsep
        // or \chftnsepc, and text in contexts other than 0 and 1 is ignored.
        log("text \"" + text + "\"");
        // context 0: document body, context 1: font table
        if ((context == 0) && (!lastWord.equals("\\generator")) && (!lastWord.equals("\\pgdscnxt")) &&
                (!lastWord.equals("\\chftnsep")) && (!lastWord.equals("\\chftnsepc"))) {
            RtfText rtfText = new RtfText(text, type, context);

            // Body text arriving outside any group goes to the root group, created at depth 1 if
            // none exists yet.
            if (currentGroup == null)
                currentGroup = documentGroup;
            if (currentGroup == null)
                openGroup(1);

            currentGroup.getObjects().add(rtfText);
            plain += text;
        } else if (context == 1) {
            // The trailing ';' of a font entry is removed, so 'Arial;' after \f1 is stored as
            // fonts[1] = 'Arial'.
            fonts.put(font, text.replace(";", ""));
        }
    }

    @Override
    public OutputStream getNextOutputStream(int context) {
        log("getNextOutputStream");
        return null;
    }

    @Override
    public void controlSymbol(String symbol, int context) {
        log("symbol");
        if (tagFilter.contains(symbol)) {
            RtfControlSymbol rtfControlSymbol = new RtfControlSymbol(symbol, context);
            // Assumes a group is already open; unlike text(), this method and controlWord do not
            // open one.
            currentGroup.getObjects().add(rtfControlSymbol);
        }
    }

    @Override
    public void controlWord(String word, long value, int context) {
        log("word \"" + word + "\"");
        // Recorded for every control word, stored or not, because text() decides by the latest
        // one.
        lastWord = word;
        if (word.equals("\\red")) {
            r.add((int) value);
        } else if (word.equals("\\green")) {
            g.add((int) value);
        } else if (word.equals("\\blue")) {
            b.add((int) value);
        } else if ((word.equals("\\f")) && (context == 1)) {
            // Only an \f inside the font table sets the key; an \f in the body names a font to
            // apply instead.
            font = (int) value;
        }
        if (tagFilter.contains(word)) {
            RtfControlWord rtfControlWord = new RtfControlWord(word, value, context);
            if (word.equals("\\cf")) {
                // value indexes the color lists, so the \cf number must refer to an entry already
                // read from the color table.
                rtfControlWord.getMiscObjects().put("r", r.get((int) value));//\\red\\green\\blue {\colortbl ;\red0\green0\blue0;\red255\green0\blue0;\red0\green255\blue0;\red0\green0\blue255;}
                rtfControlWord.getMiscObjects().put("g", g.get((int) value));
                rtfControlWord.getMiscObjects().put("b", b.get((int) value));
            } else if ((word.equals("\\f")) && (context == 0)) {
                rtfControlWord.getMiscObjects().put("face", fonts.get((int) value));
            }
            currentGroup.getObjects().add(rtfControlWord);
        }
    }

    @Override
    public void endDocument() {
        log("end");
    }

    /**
     * documentGroup must exist, so at least one group or body text has to have been seen before
     * this is called.
     */
    public String getHtml() {
        String html = "<HTML>" + "\n" +
                "<HEAD>" + "\n" +
                "<meta http-equiv=\"Content-Type\" content=\"text/html;charset=UTF-8\">" + "\n" +
                "</HEAD>" + "\n" +
                "<BODY>" + "\n" +
                documentGroup.getHtml() + "\n" +
                "</BODY>" + "\n" +
                "</HTML>";
        return html;
    }

    @Override
    public void styleList(List list) {
        log("stylelist");
    }

    public final void log(String text) {
    }
}
