/*
 * Drawer callback that writes every slide offset into the layout's public dragOffset field and
 * ignores open, close and state events.
 */
package unnamed;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.cyvatro.android.widget.MenuDrawerLayout;

/** MenuDrawerLayout's own drawer listener: it keeps the latest slide offset in dragOffset. */
public final class MenuDrawerListener implements DrawerLayout.DrawerListener {
    public final MenuDrawerLayout layout;
    public final int kind;

    public MenuDrawerListener(MenuDrawerLayout layout, int kind) {
        this.layout = layout;
        this.kind = kind;
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        // DrawerLayout reports 0 when closed and 1 when fully open, so the field holds the last
        // position seen.
        layout.dragOffset = slideOffset;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
    }

    @Override
    public void onDrawerClosed(View drawerView) {
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }
}
