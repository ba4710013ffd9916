/*
 * Immutable value holder: all three fields are final and are set only by the constructor, so a
 * stored state never changes after it is saved.
 */
package unnamed;

/**
 * A web view's scroll position (as a fraction of its content height) and scale, saved when its
 * render process is lost and applied again once the reloaded page is visible.
 */
public final class SavedViewState {
    /**
     * A fraction, not pixels. For example, 0.5 means halfway down, whatever height the reloaded
     * content ends up having.
     */
    public final float scrollFraction;
    public final float scaleX;
    public final float scaleY;

    public SavedViewState(float scrollFraction, float scaleX, float scaleY) {
        this.scrollFraction = scrollFraction;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }
}
