/*
 * Puts a launcher shortcut for the given intent on the home screen, choosing the route by API
 * level. Below N it sends the legacy install-shortcut broadcast. From N it builds a ShortcutInfo
 * and either asks to pin it, on O and later when pinning is supported, or adds it to the dynamic
 * shortcut list. Any throwable on the newer routes is logged rather than passed to the caller.
 */
package com.cyvatro.android.misc;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.os.Build;

import com.cyvatro.android.logging.SpLog;

import java.util.List;

/**
 * Lint's API check is suppressed because the method tests Build.VERSION.SDK_INT itself before
 * using newer classes.
 */
@SuppressLint("NewApi")
public class ShortcutsHelper
{
    public static void addShortcut(Context context, Intent shortcutIntent, String shortcutName, String shortcutLongName, Bitmap iconBitmap)
    {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N){
            Intent intent = new Intent();
            // The "duplicate" extra set to false asks the launcher not to add a second copy of a
            // shortcut it already has.
            intent.putExtra("duplicate", false);
            intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
            intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, shortcutName);
            intent.putExtra(Intent.EXTRA_SHORTCUT_ICON, iconBitmap);
            intent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
            BroadcastTools.sendGlobalBroadcastIntent(context, intent);
        } else {
            try {
                ShortcutManager sm = context.getSystemService(ShortcutManager.class);

                // The long name serves as the shortcut id, so two calls with the same long name
                // describe the same shortcut.
                ShortcutInfo shortcut = new ShortcutInfo.Builder(context, shortcutLongName)
                        .setShortLabel(shortcutName)
                        .setLongLabel(shortcutLongName)
                        .setIcon(Icon.createWithBitmap(iconBitmap))
                        .setIntent(shortcutIntent)
                        .build();

                // Because && short-circuits, isRequestPinShortcutSupported is called only from O
                // onward.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && PinShortcutSupport.isSupported(sm)) {
                    // The result is ignored, and a null IntentSender means no callback is sent
                    // when the user finishes.
                    PinShortcutRequest.request(sm, shortcut, null);
                } else {
                    // Takes the current dynamic shortcuts, appends the new one and re-adds them
                    // all after clearing. If the system rejects the list, the throwable is caught
                    // and logged below.
                    List<ShortcutInfo> shortcuts = sm.getDynamicShortcuts();
                    if (!shortcuts.contains(shortcut)) {
                        sm.removeAllDynamicShortcuts();
                        shortcuts.add(shortcut);
                        sm.addDynamicShortcuts(shortcuts);
                    }
                }
            } catch (Throwable e) {
                SpLog.logException(e);
            }
        }
    }
}
