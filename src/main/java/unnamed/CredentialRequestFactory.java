/*
 * Static wrappers over the android.credentials API. They construct clear, create and get requests,
 * their builders and credential options, or set a single property on an existing create or get
 * builder.
 */
package unnamed;

import android.credentials.ClearCredentialStateRequest;
import android.credentials.CreateCredentialRequest;
import android.credentials.CredentialOption;
import android.credentials.GetCredentialRequest;
import android.os.Bundle;

public abstract class CredentialRequestFactory {

    public static void ensureCredentialApiAvailable() {}
    public static void ensureCreateApiAvailable() {}
    public static void ensureGetApiAvailable() {}

    public static final ClearCredentialStateRequest createClearRequest(final Bundle bundle) {
        return new ClearCredentialStateRequest(bundle);
    }

    /**
     * Marks the create request so the calling app's information is always sent to the credential
     * provider. Returns the same builder for chaining.
     */
    public static final CreateCredentialRequest.Builder withAppInfo(final CreateCredentialRequest.Builder builder) {
        return builder.setAlwaysSendAppInfoToProvider(true);
    }

    /**
     * The parameters are reordered: the platform builder takes the type first, then the request
     * data and candidate query data bundles.
     */
    public static final CreateCredentialRequest.Builder createCreateRequestBuilder(final Bundle requestData, final String type, final Bundle candidateQueryData) {
        return new CreateCredentialRequest.Builder(type, requestData, candidateQueryData);
    }

    /**
     * Passes the arguments in the same order as createCreateRequestBuilder.
     */
    public static final android.credentials.CredentialOption.Builder createCredentialOptionBuilder(final Bundle requestData, final String type, final Bundle candidateQueryData) {
        return new android.credentials.CredentialOption.Builder(type, requestData, candidateQueryData);
    }

    public static final GetCredentialRequest.Builder createGetRequestBuilder(final Bundle bundle) {
        return new GetCredentialRequest.Builder(bundle);
    }

    public static void ensureOptionApiAvailable() {}

    /**
     * Adds to the given builder in place, so options accumulate with each call.
     */
    public static final void addOption(GetCredentialRequest.Builder builder, final CredentialOption credentialOption) {
        builder.addCredentialOption(credentialOption);
    }

    /**
     * Sets the origin on the get request builder in place.
     */
    public static final void applyOrigin(GetCredentialRequest.Builder builder, final String origin) {
        builder.setOrigin(origin);
    }

}
