/*
 * Keeps a view in step with keyboard inset animations. onStart records the view's screen y.
 * onProgress moves the view from the last end offset toward zero by the animation's fraction.
 * onEnd measures how far layout moved the view and translates it back by that amount, which also
 * becomes the starting offset for the next animation.
 */
package unnamed;

import android.view.View;

import java.util.List;

public final class InsetsAnimationCallback extends ActivityDelegate {
    public final View view;
    /**
     * Screen y of the view at the start of the current animation, before layout moves it.
     */
    public int startY;
    public final int[] locationBuffer = new int[2];
    /**
     * Offset applied when the previous animation ended; onProgress interpolates from it toward
     * zero.
     */
    public int lastTranslation;

    public InsetsAnimationCallback(View view) {
        this.view = view;
    }

    @Override
    public final void onPrepare(InsetsAnimation animation) {
        view.setTranslationY(0f);
    }

    @Override
    public final void onStart(InsetsAnimation animation) {
        view.getLocationOnScreen(locationBuffer);
        startY = locationBuffer[1];
    }

    @Override
    public final InsetsCompat2 onProgress(InsetsCompat2 insets, List runningAnimations) {
        for (final InsetsAnimation animation : (List<InsetsAnimation>) runningAnimations) {
            // 8 is the IME inset type
            if ((animation.impl.getTypeMask() & 8) != 0) {
                // Only the first animation carrying that inset type sets the translation; any
                // others in the list are ignored.
                float translation = AnimationUtils2.lerpInt(lastTranslation, animation.impl.getInterpolatedFraction(), 0);
                view.setTranslationY(translation);
                break;
            }
        }
        return insets;
    }

    @Override
    public final DataSourceHolder onEnd(InsetsAnimation animation, DataSourceHolder fraction) {
        view.getLocationOnScreen(locationBuffer);
        // Positive when the view ended higher than it started. For example, a start of 800 and an
        // end of 500 give 300, which shifts the view back down to where it began.
        final int process = startY - locationBuffer[1];
        view.setTranslationY(process);
        lastTranslation = process;
        return fraction;
    }
}
