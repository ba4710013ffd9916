/*
 * Keeps the app badge count, and whether badge counts show on notifications, in the private
 * "badges_preferences" store, reached through one lazily created shared instance. Reads return 0
 * and false when nothing is stored. Writes use apply, which updates memory at once and saves to
 * disk in the background.
 */
package com.cyvatro.android.core.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyvatro.android.CyvaTroApp;


public class BadgePref {
    public static final String PREF_SECTION = "badges_preferences";
    private static final String BADGE_COUNT = "badge_count";
    private static final String BADGE_COUNT_NOTIFICATIONS =  "badge_count_notifications";

    private static BadgePref instance;
    /**
     * Resolved when the instance is built, so CyvaTroApp.getInstance() must already be
     * available.
     */
    final SharedPreferences sharedPreferences =
            CyvaTroApp.getInstance().getSharedPreferences(PREF_SECTION, Context.MODE_PRIVATE);

    /**
     * The first call builds the instance, and building it resolves the preferences; later calls
     * return that same object.
     */
    public static BadgePref getInstance() {
        if (instance == null) instance = new BadgePref();
        return instance;
    }

    /**
     * Returns a boxed Integer that is never null, because getInt always yields an int.
     */
    public Integer getBadgeCount() {
        return sharedPreferences.getInt(BADGE_COUNT
                , 0);
    }

    public void setBadgeCount(final int badgeCount) {
        sharedPreferences.edit().putInt(BADGE_COUNT, badgeCount).apply();
    }

    public boolean getShowBadgeCountNotifications() {
        return sharedPreferences.getBoolean(BADGE_COUNT_NOTIFICATIONS, false);
    }

    public void setShowBadgeCountNotifications(boolean isTrue) {
        sharedPreferences.edit().putBoolean(BADGE_COUNT_NOTIFICATIONS, isTrue).apply();
    }
}
