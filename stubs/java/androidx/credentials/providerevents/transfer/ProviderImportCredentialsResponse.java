/*
 * Stand-in for androidx.credentials.providerevents (credential import and export between
 * providers, Android 14+), which the registry does not serve: only the members the app calls.
 * It answers as a device with no other credential provider.
 */
package androidx.credentials.providerevents.transfer;

import androidx.credentials.provider.CallingAppInfo;

public final class ProviderImportCredentialsResponse {
    private final ImportCredentialsResponse response;
    private final CallingAppInfo callingAppInfo;

    public ProviderImportCredentialsResponse(ImportCredentialsResponse response, CallingAppInfo callingAppInfo) {
        this.response = response;
        this.callingAppInfo = callingAppInfo;
    }

    public ImportCredentialsResponse getResponse() {
        return response;
    }

    public CallingAppInfo getCallingAppInfo() {
        return callingAppInfo;
    }
}
