package com.cyvatro.android.autofill.tools;

import com.cyvatro.android.misc.LRUMap;
import com.cyvatro.android.misc.MiscMethods;
import com.cyvatro.android.misc.UrlUtils;

/**
 * Class for verifications of texts
 */
public class TextVerifiers {
    public static LRUMap booleanLRUMap = new LRUMap(100);

    /**
     * @param email to be validated
     * @return true if string is valid form of email
     */
    public static boolean isEmail(String email) {
        // Results are remembered per string, so repeated checks of the same text skip the
        // validator.
        Boolean isEmail = (Boolean)booleanLRUMap.get(email);
        if(isEmail != null)
            return isEmail;
        else
            isEmail = MiscMethods.EmailValidator.getInstance().isValid(email);
        booleanLRUMap.put(email, isEmail);
        return isEmail;
    }

    /**
     * Checks URL for right syntax
     * If the string is not a web url as is, it is tried again with https:// prepended
     *
     * @param text String for checking URL format
     * @return normalized form if ok, null if string is not valid url
     */
    public static String checkUrl(CharSequence text) {
        if (StringTool.isEmpty(text))
            return null;
        if (UrlUtils.isWebUrl(text.toString()))
            return text.toString();
        if (UrlUtils.isWebUrl("https://" + text.toString()))
            return "https://" + text.toString();
        return null;
    }
}
