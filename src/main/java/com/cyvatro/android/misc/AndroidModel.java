/*
 * Builds a one-line device label from the brand, the model and a user-set name from system
 * settings, and serves it through getHumanReadableModel; before init runs, that getter returns
 * null.
 */
package com.cyvatro.android.misc;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.util.HashMap;

public class AndroidModel {

    public static HashMap modelPair = new HashMap();
    public static String modelName = null;

    /**
     * Example: brand "samsung", model "SM-G991B" and a device name "Living room" give "Samsung
     * SM-G991B (Living room)". The lock screen owner info wins over device_name when both are set;
     * with neither set, no parentheses are added.
     */
    public static void init(Context context) {
        modelName = Build.BRAND;
        if (modelName != null) {
            modelName = capitalize(modelName);
        } else {
            modelName = "";
        }

        modelName += " " + Build.MODEL;
        String deviceName = Settings.System.getString(context.getContentResolver(), "lock_screen_owner_info");
        if (deviceName == null) {
            deviceName = Settings.System.getString(context.getContentResolver(), "device_name");
        }

        if (deviceName != null) {
            modelName += " (" + deviceName + ")";
        }
    }

    public static String getHumanReadableModel() {
        return modelName;
    }

    /**
     * Upper-cases only the first character and leaves the rest unchanged, e.g. "xiaomi" becomes
     * "Xiaomi"; null or empty input gives "".
     */
    public static String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }
}
