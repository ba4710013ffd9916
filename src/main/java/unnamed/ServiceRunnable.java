/*
 * A Runnable that tells the accessibility service to scan its active window each time it runs. run
 * does not read kind, so every kind does the same scan.
 */
package unnamed;

import com.cyvatro.android.autofill.apis.a11y.AutofillServiceA11y;

/**
 * The accessibility service's posted work. Kind 0 is the debounced scan that scheduleScan posts:
 * it analyses the window that is active when the delay runs out.
 */
public final class ServiceRunnable implements Runnable {
    public final AutofillServiceA11y service;
    public final int kind;

    public ServiceRunnable(AutofillServiceA11y service, int kind) {
        this.service = service;
        this.kind = kind;
    }

    @Override
    public final void run() {
        service.scanActiveWindow();
    }
}
