/*
 * Base insets behavior that answers every query with a neutral value: each Insets2 getter returns
 * NONE or falls back to getSystemWindowInsets, which is NONE here, both flags are false, the
 * cutout is null, and the setters and applyToView do nothing. equals and hashCode are built from
 * the overridable getters, so a subclass that overrides them changes equality too. CONSUMED is
 * computed once at class load, choosing a builder by SDK level.
 */
package unnamed;

import android.os.Build;
import android.view.View;

import java.util.Objects;

public class InsetsCompat {
    public static final WindowInsetsWrapper CONSUMED;
    /**
     * The owning wrapper; getInsets, getInsetsIgnoringVisibility and getStableInsets all return it
     * unchanged.
     */
    public final WindowInsetsWrapper insets;

    public boolean isConsumed() {
        return false;
    }

    public boolean isRound() {
        return false;
    }

    static {
        int sdkInt = Build.VERSION.SDK_INT;
        // Picks a builder for SDK 34 and up, 30 to 33, 29, or older, builds a wrapper, then walks
        // getInsets, getInsetsIgnoringVisibility and getStableInsets through each wrapper's insets
        // field; on SDK 31, for example, the DefaultWriter branch is taken.
        CONSUMED = (sdkInt >= 34 ? new StatusReporter() : sdkInt >= 30 ? new DefaultWriter() : sdkInt >= 29 ? new InsetsApi29() : new InsetsBase())
                .build().insets.getInsets().insets.getInsetsIgnoringVisibility().insets.getStableInsets();
    }

    public InsetsCompat(WindowInsetsWrapper insets) {
        this.insets = insets;
    }

    public WindowInsetsWrapper getInsets() {
        return this.insets;
    }

    public WindowInsetsWrapper getInsetsIgnoringVisibility() {
        return this.insets;
    }

    public WindowInsetsWrapper getStableInsets() {
        return this.insets;
    }

    public void applyToView(View view) {
    }

    public DisplayCutoutInfo getDisplayCutout() {
        return null;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof InsetsCompat)) {
            return false;
        }
        InsetsCompat insetsCompat = (InsetsCompat) obj;
        // Compares the two flags first, then system window, tappable and cutout insets with
        // Objects.equals, which treats two null cutouts as equal.
        return isConsumed() == insetsCompat.isConsumed() && isRound() == insetsCompat.isRound() && Objects.equals(getSystemWindowInsets(), insetsCompat.getSystemWindowInsets()) && Objects.equals(getTappableElementInsets(), insetsCompat.getTappableElementInsets()) && Objects.equals(getDisplayCutout(), insetsCompat.getDisplayCutout());
    }

    public Insets2 getInsetsForType(int typeParams) {
        return Insets2.NONE;
    }

    public Insets2 getImeMaxInsets(int type) {
        // A type mask with the 8 bit set is reported and answered with null instead of NONE, so
        // callers must handle null; type 9 returns null while type 7 returns NONE.
        if ((type & 8) != 0) {
            ErrorLog.report("Unable to query the maximum insets for IME");
            return null;
        }
        return Insets2.NONE;
    }

    public Insets2 getMandatorySystemGestureInsets() {
        return getSystemWindowInsets();
    }

    public int hashCode() {
        // Hashes exactly the five values equals compares, keeping the two consistent.
        return Objects.hash(Boolean.valueOf(isConsumed()), Boolean.valueOf(isRound()), getSystemWindowInsets(), getTappableElementInsets(), getDisplayCutout());
    }

    public Insets2 getTappableElementInsets() {
        return Insets2.NONE;
    }

    public Insets2 getStableInsetsIgnoringVisibility() {
        return getSystemWindowInsets();
    }

    public Insets2 getSystemWindowInsets() {
        return Insets2.NONE;
    }

    public Insets2 getWaterfallInsets() {
        return getSystemWindowInsets();
    }

    public WindowInsetsWrapper replaceInsets(int left, int right, int bottom, int top) {
        // All four amounts are ignored; the shared CONSUMED wrapper is returned.
        return CONSUMED;
    }

    public void setOverrideInsets(Insets2[] overrideInsets) {
    }

    public void setRootWindowInsets(WindowInsetsWrapper insets) {
    }

    public void setStableInsets(Insets2 stableInsets) {
    }

    public void setSystemUiVisibility(int visibility) {
    }
}
