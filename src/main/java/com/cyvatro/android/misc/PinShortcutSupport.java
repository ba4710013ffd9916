/*
 * Static wrapper reporting whether the ShortcutManager supports requests to pin shortcuts.
 */
package com.cyvatro.android.misc;

import android.content.pm.ShortcutManager;

final class PinShortcutSupport
{

    static boolean isSupported(ShortcutManager sm) {
        return sm.isRequestPinShortcutSupported();
    }

    private PinShortcutSupport()
    {
    }
}
