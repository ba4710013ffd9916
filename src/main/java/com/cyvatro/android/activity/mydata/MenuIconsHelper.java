/*
 * Gives toolbar menu items their icons, each drawable tinted with R.color.toolbar_icon_tint.
 * handleMenuIcons looks up each known id in the given Menu and skips any that are absent, so one
 * helper serves menus that hold any subset of these items. The launch item gets an inflated action
 * view instead of an icon. The class keeps no state and is injected as a singleton through
 * javax.inject.
 */
package com.cyvatro.android.activity.mydata;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.cyvatro.android.R;
import com.cyvatro.android.misc.drawables.SPDrawableTools;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class MenuIconsHelper {

    @Inject
    public MenuIconsHelper() {
    }

    public void handleMenuIcons(Menu menu, Context context) {
        MenuItem item;

        item = menu.findItem(R.id.menu_search);
        if (item != null) {
            item.setIcon(SPDrawableTools.getTintedDrawable(context, R.drawable.icon_search, R.color.toolbar_icon_tint));
        }

        item = menu.findItem(R.id.menu_edit);
        if (item != null) {
            item.setIcon(SPDrawableTools.getTintedDrawable(context, R.drawable.ic_edit, R.color.toolbar_icon_tint));
        }

        item = menu.findItem(R.id.menu_print);
        if (item != null) {
            item.setIcon(SPDrawableTools.getTintedDrawable(context, R.drawable.ic_printer, R.color.toolbar_icon_tint));
        }

        // The save and send items share the ic_correct drawable.
        item = menu.findItem(R.id.menu_save);
        if (item != null) {
            item.setIcon(SPDrawableTools.getTintedDrawable(context, R.drawable.ic_correct, R.color.toolbar_icon_tint));
        }

        item = menu.findItem(R.id.menu_send);
        if (item != null) {
            item.setIcon(SPDrawableTools.getTintedDrawable(context, R.drawable.ic_correct, R.color.toolbar_icon_tint));
        }

        item = menu.findItem(R.id.menu_info);
        if (item != null) {
            item.setIcon(SPDrawableTools.getTintedDrawable(context, R.drawable.ic_question, R.color.toolbar_icon_tint));
        }

        item = menu.findItem(R.id.menu_contactless_autofill);
        if (item != null) {
            item.setIcon(SPDrawableTools.getTintedDrawable(context, R.drawable.ic_scan, R.color.toolbar_icon_tint));
        }

        item = menu.findItem(R.id.menu_fab);
        if (item != null) {
            item.setIcon(SPDrawableTools.getTintedDrawable(context, R.drawable.ic_fab, R.color.toolbar_icon_tint));
        }

        // With an action view the item no longer routes its own clicks. The view's listener
        // therefore calls performIdentifierAction with the item's id and flags 0, which reaches
        // the same menu handling as a normal tap.
        final MenuItem launchItem = menu.findItem(R.id.menu_launch);
        if (launchItem != null) {
            // Inflated with a null parent, so layout parameters on the XML root are not resolved
            // against any parent.
            final View view = LayoutInflater.from(context).inflate(R.layout.launch_menu_button, null);
            view.setOnClickListener(view1 -> menu.performIdentifierAction(launchItem.getItemId(), 0));
            launchItem.setActionView(view);
        }
    }
}
