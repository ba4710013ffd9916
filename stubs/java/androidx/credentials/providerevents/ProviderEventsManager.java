/*
 * Stand-in for androidx.credentials.providerevents (credential import and export between
 * providers, Android 14+), which the registry does not serve: only the members the app calls.
 * It answers as a device with no other credential provider.
 */
package androidx.credentials.providerevents;

import android.content.Context;
import android.os.CancellationSignal;

import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.providerevents.exception.ImportCredentialsException;
import androidx.credentials.providerevents.exception.ImportCredentialsNoExportOptionException;
import androidx.credentials.providerevents.exception.RegisterExportException;
import androidx.credentials.providerevents.transfer.ImportCredentialsRequest;
import androidx.credentials.providerevents.transfer.ProviderImportCredentialsResponse;
import androidx.credentials.providerevents.transfer.RegisterExportRequest;
import androidx.credentials.providerevents.transfer.RegisterExportResponse;

import java.util.concurrent.Executor;

public final class ProviderEventsManager {

    private ProviderEventsManager() {
    }

    public static ProviderEventsManager create(Context context) {
        return new ProviderEventsManager();
    }

    /** No other provider offers its credentials, so every request ends in "no export option". */
    public void importCredentialsAsync(Context context, ImportCredentialsRequest request, CancellationSignal cancellationSignal,
            Executor executor, CredentialManagerCallback<ProviderImportCredentialsResponse, ImportCredentialsException> callback) {
        executor.execute(() -> callback.onError(
                new ImportCredentialsNoExportOptionException("No credential provider offers an export")));
    }

    /** The registration is kept by nobody, and accepted. */
    public void registerExportAsync(RegisterExportRequest request, Executor executor,
            CredentialManagerCallback<RegisterExportResponse, RegisterExportException> callback) {
        executor.execute(() -> callback.onResult(new RegisterExportResponse()));
    }
}
