/*
 * Mutable record of a panel transition between two view groups, with their heights.
 */
package unnamed;

import android.view.ViewGroup;

public final class PanelLayoutState {
    public boolean isAnimating;
    public int startHeight;
    public int endHeight;
    public ViewGroup from;
    public ViewGroup to;
    public boolean anim;
}
