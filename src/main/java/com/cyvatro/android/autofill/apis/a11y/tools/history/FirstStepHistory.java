/*
 * Remembers, for the whole process, the pages where a first fill step took place and the login
 * used there. Both are keyed by package name and URL joined with a colon; clear removes both
 * entries for one page.
 */
package com.cyvatro.android.autofill.apis.a11y.tools.history;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class FirstStepHistory {

    public static final HashMap<String, String> hashMap = new HashMap<>();
    public static final Set<String> hashSet = new HashSet<>();

    /**
     * Package "com.example" and URL "a.b/login" give "com.example:a.b/login"; a null part becomes
     * the text "null".
     */
    public static String getHashName(String pckgName, String url) {
        return pckgName + ":" + url;
    }

    public static void addToHistory(String pckgName, String url) {
        hashSet.add(getHashName(pckgName, url));
    }

    public static void addLogin(String pckgName, String url, String login) {
        // A null login is ignored and leaves any earlier login for the key in place.
        if (login != null) {
            hashMap.put(getHashName(pckgName, url), login);
        }
    }

    public static boolean hasHistory(String pckgName, String url) {
        return hashSet.contains(getHashName(pckgName, url));
    }

    public static String getLogin(String pckgName, String url) {
        return hashMap.get(getHashName(pckgName, url));
    }

    public static void clear(String pckgName, String url) {
        hashSet.remove(getHashName(pckgName, url));
        hashMap.remove(getHashName(pckgName, url));
    }

}
