/*
 * Accumulates HTML for one group while tracking character styles, font tags, text size and
 * alignment. Setters only change state; putText writes text wrapped in markup for the current
 * state, while putDirectly and setAlign append raw markup.
 */
package com.cyvatro.android.rtf;

import java.util.HashMap;
import java.util.Map;

public class RtfToHtmlDelegate {
    /**
     * Maps each open tag name to its attributes; \f and \cf both merge into one font tag.
     */
    public final Map<String, Map<String, String>> tagAndAttribuesMap = new HashMap<>();
    public String html = "";
    public boolean bold = false;
    public boolean italics = false;
    public boolean underline = false;
    public boolean strike = false;
    public int textSize = -1;
    /**
     * Starts at 1, left, so a leading left alignment adds no div.
     */
    public int align = 1;

    public String getHtml() {
        return html;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setAlign(int align) {
        // A div is written only on a change: with align 1, setAlign(0) adds a centered div and a
        // second setAlign(0) adds nothing.
        if (this.align == align)
            return;

        this.align = align;
        if (align == 0) {
            putDirectly("<div style=\"text-align:center;\">");
        } else if (align == 1) {
            putDirectly("<div style=\"text-align:left;\">");
        } else if (align == 2) {
            putDirectly("<div style=\"text-align:right;\">");
        }
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public void setItalics(boolean italics) {
        this.italics = italics;
    }

    public void setUnderline(boolean underline) {
        this.underline = underline;
    }

    public void setStrike(boolean strike) {
        this.strike = strike;
    }

    public void putText(String text) {
        // Empty text returns early so no empty wrapper tags appear.
        if (text.isEmpty())
            return;

        StringBuilder tags = new StringBuilder();
        StringBuilder closeTags = new StringBuilder();
        // HashMap order is unspecified, so tag and attribute order can vary; closing tags are
        // prepended so they mirror the opening order.
        for (String tag : tagAndAttribuesMap.keySet()) {
            StringBuilder attribues = new StringBuilder();
            for (String attr : tagAndAttribuesMap.get(tag).keySet()) {
                String equality = attr + "=" + tagAndAttribuesMap.get(tag).get(attr);
                attribues.append(attribues.toString().isEmpty() ? "" : " ").append(equality);
            }
            tags.append("<").append(tag).append(attribues.toString().isEmpty() ? ">" : " " + attribues + " >");
            closeTags.insert(0, "</" + tag + ">");
        }

        // -1 means no size has been set, so no span is written.
        html += (textSize == -1 ? "" : "<span style=\"font-size:" + textSize + "pt;\">");
        html += tags;

        html += (bold ? "<b>" : "");
        html += (italics ? "<i>" : "");
        html += (underline ? "<u>" : "");
        html += (strike ? "<strike>" : "");
        html += text;
        html += (bold ? "</b>" : "");
        html += (italics ? "</i>" : "");
        html += (underline ? "</u>" : "");
        html += (strike ? "</strike>" : "");

        html += closeTags;

        html += (textSize == -1 ? "" : "</span>");
    }

    public void putDirectly(String text) {
        html += text;
    }

    public void addTag(String tagName, Map<String, String> attribues) {
        Map<String, String> attribuesCollected = tagAndAttribuesMap.get(tagName);
        if (attribuesCollected == null)
            attribuesCollected = new HashMap<>();
        // Later attributes replace earlier ones of the same name, so a second \f swaps the face.
        attribuesCollected.putAll(attribues);
        tagAndAttribuesMap.put(tagName, attribuesCollected);
    }

    public void clearTags() {
        tagAndAttribuesMap.clear();
    }

    public void resetStyle() {
        clearTags();
        bold = false;
        italics = false;
        underline = false;
        strike = false;
    }

}
