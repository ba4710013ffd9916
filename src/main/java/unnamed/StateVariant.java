/*
 * Holds one variant read from XML attributes: an optional ConstraintSet taken from a layout
 * resource and up to four size bounds. isInRegion answers whether a width and height fall inside
 * that region by comparing numbers only. The constructor reads the attributes of the parser's
 * current element and recycles the TypedArray before returning.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.Log;
import android.util.Xml;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class StateVariant {
    public androidx.constraintlayout.widget.ConstraintSet constraintSet;
    public int constraintsId;
    public float minWidth;
    public float minHeight;
    public float maxWidth;
    public float maxHeight;

    public StateVariant(Context context, XmlResourceParser xmlResourceParser) {
        // NaN marks a bound as absent and -1 marks no constraints resource; attributes read below
        // overwrite these.
        this.minWidth = Float.NaN;
        this.minHeight = Float.NaN;
        this.maxWidth = Float.NaN;
        this.maxHeight = Float.NaN;
        this.constraintsId = -1;
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(Xml.asAttributeSet(xmlResourceParser), StyleableIds.Variant);
        int indexCount = obtainStyledAttributes.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int index = obtainStyledAttributes.getIndex(i);
            if (index == StyleableIds.Variant_constraints) {
                this.constraintsId = obtainStyledAttributes.getResourceId(index, this.constraintsId);
                String resourceTypeName = context.getResources().getResourceTypeName(this.constraintsId);
                context.getResources().getResourceName(this.constraintsId);
                // Only a layout resource is inflated and cloned; any other type keeps the id but
                // leaves constraintSet null.
                if ("layout".equals(resourceTypeName)) {
                    this.constraintSet = new androidx.constraintlayout.widget.ConstraintSet();
                    // The layout's root must be a ConstraintLayout or the cast throws; it is
                    // inflated without a parent only to copy its constraints.
                    this.constraintSet.clone((ConstraintLayout) LayoutInflater.from(context).inflate(this.constraintsId, null));
                }
            } else if (index == StyleableIds.Variant_region_heightLessThan) {
                // getDimension returns pixels, so all four bounds are in pixels; the LessThan
                // attributes set maxima and the MoreThan ones set minima.
                this.maxHeight = obtainStyledAttributes.getDimension(index, this.maxHeight);
            } else if (index == StyleableIds.Variant_region_heightMoreThan) {
                this.minHeight = obtainStyledAttributes.getDimension(index, this.minHeight);
            } else if (index == StyleableIds.Variant_region_widthLessThan) {
                this.maxWidth = obtainStyledAttributes.getDimension(index, this.maxWidth);
            } else if (index == StyleableIds.Variant_region_widthMoreThan) {
                this.minWidth = obtainStyledAttributes.getDimension(index, this.minWidth);
            } else {
                Log.v("ConstraintLayoutStates", "Unknown tag");
            }
        }
        obtainStyledAttributes.recycle();
    }

    // A NaN bound means that side of the region is open.
    public final boolean isInRegion(float width, float height) {
        // Bounds are inclusive: with minWidth 600, a width of 599 fails and a width of 600 passes.
        if (!Float.isNaN(this.minWidth) && width < this.minWidth) {
            return false;
        }
        if (!Float.isNaN(this.minHeight) && height < this.minHeight) {
            return false;
        }
        if (!Float.isNaN(this.maxWidth) && width > this.maxWidth) {
            return false;
        }
        // A NaN argument passes every bound, because any comparison with NaN is false.
        return Float.isNaN(this.maxHeight) || !(height > this.maxHeight);
    }
}
