/*
 * Stand-in for androidx.credentials.providerevents (credential import and export between
 * providers, Android 14+), which the registry does not serve: only the members the app calls.
 * It answers as a device with no other credential provider.
 */
package androidx.credentials.providerevents.transfer;

public final class ImportCredentialsResponse {
    private final String responseJson;

    public ImportCredentialsResponse(String responseJson) {
        this.responseJson = responseJson;
    }

    public String getResponseJson() {
        return responseJson;
    }
}
