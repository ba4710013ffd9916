/*
 * Holds alpha, visibility, visibility mode and motion progress read from a view's XML attributes.
 * parseAttributes fills them from the PropertySet styleable and marks the object as loaded.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

public final class ViewAttributes {
    public boolean loaded;
    public float motionProgress;
    public float alpha;
    public int visibility;
    public int visibilityMode;

    public final void parseAttributes(Context context, AttributeSet set) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(set, StyleableAttrs.PropertySet);
        // loaded becomes true even when the set contains none of the four attributes.
        loaded = true;
        int indexCount = obtainStyledAttributes.getIndexCount();
        // Only attributes present in the set are visited. Absent ones keep their current field
        // values, which also serve as the defaults passed to the getters.
        for (int i = 0; i < indexCount; i++) {
            int index = obtainStyledAttributes.getIndex(i);
            if (index == StyleableAttrs.PropertySet_android_alpha) {
                alpha = obtainStyledAttributes.getFloat(index, alpha);
            } else if (index == StyleableAttrs.PropertySet_android_visibility) {
                visibility = obtainStyledAttributes.getInt(index, visibility);
                // The raw value is used as an index into d.h and replaced by the entry found
                // there.
                visibility = androidx.constraintlayout.widget.d.h[visibility];
            } else if (index == StyleableAttrs.PropertySet_visibilityMode) {
                visibilityMode = obtainStyledAttributes.getInt(index, visibilityMode);
            } else if (index == StyleableAttrs.PropertySet_motionProgress) {
                motionProgress = obtainStyledAttributes.getFloat(index, motionProgress);
            }
        }
        // The TypedArray is released only after every index has been read, since values cannot be
        // read from it after recycle.
        obtainStyledAttributes.recycle();
    }
}
