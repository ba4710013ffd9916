/*
 * Always builds the clipboard-service implementation for the given context; no other variant is
 * chosen.
 */
package com.cyvatro.android.misc.clipboardcompat;

import android.content.Context;

public class ClipboardManagerCompatFactory {

    public static ClipboardManagerCompat create(Context context) {
            return new ClipboardManagerCompatImplHC(context);
    }
}
