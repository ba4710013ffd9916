/*
 * Looks up the platform default charset and, when the runtime provides them, the Shift-JIS and
 * GB2312 charsets, all once at class load, and records whether the default is one of the two
 * Japanese encodings it tries.
 */
package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;

public abstract class CharsetConstants {
    public static final Charset defaultCharset = Charset.defaultCharset();
    public static final Charset gb2312Charset;
    public static final boolean isJapaneseDefault;
    public static final Charset sjisCharset;

    static {
        Charset sjis;
        Charset gb2312;
        Charset eucJp = null;
        // Charset.forName throws UnsupportedCharsetException for a charset the runtime lacks, so
        // the field is then null and readers must check it.
        try {
            sjis = Charset.forName("SJIS");
        } catch (UnsupportedCharsetException e) {
            sjis = null;
        }
        sjisCharset = sjis;
        try {
            gb2312 = Charset.forName("GB2312");
        } catch (UnsupportedCharsetException e) {
            gb2312 = null;
        }
        gb2312Charset = gb2312;
        // EUC_JP is looked up only for the Japanese-default test and is not kept in a field.
        try {
            eucJp = Charset.forName("EUC_JP");
        } catch (UnsupportedCharsetException e) {
        }
        if ((sjisCharset != null && sjisCharset.equals(defaultCharset)) || (eucJp != null && eucJp.equals(defaultCharset))) {
            isJapaneseDefault = true;
        } else {
            isJapaneseDefault = false;
        }
    }
}
