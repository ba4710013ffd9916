/*
 * Two static helpers: one turns a dotted package name into an http link by reversing its segments,
 * the other returns the class name that callers compare with package names to mark the floating
 * window.
 */
package com.cyvatro.android.apps;

import com.cyvatro.android.fab.FloatingButton;
import com.cyvatro.android.misc.CustomStringSplitter;

public class MyDataHelper {
    public static String packageToLink(String packageName) {
        String[] splitted = CustomStringSplitter.splitString(packageName, ".");
        StringBuilder out = new StringBuilder();
        // Segments are appended back to front with dots between them, so com.a.b becomes b.a.com
        // before the scheme is prefixed.
        for (int i = splitted.length - 1; i >= 0; i--) {
            out.append(splitted[i]);
            if (i > 0) {
                out.append(".");
            }
        }
        return "http://" + out.toString();
    }

    public static String getFloatingWindowTag() {
        return FloatingButton.class.getName();
    }
}
