/*
 * Gives each view in a transition a start delay scaled by its distance from the centre of the
 * scene root. Views appearing get a positive delay and others a negative one, up to a third of the
 * transition's duration.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.transition.Transition;

public final class VisibilityCirclePropagation extends pl1 {
    public VisibilityCirclePropagation(int i) {
        super(i);
    }

    @Override
    public final long G(ViewGroup sceneRoot, Transition transition, yl4 startValues, yl4 endValues) {
        // With no values on either side there is nothing to place, so no delay.
        if(startValues == null && endValues == null) {
            return 0L;
        }
        // Views that were not visible at the start are measured from their end position and get a positive delay
        yl4 positionValues = startValues;
        int direction;
        if(endValues != null) {
            Integer startVisibility = startValues == null ? null : (Integer)startValues.a.get("android:visibilityPropagation:visibility");
            // A missing start visibility counts as 8 (GONE); only 0 (VISIBLE) keeps the start
            // position and the negative direction.
            int visibility = startVisibility == null ? 8 : startVisibility.intValue();
            if(visibility != 0) {
                positionValues = endValues;
                direction = 1;
            }
            else {
                direction = -1;
            }
        }
        else {
            direction = -1;
        }
        int viewX = pl1.J(positionValues, 0);
        int viewY = pl1.J(positionValues, 1);
        int[] location = new int[2];
        sceneRoot.getLocationOnScreen(location);
        // Centre of the scene root on screen, including its translation.
        int centerX = Math.round(((float)(location[0] + sceneRoot.getWidth() / 2)) + sceneRoot.getTranslationX());
        int centerY = Math.round(((float)(location[1] + sceneRoot.getHeight() / 2)) + sceneRoot.getTranslationY());
        float dx = ((float)centerX) - viewX;
        float dy = ((float)centerY) - viewY;
        float distance = (float)Math.sqrt(dy * dy + dx * dx);
        float width = ((float)sceneRoot.getWidth());
        float height = ((float)sceneRoot.getHeight());
        float spanX = width - 0.0f;
        float spanY = height - 0.0f;
        // The root's diagonal is the largest distance, so fraction runs from 0 at the centre to 1
        // at a corner.
        float maxDistance = (float)Math.sqrt(spanY * spanY + spanX * spanX);
        float fraction = distance / maxDistance;
        // Example: duration 300, direction 1, fraction 0.5 gives round(300 / 3 * 0.5) = 50 ms;
        // direction -1 gives -50.
        long duration = transition.c;
        // A negative duration means none was set; 300 ms is used instead
        return Math.round((duration < 0L ? 300L : duration) * direction / 3.0f * fraction);
    }
}
