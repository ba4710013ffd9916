/*
 * Opens a named preference file through the application context from CyvaTroApp, so callers need
 * no Context of their own; each name is a separate private file.
 */
package com.normevio.compat.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyvatro.android.CyvaTroApp;

/**
 * Preference stores of the running app, for code that holds no context.
 */
public final class ContextProvider {

    private ContextProvider() {
    }

    /** The app's private preference file of that name. */
    public static SharedPreferences getCryptoPreferences(String name) {
        return CyvaTroApp.getAppContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
