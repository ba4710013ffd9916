/*
 * Runs one export or import job on target, chosen by type. Type 0 treats target as an
 * ExportProgressFragment and starts an export, and any other value treats it as an
 * ImportProgressFragment and runs an import. Both paths pass timeout and a progress listener
 * around progressBar to the EximManager. When the job ends they post a success or failure runnable
 * to the activity's UI thread. Exceptions are logged and turned into the failure runnable instead
 * of being thrown from run.
 */
package unnamed;

import android.app.Activity;
import android.util.Log;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;

import com.cyvatro.android.activity.exim.ExportActivity;
import com.cyvatro.android.logging.SpLog;
import io.reactivex.functions.Action;

public final class ExportImportProgressRunnable implements Action {

    /**
     * 0 selects export and any other value selects import, so target must be of the matching
     * fragment type or the cast in run throws.
     */
    public final int type;

    public final EximBaseFragment target;

    public final long timeout;

    public final ProgressBar progressBar;


    @Override
    public final void run() {
        switch (type) {
            case 0: {
                ExportProgressFragment f = (ExportProgressFragment) target;
                try {
                    FragmentActivity ac = f.getActivity();
                    ExportActivity ea = null;
                    if (ac instanceof ExportActivity) {
                        ea = (ExportActivity)ac;
                    }
                    // The CXF export runs only when the host is an ExportActivity with a non-null
                    // providerRequest; otherwise the plain export runs. The listener gets code 0
                    // or 1 for the respective path.
                    if (ea != null && (ea.providerRequest != null)) {

                        EximManager eximManager = f.eximManager;
                        if (eximManager == null) {
                            // throw null ends the branch even if throwUninitialized returns, so a
                            // null eximManager is never dereferenced.
                            PropertyChecks.throwUninitialized("eximManager");
                            throw null;
                        }
                        eximManager.startCxfExport(new ExportProgressListener(f, progressBar, 0), timeout);
                    } else {

                        EximManager eximManager = f.eximManager;
                        if (eximManager == null) {
                            PropertyChecks.throwUninitialized("eximManager");
                            throw null;
                        }
                        eximManager.startExport(new ExportProgressListener(f, progressBar, 1), timeout);
                    }
                    // A detached fragment has no activity, so no result runnable is posted; this
                    // also holds on the failure and import paths.
                    Activity activity = f.getActivity();
                    if (activity != null) {
                        activity.runOnUiThread(new ExportResultRunnable(f, 0));
                    }
                } catch (Exception e) {
                    SpLog.logError("ExportProgressFragment: executeExport failed", e);
                    Activity activity = f.getActivity();
                    if (activity != null) {
                        activity.runOnUiThread(new ExportResultRunnable(f, 1));
                    }
                }
                return;
            }
            default: {
                ImportProgressFragment f = (ImportProgressFragment) target;
                try {
                    // The backup comes first, so if it throws, nothing is imported and the failure
                    // runnable (code 8) is posted.
                    f.createPreImportBackup();

                    EximManager eximManager = f.eximManager;
                    if (eximManager == null) {
                        PropertyChecks.throwUninitialized("eximManager");
                        throw null;
                    }
                    // The import path starts through startSpdbExport with a CallbackDispatcher
                    // (code 15) around the fragment and progress bar.
                    eximManager.startSpdbExport(
                            new CallbackDispatcher(15, f, progressBar), timeout);

                    EximManager currentEximManager = f.eximManager;
                    if (currentEximManager == null) {
                        PropertyChecks.throwUninitialized("eximManager");
                        throw null;
                    }

                    ImportExecutionResult selectionSummary = currentEximManager.getSelectionSummary();
                    // A failed cache refresh is only logged, and the import still goes on to the
                    // success path.
                    if (!f.getSpAppManager().cache()) {
                        Log.e("SpLog", "ImportProgressFragment: cache refresh failed after import");
                    }

                    // With at least one imported item, an already stale refresher triggers an
                    // immediate refresh; otherwise the refresher is only marked stale. With zero
                    // imports the dashboard is left untouched.
                    if (selectionSummary.importedCount > 0) {
                        SecurityDashboard securityDashboard = f.securityDashboardDataRefresher;
                        if (securityDashboard == null) {
                            PropertyChecks.throwUninitialized("securityDashboardDataRefresher");
                            throw null;
                        }
                        if (securityDashboard.getRefresher().isStale()) {
                            securityDashboard.refresh();
                        } else {
                            securityDashboard.getRefresher().setStale(true);
                        }
                    }
                    Activity activity = f.getActivity();
                    if (activity != null) {
                        // The selection summary is handed to the UI-thread runnable (code 11) on
                        // success.
                        activity.runOnUiThread(new DispatchRunnable5(11, f, selectionSummary));
                    }

                } catch (Exception e) {
                    SpLog.logError("ImportProgressFragment: executeImport failed", e);
                    Activity activity = f.getActivity();
                    if (activity != null) {
                        activity.runOnUiThread(new PostTaskRunnable(f, 8));
                    }
                }
                return;
            }

        }
    }

    public ExportImportProgressRunnable(EximBaseFragment target, long timeout, ProgressBar progressBar, int type) {
        this.type = type;
        this.target = target;
        this.timeout = timeout;
        this.progressBar = progressBar;
    }
}
