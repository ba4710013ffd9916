package com.cyvatro.android.autofill.tools;

import android.text.TextUtils;

import java.text.Normalizer;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Helper class for string operations
 */
public class StringTool {
    /** Cached patterns */
    public static Map stringPatternMap = new HashMap();

    /**
     * Compiled patterns are cached by their regex text, so repeated calls skip Pattern.compile.
     * The map is a plain HashMap.
     */
    public static Pattern getPattern(String pattern) {
        Pattern spattern = (Pattern) stringPatternMap.get(pattern);
        if(spattern != null) {
            return spattern;
        } else {
            spattern = Pattern.compile(pattern);
            stringPatternMap.put(pattern, spattern);
            return spattern;
        }
    }

    public static String replaceAll(String input, String regex, String replacement) {
        return getPattern(regex).matcher(input).replaceAll(replacement);
    }

    public static String cleanupUrl(CharSequence url) {
        if(url == null)
            return null;

        // strip diacritics, then non-ASCII and control characters
        url = Normalizer.normalize(url, Normalizer.Form.NFD);
        // NFD splits an accented letter into its base letter plus combining marks. Removing the
        // marks keeps the base letter, so "é" becomes "e".
        url = replaceAll(url.toString(), "\\p{InCombiningDiacriticalMarks}+", "");
        return cleanTextContent(url.toString());
    }

    public static String cleanTextContent(String text) {
        // Non-ASCII characters are removed first, so the later passes see only ASCII text. The
        // result is trimmed.
        text = replaceAll(text, "[^\\x00-\\x7F]", "");
        text = replaceAll(text, "[\\p{Cntrl}&&[^\r\n\t]]", "");
        text = replaceAll(text, "\\p{C}", "");
        return text.trim();
    }

    /**
     * Checks if string is null. <br>
     * Returns true also for 'unknown' and 'null' strings <br>
     * Does not care about non breaking chars
     * @param string
     * @return true if string is null, unknown, null
     */
    public static boolean isEmpty(CharSequence string) {
        if (TextUtils.isEmpty(string))
            return true;

        // The text is trimmed before comparing, so "  null " and "UNKNOWN" both count as empty.
        String tmp = string.toString().trim();
        if (TextUtils.isEmpty(tmp) || "null".equalsIgnoreCase(tmp)
                || "unknown".equalsIgnoreCase(tmp))
            return true;

        return false;
    }
}
