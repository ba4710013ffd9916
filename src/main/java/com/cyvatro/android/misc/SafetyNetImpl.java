/*
 * checkUrl runs onSafeUrl at once without looking at the URL, and the list loader leaves dst
 * unchanged.
 */
package com.cyvatro.android.misc;

import java.util.List;

public class SafetyNetImpl {
    public static void checkUrl(final String url, final Runnable onSafeUrl, final Runnable unknownOrUnsafeUrl) {
        onSafeUrl.run();
    }

    public static void loadGooglesBlackListIfPossible(List<String> dst) {
    }

}
