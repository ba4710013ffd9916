package unnamed;

import com.cyvatro.android.apps.RememberChoicePreference;
import com.cyvatro.android.dialogs.listdialog.BrowserSelectionDialog;
import android.app.Activity;



import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import kotlin.jvm.functions.Function1;

/**
 * The mode selects what run() does and how arg1 to arg3 and flag are read. Mode 1 picks a
 * browser, and any other mode settles a counter. Modes 0 (finish an account-link sheet) and 2
 * (store the password-health state), which only code left out creates, stand in
 * BackgroundTaskUncalled.
 */
public final class BackgroundTask implements Runnable {
    public final int mode;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;
    public final boolean flag;

    public BackgroundTask(int mode, Object arg1, Object arg2, Object arg3, boolean flag) {
        this.mode = mode;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.flag = flag;
    }

    /**
     * Mode 3 has no branch of its own and runs the default branch.
     */
    public BackgroundTask(Function1 callback, boolean result, AtomicBoolean counted, AtomicInteger remaining) {
        this.mode = 3;
        this.arg1 = callback;
        this.flag = result;
        this.arg2 = counted;
        this.arg3 = remaining;
    }

    @Override
    public final void run() {
        switch (mode){
            case 1: {
                // The browser chooser: a remembered default browser is used at once unless flag
                // (force) is set; otherwise the list is shown with a "make it default" switch.
                new BrowserSelectionDialog((Activity) arg1, (RememberChoicePreference) arg2, (Function1) arg3, flag).show();
                return;
            }
            default: {
                Function1 callback = (Function1) arg1;
                boolean result = flag;
                AtomicBoolean counted = (AtomicBoolean) arg2;
                AtomicInteger remaining = (AtomicInteger) arg3;
                // compareAndSet decrements the counter at most once for each shared flag, even if
                // this runs again. The callback is still invoked every time.
                if (counted.compareAndSet(false, true)) {
                    remaining.decrementAndGet();
                }
                callback.invoke(Boolean.valueOf(result));
                return;
            }
        }
    }
}
