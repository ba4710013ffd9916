/*
 * Stand-in for androidx.credentials.providerevents (credential import and export between
 * providers, Android 14+), which the registry does not serve: only the members the app calls.
 * It answers as a device with no other credential provider.
 */
package androidx.credentials.providerevents.transfer;

import android.graphics.Bitmap;

import java.util.List;

public final class ExportEntry {
    private final String id;
    private final CharSequence title;
    private final CharSequence subtitle;
    private final Bitmap icon;
    private final List<String> credentialTypes;

    public ExportEntry(String id, CharSequence title, CharSequence subtitle, Bitmap icon, List<String> credentialTypes) {
        this.id = id;
        this.title = title;
        this.subtitle = subtitle;
        this.icon = icon;
        this.credentialTypes = credentialTypes;
    }

    public String getId() {
        return id;
    }
}
