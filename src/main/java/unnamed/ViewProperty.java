/*
 * Reads and writes one View alpha or transform value chosen by propertyId. Ids 0 to 6 map to
 * alpha, translation X and Y, scale X and Y, rotation, and rotation X. Any other id falls through
 * to rotation Y.
 */
package unnamed;

import android.view.View;

public final class ViewProperty extends PropertyAccessor {

    /**
     * Fixed at construction and not range-checked, so an id such as 7 or -1 reads and writes
     * rotationY.
     */
    public final int propertyId;

    static final int TYPE_ALPHA = 0;
    static final int TYPE_TRANSLATION_X = 1;
    static final int TYPE_TRANSLATION_Y = 2;
    static final int TYPE_SCALE_X = 3;
    static final int TYPE_SCALE_Y = 4;
    static final int TYPE_ROTATION = 5;
    static final int TYPE_ROTATION_X = 6;

    public ViewProperty(final int propertyId) {
        this.propertyId = propertyId;
    }

    @Override
    public final float getValue(Object target) {
        switch (propertyId) {
            case TYPE_ALPHA:
                return ((View) target).getAlpha();
            case TYPE_TRANSLATION_X:
                return ((View) target).getTranslationX();
            case TYPE_TRANSLATION_Y:
                return ((View) target).getTranslationY();
            case TYPE_SCALE_X:
                return ((View) target).getScaleX();
            case TYPE_SCALE_Y:
                return ((View) target).getScaleY();
            case TYPE_ROTATION:
                return ((View) target).getRotation();
            case TYPE_ROTATION_X:
                return ((View) target).getRotationX();
            default:
                // Rotation Y has no constant and is reached only through the default branch.
                return ((View) target).getRotationY();
        }
    }

    @Override
    public final void setValue(Object target, float value) {
        switch (propertyId) {
            // Alpha normally runs from 0, fully transparent, to 1, opaque; the value is passed to
            // the View unchanged.
            case TYPE_ALPHA:
                ((View) target).setAlpha(value);
                break;
            case TYPE_TRANSLATION_X:
                ((View) target).setTranslationX(value);
                break;
            case TYPE_TRANSLATION_Y:
                ((View) target).setTranslationY(value);
                break;
            case TYPE_SCALE_X:
                ((View) target).setScaleX(value);
                break;
            case TYPE_SCALE_Y:
                ((View) target).setScaleY(value);
                break;
            case TYPE_ROTATION:
                ((View) target).setRotation(value);
                break;
            case TYPE_ROTATION_X:
                ((View) target).setRotationX(value);
                break;
            default:
                ((View) target).setRotationY(value);
                break;
        }
    }
}
