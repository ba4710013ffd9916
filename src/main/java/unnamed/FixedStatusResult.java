/*
 * Pending result that fails with a status chosen in advance. createFailedResult ignores the status
 * it is given and returns the one stored at construction.
 */
package unnamed;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

public final class FixedStatusResult extends BasePendingResult {
    public final Status status;

    public FixedStatusResult(Status status) {
        super(null);
        this.status = status;
    }

    @Override
    public final Result createFailedResult(Status failedStatus) {
        return this.status;
    }
}
