/*
 * Handles one autofill save request along one of two paths that both end in the service's
 * finishSaveRequest. onSave stores a login in the vault on a background executor and finishes the
 * request once that operation completes. finish ends the request directly, with no error, when no
 * save has begun. The started flag keeps the two paths apart, and the cancelled flag shared with
 * the service goes along when finishing.
 */
package unnamed;

import android.service.autofill.SaveCallback;

import com.cyvatro.android.autofill.AutofillData;
import com.cyvatro.android.autofill.apis.oreo.AutofillServiceOPlus;
import com.cyvatro.android.autofill.apptools.PkgInfo;
import com.cyvatro.android.autofill.interfaces.AutofillSaveRequestInterface;
import com.cyvatro.android.core.async.VaultOperation;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

public final class AutofillSaveTask implements AutofillSaveRequestInterface {
    public final AutofillServiceOPlus service;
    public final AtomicBoolean cancelled;
    public final PkgInfo vault;
    public final long requestId;
    public final SaveCallback callback;
    public final AtomicBoolean started;

    public AutofillSaveTask(AutofillServiceOPlus service, AtomicBoolean cancelled, PkgInfo vault, long requestId, SaveCallback saveCallback) {
        this.service = service;
        this.cancelled = cancelled;
        this.vault = vault;
        this.requestId = requestId;
        this.callback = saveCallback;
        this.started = new AtomicBoolean();
    }

    @Override
    public final void onSave(String url, String username, String password) {
        AtomicBoolean atomicBoolean = this.cancelled;
        // compareAndSet lets only the first onSave call start a save. A repeat call, or any call
        // made after cancellation, does nothing, so one request never launches two vault writes.
        if (!atomicBoolean.get() && this.started.compareAndSet(false, true)) {
            AutofillData autofillData = this.service.sessionHelper;
            ThreadExecutor threadExecutor = new ThreadExecutor(0);
            // The completion shares the same cancelled flag that was given at construction.
            new VaultOperation(this.service.appManager, db -> autofillData.saveLogin(this.vault, url, username, password))
                    .execute(threadExecutor, error -> this.service.finishSaveRequest(this.callback, atomicBoolean, error));
        }
    }

    /**
     * Only ends the request when onSave has not started a save. Once a save is running, its
     * completion handler does the finishing instead.
     */
    public final void finish() {
        if (!this.started.get()) {
            ExecutorService executorService = AutofillServiceOPlus.executor;
            this.service.finishSaveRequest(this.callback, this.cancelled, null);
        }
    }
}
