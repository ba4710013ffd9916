/*
 * Immutable value holding a label, its view and a visibility flag. Equality, hash and text form
 * are all built from those three fields.
 */
package unnamed;

import android.view.View;
import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.Intrinsics;

public final class IdentityFieldItem {
    public final CharSequence label;
    public final View layout;
    public final boolean visible;

    public IdentityFieldItem(CharSequence label, View layout, boolean visible) {
        // These calls throw NullPointerException at once for a null label or layout, so both
        // fields are non-null and hashCode can call them directly.
        label.getClass();
        layout.getClass();
        this.label = label;
        this.layout = layout;
        this.visible = visible;
    }

    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof IdentityFieldItem)) {
            return false;
        }
        object = (IdentityFieldItem)object;
        if (!Intrinsics.areEqual(this.label, ((IdentityFieldItem)object).label)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.layout, ((IdentityFieldItem)object).layout)) {
            return false;
        }
        return this.visible == ((IdentityFieldItem)object).visible;
    }

    public final int hashCode() {
        int labelHash = this.label.hashCode();
        int layoutHash = this.layout.hashCode();
        // Combines the hashes in field order with multiplier 31. For example, label hash 1, layout
        // hash 2 and visible false (Boolean hash 1237) give (1*31+2)*31+1237 = 2260.
        return Boolean.hashCode(this.visible) + (labelHash * 31 + layoutHash) * 31;
    }

    public final String toString() {
        CharSequence label = this.label;
        View layout = this.layout;
        boolean visible = this.visible;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("IdentityFieldItem(label=");
        stringBuilder.append(label);
        stringBuilder.append(", layout=");
        stringBuilder.append(layout);
        stringBuilder.append(", visible=");
        stringBuilder.append(visible);
        stringBuilder.append(')');
        return stringBuilder.toString();
    }
}
