/*
 * Declares how to compute a view's start and end offsets within a ViewGroup.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public interface ViewOffsetCalculator {
    float getStartOffset(View view, ViewGroup viewGroup);

    float getEndOffset(View view, ViewGroup viewGroup);
}
