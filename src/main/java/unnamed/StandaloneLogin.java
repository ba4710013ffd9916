package unnamed;

import com.cyvatro.android.spexim.api.ifc.EximItemPreview;
import kotlin.jvm.internal.Intrinsics;

/**
 * A value holder whose equality mixes reference and content comparison.
 */
public final class StandaloneLogin extends ParcelWriter {

    public final EximItemPreview accountPreview;
    public final String accountName;
    public final String urlDisplay;
    public final EximItemPreview loginPreview;
    public final String username;

    public StandaloneLogin(
            EximItemPreview accountPreview,
            EximItemPreview loginPreview,
            String accountName,
            String urlDisplay,
            String username
    ) {
        this.accountPreview = accountPreview;
        this.accountName = accountName;
        this.urlDisplay = urlDisplay;
        this.loginPreview = loginPreview;
        this.username = username;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof StandaloneLogin)) return false;

        StandaloneLogin rec = (StandaloneLogin) other;
        // Both previews are compared by reference, not by equals. accountName and username are
        // compared with equals on this object's fields, so a null in either field throws
        // NullPointerException.
        return this.accountPreview == rec.accountPreview
                && this.accountName.equals(rec.accountName)
                && Intrinsics.areEqual(this.urlDisplay, rec.urlDisplay)
                && this.loginPreview == rec.loginPreview
                && this.username.equals(rec.username);
    }

    @Override
    public int hashCode() {
        // Follows the field order of equals with a multiplier of 31. A null username,
        // accountPreview or loginPreview throws NullPointerException here.
        return this.username.hashCode() + (StringUtils5.hashWith(StringUtils5.hashWith(this.accountPreview.hashCode() * 31, 31, this.accountName), 31, this.urlDisplay) + this.loginPreview.hashCode()) * 31;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("StandaloneLogin(accountPreview=");
        builder.append(this.accountPreview);
        builder.append(", accountName=");
        builder.append(this.accountName);
        builder.append(", urlDisplay=");
        builder.append(this.urlDisplay);
        builder.append(", loginPreview=");
        builder.append(this.loginPreview);
        builder.append(", username=");
        return StringUtils5.appendToString(builder, this.username, ")");
    }
}
