/*
 * Scroll callback base: only onEnd has to be implemented, and onStart and onScrolled do nothing
 * unless overridden.
 */
package unnamed;

public abstract class ScrollListener {
    public void onStart(int state) {
    }

    public abstract void onEnd(int position);

    public void onScrolled(int position, float offset, int offsetPixels) {
    }
}
