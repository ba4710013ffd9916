/*
 * Builds a tree from RTF parse callbacks: startGroup and endGroup push and pop groups through
 * parent links. Whitelisted control words, kept text and value-bearing controls are attached as
 * children of the current group. The parser also gathers kept text into one string, fills parallel
 * red, green and blue lists, and maps font indexes to names. lastControl and fontIndex carry state
 * from value callbacks to later text callbacks, so callback order matters.
 */
package unnamed;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashMap;

public final class RtfParser implements RtfListener {
    /**
     * Only words in this set become nodes, in both addControlWord and addControlValue.
     */
    public final ObjectSet controlWords = new ObjectSet();
    public final ArrayList reds = new ArrayList();
    public final ArrayList greens = new ArrayList();
    public final ArrayList blues = new ArrayList();
    public final SparseArray fontNames = new SparseArray();
    /**
     * head is the root group; tail is the innermost open group and becomes null again once the
     * root is closed.
     */
    public RtfGroup head;
    public RtfGroup tail;
    public String text = "";
    public String lastControl = "";
    public int fontIndex = -1;

    public RtfParser() {
        super();
        this.controlWords.add("");
        this.controlWords.add("");
        this.controlWords.add("");
        this.controlWords.add("\\ulnone");
        this.controlWords.add("\\strike");
        this.controlWords.add("");
        this.controlWords.add("\\pard");
        this.controlWords.add("\\plain");
        this.controlWords.add("\\ltrpar");
        this.controlWords.add("\\rtlpar");
        this.controlWords.add("");
        this.controlWords.add("");
        this.controlWords.add("");
        this.controlWords.add("");
        this.controlWords.add("");
        this.controlWords.add("");
        this.controlWords.add("\\trowd");
        this.controlWords.add("\\row");
        this.controlWords.add("\\cell");
        this.controlWords.add("\\intbl");
        // Seeding index 0 keeps list positions aligned with color table indexes. After red 255,
        // green 0 and blue 0, the lists read [0, 255], [0, 0] and [0, 0], and index 1 gives that
        // color.
        this.reds.add(0);
        this.greens.add(0);
        this.blues.add(0);
    }

    @Override
    public void startGroup() {
        RtfGroup group = new RtfGroup();
        group.children = new ArrayList();
        group.parent = this.tail;
        // The first group opened becomes the root.
        if(this.tail == null) {
            this.head = group;
            this.tail = group;
        } else {
            this.tail.children.add(group);
            this.tail = group;
        }
    }

    @Override
    public void addControlWord(int kind, String word) {
        if(this.controlWords.contains(word)) {
            RtfControlWord controlWord = new RtfControlWord(kind);
            controlWord.name = word;
            // Requires an open group; a control word that arrives before startGroup or after the
            // root closes throws NullPointerException.
            this.tail.children.add(controlWord);
        }
    }

    @Override
    public void addText(int kind, String value, String extra) {
        // Text of kind 0 is kept only when the preceding control word is not one of the listed
        // destinations, whose contents are skipped.
        if(kind == 0 && !this.lastControl.equals("\\generator") && !this.lastControl.equals("")
                && !this.lastControl.equals("\\chftnsep") && !this.lastControl.equals("")) {
            RtfText textNode = new RtfText(kind);
            textNode.text = value;
            textNode.extra = extra;
            // Text opens an implicit root group when no group is open.
            if(this.tail == null) {
                this.startGroup();
            }

            this.tail.children.add(textNode);
            this.text = StringUtil.concat(new StringBuilder(), this.text, value);
            return;
        }

        if(kind == 1) {
            // Removes semicolons, so Arial; is stored as Arial under the most recent fontIndex,
            // which is -1 if no index has been seen.
            value = value.replace(";", "");
            this.fontNames.put(this.fontIndex, value);
        }
    }

    @Override
    public void endGroup() {
        // Pops to the parent; calling endGroup with no open group throws NullPointerException.
        this.tail = this.tail.parent;
    }

    @Override
    public void addControlValue(long value, String word, int kind) {
        // Recorded first so the text filter in addText sees the latest control word.
        this.lastControl = word;
        if(word.equals("\\red")) {
            // The long value is narrowed to int; each component list grows by one entry per
            // occurrence.
            this.reds.add(Integer.valueOf(((int)value)));
        } else if(word.equals("\\green")) {
            this.greens.add(Integer.valueOf(((int)value)));
        } else if(word.equals("\\blue")) {
            this.blues.add(Integer.valueOf(((int)value)));
        } else if(word.equals("") && kind == 1) {
            this.fontIndex = ((int)value);
        }

        if(this.controlWords.contains(word)) {
            LogEntry entry = new LogEntry(kind);
            HashMap attributes = new HashMap();
            entry.attributes = attributes;
            entry.label = word;
            entry.timestamp = value;
            if(word.equals("")) {
                // In this branch the value indexes all three color lists, so it must be below
                // their size or get throws IndexOutOfBoundsException; index 0 yields the seeded
                // zeros.
                int index = (int)value;
                attributes.put("", this.reds.get(index));
                attributes.put("", this.greens.get(index));
                attributes.put("", this.blues.get(index));
            } else if(word.equals("") && kind == 0) {
                // SparseArray.get yields null when no font name was stored for that index.
                attributes.put("face", this.fontNames.get(((int)value)));
            }

            // Like addControlWord, this requires an open group.
            this.tail.children.add(entry);
        }
    }
}
