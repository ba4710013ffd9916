/*
 * Logs every exception it receives through SpLog.logException; the stored kind does not change how
 * accept behaves.
 */
package unnamed;

import com.cyvatro.android.logging.SpLog;

import java.util.function.Consumer;

/**
 * Failure handler of a wait-screen sequence that has no screen of its own to report to: the
 * error is logged (kind 2, the manual sync of TaskRunnable). LoginDetailsView, left out with the
 * unnamed editor family, creates kinds 0 and 1.
 */
public final class UiConsumer implements Consumer<Exception> {
    /**
     * Set once by the constructor and public, so a creator can read which kind it built.
     */
    public final int kind;

    public UiConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public final void accept(Exception error) {
        SpLog.logException(error);
    }
}
