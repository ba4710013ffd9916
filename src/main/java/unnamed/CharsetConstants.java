package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;

/**
 * Charset lookups that the platform does not support leave the matching field null rather than
 * failing class initialisation.
 */
public abstract class CharsetConstants {
    public static final Charset defaultCharset = Charset.defaultCharset();
    public static final Charset gb2312Charset;
    public static final boolean isJapaneseDefault;
    public static final Charset sjisCharset;

    static {
        Charset charset;
        Charset charset1;
        Charset charset2 = null;
        try {
            charset = Charset.forName("SJIS");
        } catch (UnsupportedCharsetException e) {
            charset = null;
        }
        sjisCharset = charset;
        try {
            charset1 = Charset.forName("GB2312");
        } catch (UnsupportedCharsetException e1) {
            charset1 = null;
        }
        gb2312Charset = charset1;
        try {
            charset2 = Charset.forName("EUC_JP");
        } catch (UnsupportedCharsetException e2) {
        }
        // True only when the platform default charset equals SJIS or EUC_JP. A charset that could
        // not be loaded never counts as a match.
        if ((sjisCharset != null && sjisCharset.equals(defaultCharset)) || (charset2 != null && charset2.equals(defaultCharset))) {
            isJapaneseDefault = true;
        } else {
            isJapaneseDefault = false;
        }
    }
}
