/*
 * A Runnable whose behaviour is fixed by the kind given at construction. run switches on it once,
 * calls a static hook for kinds 4 and 5, and returns at once for any other value, so kind is the
 * only state.
 */
package unnamed;

/**
 * Callbacks that capture nothing, chosen by kind: 4 ends the copied state of the copy button, 5
 * starts the logcat capture; every other kind (3, 7, 8, 9, 11, 13) is a completion with nothing
 * left to do.
 */
public final class ErrorCallback2 implements Runnable {
    public final int kind;

    public ErrorCallback2(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Any kind not listed, including values never assigned, falls to default and does nothing
        // rather than throwing.
        switch (this.kind) {
            case 4:
                CopyTooltipManager.clearPending();
                return;
            case 5:
                com.cyvatro.android.misc.tracker.CrashReportHandler.startLogging();
                return;
            default:
                return;
        }
    }
}
