/*
 * Keeps a kind, a target and an argument, and onUnlock acts only for kind 1, casting the target to
 * AutofillDialogManager and the argument to Runnable; every other kind returns without effect.
 */
package unnamed;

import android.app.Application;
import com.cyvatro.android.permissions.OverlayPermissionsCheck;
import com.cyvatro.android.autofill.apis.a11y.A11yUiActivity;
import com.cyvatro.android.autofill.apis.a11y.AutofillServiceA11y;
import com.cyvatro.android.autofill.apis.oreo.OreoUnlockActivity;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.logging.SpLog;
import kotlin.jvm.internal.Intrinsics;

/**
 * Cases of UnlockTask2 that nothing in the built tree creates; they stand aside here.
 */
public abstract class UnlockTask2Uncalled {
    /**
     * Chooses the branch in onUnlock; only 1 has one.
     */
    public int kind;
    public Object target;
    /**
     * For kind 1 this must be a Runnable and the target an AutofillDialogManager, or the casts
     * throw ClassCastException.
     */
    public Object argument;

    /**
     * Case 1 of UnlockTask2.onUnlock: only AutofillClickListener2 (click handlers of the second copy
     * DialogController) creates that kind.
     */
    public final void onUnlock() {
        switch (kind) {
            case 1:
                AutofillDialogManager autofillDialogManager = (AutofillDialogManager) target;
                Runnable searchRunnable = (Runnable) argument;
                // Autolock is told to wait for user interaction before the search runnable is
                // posted after the default delay.
                autofillDialogManager.appManager.getSpAutolock().setWaitForUserInteraction();
                FileCopier.handler.postDelayed(searchRunnable, AutofillServiceA11y.defaultDelay);
                break;
        }
    }
}
