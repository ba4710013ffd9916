/*
 * Reads Settings.Secure values by name and turns any RuntimeException into the given default
 * instead of passing it on.
 */
package com.normevio.compat.utils;

import android.content.Context;
import android.provider.Settings;

/**
 * Reads secure system settings, giving the default when a setting is missing or can't be read.
 */
public final class SettingsHelper {

    private SettingsHelper() {
    }

    public static int getInt(Context context, String name, int def) {
        try {
            return Settings.Secure.getInt(context.getContentResolver(), name, def);
        } catch (RuntimeException e) {
            return def;
        }
    }

    public static String getString(Context context, String name, String def) {
        try {
            // getString gives null for an unset setting, which is replaced by def here; getInt
            // applies def itself.
            String value = Settings.Secure.getString(context.getContentResolver(), name);
            return value != null ? value : def;
        } catch (RuntimeException e) {
            return def;
        }
    }
}
