/*
 * Routes a pending result's Status to one of two behaviours chosen by which constructor was used.
 * Kind 0 sends the outcome to a StatusCallback: onFailure for a failing status, otherwise it
 * consumes the pending result under its lock and then calls onSuccess. Kind 1 ignores the status
 * and drops the pending result from a DataSourceHolder's map. onResult is the only entry point.
 */
package unnamed;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public final class ResultCallbackHandler {
    public final int kind;
    public final BasePendingResult pendingResult;
    public final Object callback;

    public ResultCallbackHandler(BasePendingResult referent, StatusCallback statusCallback, ObjectPool2 objectPool2) {
        this.kind = 0;
        this.pendingResult = referent;
        this.callback = statusCallback;
    }

    public ResultCallbackHandler(DataSourceHolder returnedApiKeys, BasePendingResult returnedClient) {
        this.kind = 1;
        this.pendingResult = returnedClient;
        // A null holder fails here at construction rather than later in onResult.
        Objects.requireNonNull(returnedApiKeys);
        this.callback = returnedApiKeys;
    }

    public final void onResult(Status status) {
        switch (this.kind) {
            case 0:
                Status status2 = status;
                // Any positive a counts as failure. A non-null c picks ResolvableStatusException;
                // otherwise ApiStatusException is used.
                if (status2.a > 0) {
                    ((StatusCallback) this.callback).onFailure(status2.c != null ? new ResolvableStatusException(status2) : new ApiStatusException(status2));
                    return;
                } else {
                    BasePendingResult result = this.pendingResult;
                    TimeUnit unit = TimeUnit.MILLISECONDS;
                    // A result can be consumed once; a second pass throws from this check.
                    StateChecks.checkState("Result has already been consumed.", !result.g);
                    try {
                        // Waits without blocking; a result that is not ready yet becomes a timeout failure
                        if (!result.b.await(0L, unit)) {
                            result.forceFailureUnlessReady(Status.RESULT_TIMEOUT);
                        }
                    } catch (InterruptedException e) {
                        result.forceFailureUnlessReady(Status.RESULT_INTERRUPTED);
                    }
                    // Throws if the result is still not ready after the zero-wait await and the
                    // forced failure.
                    StateChecks.checkState("Result is not ready.", result.isReady());
                    ApiResult consumed;
                    // The checks are repeated under the lock on a, so that reading e, clearing it
                    // and setting g happen together for any thread locking the same object.
                    synchronized (result.a) {
                        StateChecks.checkState("Result has already been consumed.", !result.g);
                        StateChecks.checkState("Result is not ready.", result.isReady());
                        consumed = result.e;
                        result.e = null;
                        result.g = true;
                    }
                    // If d held a value, it is cleared and the listener is released before
                    // calling onSuccess. onSuccess always receives null.
                    if (result.d.getAndSet(null) != null) {
                        PendingResults.releaseListener();
                    }
                    // A null result throws here after g is already set, so a later call fails the
                    // consumed check instead of retrying.
                    StateChecks.checkNotNull(consumed);
                    ((StatusCallback) this.callback).onSuccess(null);
                    return;
                }
            default:
                DataSourceHolder dataSourceHolder = (DataSourceHolder) this.callback;
                ((Map) dataSourceHolder.map).remove(this.pendingResult);
                return;
        }
    }
}
