/*
 * Supplies a view's outline from one of three sources chosen by the kind passed in: the Chip's m
 * object, a rounded rectangle, or a path. target must have the type that kind expects, or
 * getOutline fails with ClassCastException.
 */
package unnamed;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.chip.Chip;

public final class ViewOutlineHelper extends ViewOutlineProvider {
    public final int kind;
    public final Object target;

    public ViewOutlineHelper(Object target, int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void getOutline(View v, Outline outline) {
        switch (this.kind) {
            case 0:
                Chip chip = (Chip) this.target;
                if (chip.m != null) {
                    chip.m.getOutline(outline);
                } else {
                    // Without m the outline only gets zero alpha, which makes any shadow drawn
                    // from it invisible.
                    outline.setAlpha(0.0f);
                }
                return;
            case 1:
                RoundRectOutlineSource roundRectSource = (RoundRectOutlineSource) this.target;
                if (roundRectSource.shape != null && !roundRectSource.bounds.isEmpty()) {
                    // The float bounds are truncated toward zero, so a left of 10.7 becomes 10. A
                    // null shape or empty bounds leave the outline untouched, as does an empty
                    // path below.
                    outline.setRoundRect((int) roundRectSource.bounds.left, (int) roundRectSource.bounds.top, (int) roundRectSource.bounds.right, (int) roundRectSource.bounds.bottom, roundRectSource.cornerRadius);
                    return;
                }
                return;
            default:
                PathOutlineSource pathSource = (PathOutlineSource) this.target;
                if (!pathSource.path.isEmpty()) {
                    outline.setPath(pathSource.path);
                    return;
                }
                return;
        }
    }
}
