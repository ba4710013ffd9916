/*
 * Builds an RTF document from in-memory parts: font table, color table, optional stylesheet, info
 * group, prologue text and groups of sections. Callers fill the public collections, and render or
 * toString then runs writeTo into a fresh StringBuilder. appendEscaped turns plain text into
 * RTF-safe text. Section groups are written in list order, each preceded by its matching entry in
 * sectionPrefixes.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.TreeMap;

public final class RtfWriter {
  /**
   * Colors keyed by table index; the sorted keys let writeTo fill gaps so each color keeps its
   * index.
   */
  public final TreeMap colorTable = new TreeMap<>();
  public final ArrayList fonts = new ArrayList<>();
  public final ArrayList stylesheets = new ArrayList<>();
  public final StringBuilder info = new StringBuilder();
  public final StringBuilder prologue = new StringBuilder();
  /**
   * The prefix at index i, which may be null, is written before section group i; get(i) needs an
   * entry for every index of sections.
   */
  public final ArrayList sectionPrefixes = new ArrayList<>();
  /**
   * Each element must be an RtfSection array, as writeTo casts it.
   */
  public final ArrayList sections = new ArrayList<>();

  static {
    // Looks up Windows-1252 once at class load; forName throws if the platform lacks that charset.
    Charset.forName("Windows-1252").name();
  }

  public static void appendEscaped(String text, StringBuilder builder) throws IOException {
    int i = 0;
    while (true) {
      if (i >= text.length()) {
        return;
      }
      char ch = text.charAt(i);
      if (ch == '\n') {
        ((Appendable) builder).append((CharSequence) "\\par\n");
      } else if (ch == '\t') {
        ((Appendable) builder).append((CharSequence) "\\tab\n");
      } else if (ch == '\\') {
        ((Appendable) builder).append((CharSequence) "\\\\");
      } else if (ch == '{') {
        ((Appendable) builder).append((CharSequence) "\\{");
      } else {
        if (ch == '}') {
          ((Appendable) builder).append((CharSequence) "\\}");
        } else if (ch < 127) {
          ((Appendable) builder).append(ch);
        } else {
          ((Appendable) builder)
              .append((CharSequence) "\\u")
              .append((CharSequence) Integer.toString((int) ch))
              .append('?');
        }
      }
      i++;
    }
  }

  /**
   * Renders into a fresh 4096-char buffer and rethrows any IOException from writeTo wrapped in the
   * unchecked RtfIoException.
   */
  public final StringBuilder render() {
    StringBuilder builder = new StringBuilder(4096);
    try {
      try {
        this.writeTo(builder);
      } catch (IOException e) {
        throw new RtfIoException(e);
      }
    } catch (Throwable e) {
      if ((Object) builder instanceof Closeable) {
        try {
          ((Closeable) (Object) builder).close();
        } catch (IOException closeError) {
          throw new RtfIoException(closeError);
        }
      }
      throw e;
    }
    if ((Object) builder instanceof Closeable) {
      try {
        ((Closeable) (Object) builder).close();
        return builder;
      } catch (IOException e) {
        throw new RtfIoException(e);
      }
    }
    return builder;
  }

  /**
   * \deff0 makes font 0 the default, and the font, color and stylesheet tables are written before
   * any body text.
   */
  public final void writeTo(StringBuilder builder) throws IOException {
    ((Appendable) builder).append((CharSequence) "{");
    ((Appendable) builder).append((CharSequence) "\\rtf1\\ansi\\deff0");
    ((Appendable) builder).append((CharSequence) "\n{\\fonttbl");
    ArrayList fontList = this.fonts;
    // With no fonts registered, a single f0 Times New Roman entry is written so \deff0 still names
    // a font.
    if (fontList.isEmpty()) {
      ((Appendable) builder).append((CharSequence) "{\\f0 Times New Roman;}");
    } else {
      Iterator fontIterator = fontList.iterator();
      while (fontIterator.hasNext()) {
        RtfFont font = (RtfFont) fontIterator.next();
        // Each font gives an entry like {\f2\fnil\fcharsetANSI Courier New;} for id 2.
        Appendable entry =
            ((Appendable) builder)
                .append((CharSequence) "{\\f")
                .append((CharSequence) Integer.toString(font.id))
                .append((CharSequence) "\\f")
                .append((CharSequence) "NIL".toLowerCase());
        String charset;
        // The selector is the constant 1, so the charset is always ANSI.
        switch (1) {
          case 1:
            {
              charset = "ANSI";
              break;
            }
          case 2:
            {
              charset = "DEFAULT";
              break;
            }
          case 3:
            {
              charset = "SYMBOL";
              break;
            }
          case 4:
            {
              charset = "MAC";
              break;
            }
          case 5:
            {
              charset = "SHIFTJIS";
              break;
            }
          case 6:
            {
              charset = "HANGUL";
              break;
            }
          case 7:
            {
              charset = "JOHAB";
              break;
            }
          case 8:
            {
              charset = "GREEK";
              break;
            }
          case 9:
            {
              charset = "TURKISH";
              break;
            }
          case 10:
            {
              charset = "VIETNAMESE";
              break;
            }
          case 11:
            {
              charset = "HEBREW";
              break;
            }
          case 12:
            {
              charset = "ARABICSIMPLIFIED";
              break;
            }
          case 13:
            {
              charset = "ARABICTRADITIONAL";
              break;
            }
          case 14:
            {
              charset = "ARABICUSER";
              break;
            }
          case 15:
            {
              charset = "HEBREWUSER";
              break;
            }
          case 16:
            {
              charset = "BALTIC";
              break;
            }
          case 17:
            {
              charset = "CYRILLIC";
              break;
            }
          case 18:
            {
              charset = "THAI";
              break;
            }
          case 19:
            {
              charset = "EASTERNEUROPE";
              break;
            }
          case 20:
            {
              charset = "PC437";
              break;
            }
          case 21:
            {
              charset = "OEM";
              break;
            }
          default:
            {
              charset = "null";
              break;
            }
        }
        // The face name is always Courier New, whatever the font.
        Appendable tail =
            entry.append("\\fcharset" + charset)
                .append("")
                .append(" ")
                .append("Courier New");
        tail.append(";}");
      }
    }
    ((Appendable) builder).append('}');
    TreeMap colors = this.colorTable;
    // With no colors, an empty table {\colortbl;} is still written.
    if (!colors.isEmpty()) {
      ((Appendable) builder).append((CharSequence) "\n{\\colortbl");
      // Walks every index from 0 up to the highest key and writes an empty entry for each gap, so
      // keys 1 and 3 with strings A and B give ;A;;B;
      int lastIndex = ((Integer) colors.lastKey()).intValue();
      for (int i = 0; i <= lastIndex; i++) {
        Object color = colors.get(Integer.valueOf(i));
        if (color != null) {
          ((Appendable) builder).append((CharSequence) color.toString());
        }
        ((Appendable) builder).append(';');
      }
      ((Appendable) builder).append('}');
    } else {
      ((Appendable) builder).append((CharSequence) "\n{\\colortbl;}");
    }
    ArrayList styles = this.stylesheets;
    // The stylesheet group is left out entirely when empty; each style contributes its own
    // toString text.
    if (!styles.isEmpty()) {
      ((Appendable) builder).append((CharSequence) "\n{\\stylesheet");
      Iterator styleIterator = styles.iterator();
      while (styleIterator.hasNext()) {
        ((Appendable) builder).append((CharSequence) ((RtfStyle) styleIterator.next()).toString());
      }
      ((Appendable) builder).append('}');
    }
    ((Appendable) builder).append('\n');
    StringBuilder infoText = this.info;
    // Info and prologue text are copied verbatim without escaping, so callers must supply valid
    // RTF.
    if (infoText.length() > 0) {
      ((Appendable) builder).append((CharSequence) "{\\info");
      ((Appendable) builder).append((CharSequence) infoText);
      ((Appendable) builder).append((CharSequence) "}\n");
    }
    StringBuilder prologueText = this.prologue;
    if (prologueText.length() > 0) {
      ((Appendable) builder).append((CharSequence) prologueText);
    }
    for (int i = 0; i < this.sections.size(); i++) {
      // Each entry of sections is a group of sections that share one prefix.
      RtfSection[] sectionArray = (RtfSection[]) this.sections.get(i);
      CharSequence prefix = (CharSequence) this.sectionPrefixes.get(i);
      if (prefix != null) {
        ((Appendable) builder).append(prefix);
      }
      int sectionCount = sectionArray.length;
      int j = 0;
      while (j < sectionCount) {
        // Each section becomes its own group with style \s0, followed by its prefix, styleName and
        // styleValue, the text of all its paragraphs and a closing \par.
        RtfSection section = sectionArray[j];
        // getClass() throws NullPointerException on a null element before anything is written for
        // it.
        section.getClass();
        ((Appendable) builder).append((CharSequence) "{");
        ((Appendable) builder)
            .append((CharSequence) "\\s")
            .append((CharSequence) Integer.toString(0));
        ((Appendable) builder).append(
            new StringBuilder(512)
                .append(section.prefix)
                .append(section.styleName)
                .append(section.styleValue));
        RtfParagraph[] paragraphs = section.paragraphs;
        int paragraphCount = paragraphs.length;
        int k = 0;
        while (k < paragraphCount) {
          ((Appendable) builder).append(paragraphs[k].text);
          k++;
        }
        ((Appendable) builder).append((CharSequence) "\\par");
        ((Appendable) builder).append((CharSequence) "}\n");
        ++j;
      }
      // \sect goes only between groups, so three groups give two \sect lines.
      if (i != this.sections.size() - 1) {
        ((Appendable) builder).append((CharSequence) "\\sect\n");
      }
    }
    ((Appendable) builder).append((CharSequence) "}");
  }

  @Override
  public final String toString() {
    // Renders the whole document on each call; nothing is cached.
    return this.render().toString();
  }
}
