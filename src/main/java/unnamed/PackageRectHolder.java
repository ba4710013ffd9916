/*
 * Pairs a package name with a Rect as a value object whose equality and hash cover both fields.
 */
package unnamed;

import android.graphics.Rect;
import kotlin.jvm.internal.Intrinsics;

public final class PackageRectHolder {
    public final String packageName;
    public final Rect bounds;

    public PackageRectHolder(String pkgName, Rect rect) {
        packageName = pkgName;
        bounds = rect;
    }

    public String toString() {
        return "RectHolder(pkgName=" + this.packageName + ", rect=" + this.bounds + ")";
    }

    public int hashCode() {
        // Computes 31 * name hash + rect hash. Both fields must be non-null here, while equals
        // compares nulls through Intrinsics.areEqual.
        int result = this.packageName.hashCode();
        return result * 31 + this.bounds.hashCode();
    }

    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof PackageRectHolder) {
                PackageRectHolder other = (PackageRectHolder) o;
                if (Intrinsics.areEqual(this.packageName, other.packageName) && Intrinsics.areEqual(this.bounds, other.bounds)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
