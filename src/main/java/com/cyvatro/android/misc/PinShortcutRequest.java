/*
 * Thin static wrapper that asks a ShortcutManager to pin the given shortcut and returns whether
 * the request was accepted.
 */
package com.cyvatro.android.misc;

import android.content.IntentSender;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;

final class PinShortcutRequest
{

    static boolean request(ShortcutManager sm, ShortcutInfo shortcut, IntentSender onCreateShortcutResultIntent) {
        return sm.requestPinShortcut(shortcut, onCreateShortcutResultIntent);
    }

    private PinShortcutRequest()
    {
    }
}
