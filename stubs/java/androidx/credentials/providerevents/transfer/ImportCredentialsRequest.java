/*
 * Stand-in for androidx.credentials.providerevents (credential import and export between
 * providers, Android 14+), which the registry does not serve: only the members the app calls.
 * It answers as a device with no other credential provider.
 */
package androidx.credentials.providerevents.transfer;

import java.util.Set;

public final class ImportCredentialsRequest {
    private final Set<String> credentialTypes;
    private final Set<String> knownExtensions;

    public ImportCredentialsRequest(Set<String> credentialTypes, Set<String> knownExtensions) {
        this.credentialTypes = credentialTypes;
        this.knownExtensions = knownExtensions;
    }

    public Set<String> getCredentialTypes() {
        return credentialTypes;
    }
}
