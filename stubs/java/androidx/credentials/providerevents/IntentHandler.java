/*
 * Stand-in for androidx.credentials.providerevents (credential import and export between
 * providers, Android 14+), which the registry does not serve: only the members the app calls.
 * It answers as a device with no other credential provider.
 */
package androidx.credentials.providerevents;

import android.content.Intent;

import androidx.credentials.providerevents.exception.ImportCredentialsException;
import androidx.credentials.providerevents.transfer.ImportCredentialsResponse;
import androidx.credentials.providerevents.transfer.ProviderImportCredentialsRequest;

public final class IntentHandler {
    static final String EXTRA_ERROR_TYPE = "androidx.credentials.providerevents.extra.ERROR_TYPE";
    static final String EXTRA_ERROR_MESSAGE = "androidx.credentials.providerevents.extra.ERROR_MESSAGE";
    static final String EXTRA_RESPONSE_JSON = "androidx.credentials.providerevents.extra.RESPONSE_JSON";

    private IntentHandler() {
    }

    /** Only the system hands a provider such a request; with no system side there is none. */
    public static ProviderImportCredentialsRequest retrieveProviderImportCredentialsRequest(Intent intent) {
        // This always returns null, whatever the intent holds. The library's version reads the
        // request the system placed in the intent.
        return null;
    }

    public static void setImportCredentialsException(Intent intent, ImportCredentialsException exception) {
        intent.putExtra(EXTRA_ERROR_TYPE, exception.getClass().getName());
        intent.putExtra(EXTRA_ERROR_MESSAGE, exception.getMessage());
    }

    public static void setImportCredentialsResponse(Intent intent, ImportCredentialsResponse response) {
        intent.putExtra(EXTRA_RESPONSE_JSON, response.getResponseJson());
    }
}
