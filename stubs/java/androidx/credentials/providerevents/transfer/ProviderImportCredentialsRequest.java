/*
 * Stand-in for androidx.credentials.providerevents (credential import and export between
 * providers, Android 14+), which the registry does not serve: only the members the app calls.
 * It answers as a device with no other credential provider.
 */
package androidx.credentials.providerevents.transfer;

import androidx.credentials.provider.CallingAppInfo;

public final class ProviderImportCredentialsRequest {
    private final String credId;
    private final CallingAppInfo callingAppInfo;

    public ProviderImportCredentialsRequest(String credId, CallingAppInfo callingAppInfo) {
        this.credId = credId;
        this.callingAppInfo = callingAppInfo;
    }

    public String getCredId() {
        return credId;
    }

    public CallingAppInfo getCallingAppInfo() {
        return callingAppInfo;
    }
}
