/*
 * Static table that maps each KeyPosition styleable attribute id to an integer code from 1 to 12,
 * each code used exactly once, filled when the class loads.
 */
package unnamed;

import android.util.SparseIntArray;

public abstract class KeyPositionAttributes {
    public static final SparseIntArray KEY_POSITION_ATTRIBUTES = new SparseIntArray();

    static {
        KEY_POSITION_ATTRIBUTES.append(StyleableIds.KeyPosition_motionTarget, 1);
        KEY_POSITION_ATTRIBUTES.append(StyleableIds.KeyPosition_framePosition, 2);
        KEY_POSITION_ATTRIBUTES.append(StyleableIds.KeyPosition_transitionEasing, 3);
        KEY_POSITION_ATTRIBUTES.append(StyleableIds.KeyPosition_curveFit, 4);
        KEY_POSITION_ATTRIBUTES.append(StyleableIds.KeyPosition_drawPath, 5);
        KEY_POSITION_ATTRIBUTES.append(StyleableIds.KeyPosition_percentX, 6);
        KEY_POSITION_ATTRIBUTES.append(StyleableIds.KeyPosition_percentY, 7);
        // From here on the codes are not in append order, but SparseIntArray.append falls back to
        // a sorted insert when keys are not increasing, so lookups by attribute id are unaffected.
        KEY_POSITION_ATTRIBUTES.append(StyleableIds.KeyPosition_keyPositionType, 9);
        KEY_POSITION_ATTRIBUTES.append(StyleableIds.KeyPosition_sizePercent, 8);
        KEY_POSITION_ATTRIBUTES.append(StyleableIds.KeyPosition_percentWidth, 11);
        KEY_POSITION_ATTRIBUTES.append(StyleableIds.KeyPosition_percentHeight, 12);
        KEY_POSITION_ATTRIBUTES.append(StyleableIds.KeyPosition_pathMotionArc, 10);
    }
}
