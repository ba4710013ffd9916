/*
 * Stand-in for androidx.credentials.providerevents (credential import and export between
 * providers, Android 14+), which the registry does not serve: only the members the app calls.
 * It answers as a device with no other credential provider.
 */
package androidx.credentials.providerevents.exception;

public final class ImportCredentialsCancellationException extends ImportCredentialsException {
    public ImportCredentialsCancellationException(CharSequence message) {
        super(message);
    }
}
