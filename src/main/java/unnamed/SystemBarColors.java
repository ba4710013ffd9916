/*
 * Immutable value pairing a status bar color with a navigation bar color, compared by value.
 * Either color may be null when built directly, but the Context constructor resolves both from
 * color resource ids.
 */
package unnamed;

import android.content.Context;
import kotlin.jvm.internal.Intrinsics;

public final class SystemBarColors {

	public final Integer statusBarColor;
	public final Integer navBarColor;

	/**
	 * The ids are unboxed for getColor, so a null id throws NullPointerException; the resolved
	 * colors are never null.
	 */
	public SystemBarColors(Context context, Integer statusBarColorId, Integer navBarColorId) {
		this(
			context.getColor(statusBarColorId),
			context.getColor(navBarColorId)
		);
	}

	public SystemBarColors(Integer statusBarColor, Integer navBarColor) {
		this.statusBarColor = statusBarColor;
		this.navBarColor = navBarColor;
	}

	@Override
	public boolean equals(Object other) {
		if (this == other) return true;
		if (!(other instanceof SystemBarColors)) return false;

		final SystemBarColors that = (SystemBarColors) other;
		// Intrinsics.areEqual treats two nulls as equal, matching the null handling in hashCode.
		return (Intrinsics.areEqual(this.statusBarColor, that.statusBarColor) && Intrinsics.areEqual(this.navBarColor, that.navBarColor));
	}

	@Override
	public int hashCode() {
		// Null counts as 0, e.g. colors 1 and 2 give 31 * 1 + 2 = 33.
		int result = statusBarColor == null ? 0 : statusBarColor.hashCode();
		result = 31 * result + (navBarColor == null ? 0 : navBarColor.hashCode());
		return result;
	}

	@Override
	public String toString() {
		return "SystemBarColors(statusBarColor=" + statusBarColor + ", navBarColor=" + navBarColor + ")";
	}
}
