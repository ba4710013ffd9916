/*
 * Value object pairing an item preview with an account name and a display URL, with equality,
 * hashing and a string form built over all three.
 */
package unnamed;

import com.cyvatro.android.spexim.api.ifc.EximItemPreview;
import kotlin.jvm.internal.Intrinsics;

public final class MultiLoginAccount extends ParcelWriter {
    public final EximItemPreview accountPreview;
    public final String accountName;
    public final String urlDisplay;

    public MultiLoginAccount(EximItemPreview eximItemPreview, String str, String str2) {
        this.accountPreview = eximItemPreview;
        this.accountName = str;
        this.urlDisplay = str2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The preview is compared by identity, not by equals. The name uses equals, so this side's
        // name must be non-null. urlDisplay is compared null-safely.
        return obj instanceof MultiLoginAccount && this.accountPreview == ((MultiLoginAccount) obj).accountPreview && this.accountName.equals(((MultiLoginAccount) obj).accountName) && Intrinsics.areEqual(this.urlDisplay, ((MultiLoginAccount) obj).urlDisplay);
    }

    @Override
    public final int hashCode() {
        // Combines the preview hash times 31 with the name through combineHash, then adds the
        // URL's hash. A null urlDisplay throws here even though equals accepts it.
        return this.urlDisplay.hashCode() + StringUtils.combineHash(this.accountPreview.hashCode() * 31, 31, this.accountName);
    }

    @Override
    public final String toString() {
        return StringUtils.closeWith(new StringBuilder("MultiLoginAccount(accountPreview=").append(this.accountPreview).append(", accountName=").append(this.accountName).append(", urlDisplay="), this.urlDisplay, ")");
    }
}
