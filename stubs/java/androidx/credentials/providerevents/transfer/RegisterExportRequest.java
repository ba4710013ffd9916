/*
 * Stand-in for androidx.credentials.providerevents (credential import and export between
 * providers, Android 14+), which the registry does not serve: only the members the app calls.
 * It answers as a device with no other credential provider.
 */
package androidx.credentials.providerevents.transfer;

import android.content.Context;

import java.util.List;

public final class RegisterExportRequest {
    private final List<ExportEntry> entries;

    private RegisterExportRequest(List<ExportEntry> entries) {
        this.entries = entries;
    }

    public static RegisterExportRequest create(Context context, List<ExportEntry> entries) {
        return new RegisterExportRequest(entries);
    }

    public List<ExportEntry> getEntries() {
        return entries;
    }
}
