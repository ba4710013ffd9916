/*
 * Adapts two static ImportCredentialsController handlers to Callback3, picked by the kind set at
 * construction. Kind 0 passes obj as an ImportRequest to i, and any other kind passes it as an
 * ImportCredentialsException to f. Whatever the handler returns is returned.
 */
package unnamed;

import androidx.credentials.providerevents.exception.ImportCredentialsException;
import androidx.credentials.providerevents.playservices.controller.ImportCredentialsController;

public final class ImportCredentialsCallback implements Callback3 {
    public final int kind;
    public final ImportCredentialsController controller;

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        ImportCredentialsController importCredentialsController = this.controller;
        // A value whose type does not fit the kind throws ClassCastException.
        switch (i) {
            case 0:
                return ImportCredentialsController.i(importCredentialsController, (ImportRequest) obj);
            default:
                return ImportCredentialsController.f(importCredentialsController, (ImportCredentialsException) obj);
        }
    }

    public ImportCredentialsCallback(ImportCredentialsController importCredentialsController, int i) {
        this.kind = i;
        this.controller = importCredentialsController;
    }
}
