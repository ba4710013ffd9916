/*
 * Wraps platform window insets and serves the system gesture, mandatory system gesture and
 * tappable element insets as Insets2 values. Each one is converted from the platform object on
 * first request and cached in a public field for later calls.
 */
package unnamed;

import android.view.WindowInsets;

/**
 * Window insets that read the gesture and tappable element insets from the platform insets.
 */
public class Api29WindowInsets extends WindowInsetsWithCutout {
    /**
     * Each cache stays null until its getter runs, and null means not yet converted, so setting a
     * field back to null makes the next getter call convert again.
     */
    public Insets2 systemGestureInsets = null;
    public Insets2 mandatorySystemGestureInsets = null;
    public Insets2 tappableElementInsets = null;

    public Api29WindowInsets(WindowInsetsCompat windowInsetsCompat,
            WindowInsets w) {
        super(windowInsetsCompat, w);
    }

    @Override
    public Insets2 getSystemGestureInsets() {
        if (systemGestureInsets == null) {
            systemGestureInsets = Insets2.toCompatInsets(this.platformInsets.getSystemGestureInsets());
        }
        return systemGestureInsets;
    }

    @Override
    public Insets2 getMandatorySystemGestureInsets() {
        if (mandatorySystemGestureInsets == null) {
            mandatorySystemGestureInsets = Insets2.toCompatInsets(
                    this.platformInsets.getMandatorySystemGestureInsets());
        }
        return mandatorySystemGestureInsets;
    }

    @Override
    public Insets2 getTappableElementInsets() {
        if (tappableElementInsets == null) {
            tappableElementInsets = Insets2.toCompatInsets(this.platformInsets.getTappableElementInsets());
        }
        return tappableElementInsets;
    }

    @Override
    public WindowInsetsCompat inset(int left, int top, int right, int bottom) {
        // Builds a new compat wrapper around the platform's own inset result rather than changing
        // this object, passing null as the first argument.
        return WindowInsetsCompat.toWindowInsetsCompat(
                null, platformInsets.inset(left, top, right, bottom));
    }

    @Override
    public void setStableInsets(Insets2 stableInsets) {
        // Intentionally does nothing
    }
}
