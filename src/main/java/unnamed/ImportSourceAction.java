/*
 * Action for an import options fragment that moves its host ImportActivity to an import step
 * chosen by kind. Both kinds do nothing when the host is not an ImportActivity, and otherwise
 * reset the import/export manager first. Kind 0 shows the import-from-app step. On API 34 or later
 * it then asks the provider events manager to import passkeys, basic-auth and generated-password
 * credentials, with the result handled on the main executor; on lower levels it shows the
 * unexpected-error step. Other kinds show the file source step. Unit is always returned.
 */
package unnamed;

import android.os.Build;
import android.os.CancellationSignal;

import androidx.credentials.providerevents.ProviderEventsManager;
import androidx.credentials.providerevents.transfer.ImportCredentialsRequest;
import androidx.fragment.app.FragmentActivity;

import com.cyvatro.android.activity.exim.ImportActivity;
import com.cyvatro.android.logging.SpLog;

import java.util.concurrent.Executor;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.collections.EmptySet;

public final class ImportSourceAction implements Function0 {
    public final int kind;
    public final ImportOptionsFragment owner;

    public ImportSourceAction(ImportOptionsFragment importOptionsFragment, int i) {
        this.kind = i;
        this.owner = importOptionsFragment;
    }

    @Override
    public final Object invoke() {
        FragmentActivity hostActivity;
        int i = this.kind;
        Unit unit = Unit.INSTANCE;
        ImportActivity importActivity = null;
        ImportOptionsFragment importOptionsFragment = this.owner;
        switch (i) {
            case 0:
                hostActivity = importOptionsFragment.getHostActivity();
                // instanceof gives false for a null or foreign host, so importActivity stays null
                // and all work is skipped.
                ImportActivity importActivity2 = hostActivity instanceof ImportActivity ? (ImportActivity) hostActivity : importActivity;
                if (importActivity2 != null) {
                    importActivity2.getEximManager().reset();
                    // The step is shown before the SDK check, so on older devices it is at once
                    // replaced by the error step.
                    importActivity2.showStep(ImportStep.IMPORT_FROM_APP, false);
                    int sdk = Build.VERSION.SDK_INT;
                    // Provider-events import requires API level 34
                    if (sdk < 34) {
                        SpLog.logInfo("ImportActivity: provider-events import is not supported on SDK " + sdk);
                        importActivity2.showStep(ImportStep.IMPORT_FROM_APP_UNEXPECTED_ERROR, false);
                        return unit;
                    }
                    SpLog.logInfo("ImportActivity: provider-events import started");
                    ImportCredentialsRequest request = new ImportCredentialsRequest(CollectionUtils.toSet(new String[]{"passkey", "basic-auth", "generated-password"}), EmptySet.INSTANCE);
                    ProviderEventsManager manager = ProviderEventsManager.Companion.create(importActivity2);
                    CancellationSignal signal = new CancellationSignal();
                    Executor executor = Preconditions3.getMainExecutor(importActivity2);
                    executor.getClass();
                    // The TypedHolder2 wrapping the activity is passed as the callback, and
                    // results are delivered through the activity's main executor.
                    manager.importCredentialsAsync(importActivity2, request, signal, executor, new TypedHolder2((Object) importActivity2, 1));
                }
                return unit;
            default:
                hostActivity = importOptionsFragment.getHostActivity();
                if (hostActivity instanceof ImportActivity) {
                    importActivity = (ImportActivity) hostActivity;
                }
                if (importActivity != null) {
                    importActivity.getEximManager().reset();
                    importActivity.showStep(ImportStep.FILE_SOURCE, false);
                }
                return unit;
        }
    }
}
