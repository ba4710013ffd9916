/*
 * Applies one colour to the toolbar's navigation icon, overflow icon, every menu item icon, title
 * and subtitle.
 */
package com.cyvatro.android.browser;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.Menu;

import androidx.appcompat.widget.Toolbar;

/** Tints the browser toolbar's icons and title with the current tab's colour. */
public final class ToolbarColorizeHelper {

    private ToolbarColorizeHelper() {
    }

    public static void colorizeToolbar(Toolbar toolbar, int color, Activity activity) {
        tint(toolbar.getNavigationIcon(), color);
        tint(toolbar.getOverflowIcon(), color);
        Menu menu = toolbar.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            tint(menu.getItem(i).getIcon(), color);
        }
        toolbar.setTitleTextColor(color);
        toolbar.setSubtitleTextColor(color);
    }

    private static void tint(Drawable drawable, int color) {
        if (drawable != null) {
            // mutate() gives this drawable its own state, so the tint does not spread to other
            // views sharing the same drawable resource; icons that are absent are skipped.
            drawable.mutate().setTint(color);
        }
    }
}
