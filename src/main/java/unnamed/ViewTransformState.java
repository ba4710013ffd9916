/*
 * Captures a view's translation, elevation, scale and rotation as a snapshot at construction time.
 * Two snapshots can then be compared to tell whether any of those eight values changed. equals and
 * hashCode both use all eight fields.
 */
package unnamed;

import android.view.View;

public final class ViewTransformState {
    public final float elevation;
    public final float rotation;
    public final float rotationX;
    public final float rotationY;
    public final float scaleX;
    public final float scaleY;
    public final float translationX;
    public final float translationY;

    public ViewTransformState(View view) {
        this.translationX = view.getTranslationX();
        this.translationY = view.getTranslationY();
        // Elevation is read through a helper, while the other seven values come straight from
        // View.
        this.elevation = ViewPropertyUtils.getElevation(view);
        this.scaleX = view.getScaleX();
        this.scaleY = view.getScaleY();
        this.rotationX = view.getRotationX();
        this.rotationY = view.getRotationY();
        this.rotation = view.getRotation();
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof ViewTransformState)) {
            return false;
        }
        ViewTransformState viewTransformState = (ViewTransformState) obj;
        // Uses float ==, so 0.0f and -0.0f count as equal, and a NaN field makes a snapshot
        // unequal even to itself.
        return viewTransformState.translationX == this.translationX && viewTransformState.translationY == this.translationY && viewTransformState.elevation == this.elevation && viewTransformState.scaleX == this.scaleX && viewTransformState.scaleY == this.scaleY && viewTransformState.rotationX == this.rotationX && viewTransformState.rotationY == this.rotationY && viewTransformState.rotation == this.rotation;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in declaration order, multiplying by 31 after each one except the last.
        // A zero field contributes 0 rather than its bits, so -0.0f, which equals 0.0f, also
        // hashes the same. For example, with only scaleX set to 1.0f, its bits are multiplied by
        // 31 four times, and int overflow wraps.
        float f = this.translationX;
        int floatToIntBits = (f != 0.0f ? Float.floatToIntBits(f) : 0) * 31;
        float f2 = this.translationY;
        int floatToIntBits2 = (floatToIntBits + (f2 != 0.0f ? Float.floatToIntBits(f2) : 0)) * 31;
        float f3 = this.elevation;
        int floatToIntBits3 = (floatToIntBits2 + (f3 != 0.0f ? Float.floatToIntBits(f3) : 0)) * 31;
        float f4 = this.scaleX;
        int floatToIntBits4 = (floatToIntBits3 + (f4 != 0.0f ? Float.floatToIntBits(f4) : 0)) * 31;
        float f5 = this.scaleY;
        int floatToIntBits5 = (floatToIntBits4 + (f5 != 0.0f ? Float.floatToIntBits(f5) : 0)) * 31;
        float f6 = this.rotationX;
        int floatToIntBits6 = (floatToIntBits5 + (f6 != 0.0f ? Float.floatToIntBits(f6) : 0)) * 31;
        float f7 = this.rotationY;
        int floatToIntBits7 = (floatToIntBits6 + (f7 != 0.0f ? Float.floatToIntBits(f7) : 0)) * 31;
        float f8 = this.rotation;
        return floatToIntBits7 + (f8 != 0.0f ? Float.floatToIntBits(f8) : 0);
    }
}
