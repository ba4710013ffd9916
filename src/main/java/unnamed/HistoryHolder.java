/*
 * Immutable pair of a package name and a URL, compared and hashed by value over both fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class HistoryHolder {
    public final String pkgName;
    public final String url;

    public HistoryHolder(String packageName, String url) {
        // Calling getClass on each argument throws NullPointerException for a null. That keeps
        // both fields non-null, so equals, hashCode and toString can use them directly.
        packageName.getClass();
        url.getClass();
        this.pkgName = packageName;
        this.url = url;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HistoryHolder)) {
            return false;
        }
        HistoryHolder other = (HistoryHolder) obj;
        if (!Intrinsics.areEqual(this.pkgName, other.pkgName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.url, other.url)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.url.hashCode() + (this.pkgName.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return Strings.concatFive("HistoryHolder(pkgName=", this.pkgName, ", url=", this.url, ")");
    }
}
