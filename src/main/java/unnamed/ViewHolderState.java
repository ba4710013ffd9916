/*
 * A mutable record of a panel's state: its container and views, menu and presenters, a saved menu
 * Bundle, the open, handled, prepared, refresh and expanded flags, and layout ints. It has no
 * logic, so callers update every field directly.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

public final class ViewHolderState {
    public PanelContainer decorView;
    public int gravity;
    public int featureId;
    public View createdPanelView;
    public View shownPanelView;
    public cm2 menu;
    public PanelPresenter overflowPresenter;
    public jf0 listMenuPresenter;
    public Bundle frozenMenuState;
    public boolean isOpen;
    public boolean isHandled;
    public boolean isPrepared;

    public boolean refreshMenuContent;
    public boolean isExpanded;
    public int windowAnimations;
    public int backgroundResId;
}
