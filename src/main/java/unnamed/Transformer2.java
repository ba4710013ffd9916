/*
 * Takes a Material CornerSize and returns a CornerSize.
 */
package unnamed;

import com.google.android.material.shape.CornerSize;

public interface Transformer2 {
    CornerSize transform(CornerSize cornerSize);
}
