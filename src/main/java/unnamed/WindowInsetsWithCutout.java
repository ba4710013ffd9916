/*
 * Insets wrapper that adds display-cutout access to the platform WindowInsets it holds. getCutout
 * wraps the platform cutout, or returns null when the display has none. consumeDisplayCutout
 * returns a new wrapper around insets whose cutout is consumed. Equality compares the insets, the
 * visible insets and the visibility state. hashCode uses only the insets, so equal objects still
 * hash alike.
 */
package unnamed;

import android.view.DisplayCutout;
import android.view.WindowInsets;

import java.util.Objects;

public class WindowInsetsWithCutout extends InsetsCompatApi {
    public WindowInsetsWithCutout(InsetsCompat2 insetsCompat2, WindowInsets windowInsets) {
        super(insetsCompat2, windowInsets);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WindowInsetsWithCutout)) {
            return false;
        }
        WindowInsetsWithCutout windowInsetsWithCutout = (WindowInsetsWithCutout) obj;
        return Objects.equals(this.insets, windowInsetsWithCutout.insets) && Objects.equals(this.visibleInsets, windowInsetsWithCutout.visibleInsets) && InsetsCompatImpl.visibilityEquals(this.visibilityState, windowInsetsWithCutout.visibilityState);
    }

    @Override
    public DisplayCutoutCompat getCutout() {
        DisplayCutout displayCutout = this.insets.getDisplayCutout();
        if (displayCutout == null) {
            return null;
        }
        return new DisplayCutoutCompat(displayCutout);
    }

    @Override
    public int hashCode() {
        return this.insets.hashCode();
    }

    @Override
    public InsetsCompat2 consumeDisplayCutout() {
        return InsetsCompat2.fromWindowInsets(null, this.insets.consumeDisplayCutout());
    }
}
