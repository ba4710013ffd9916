/*
 * Adapts a Runnable into an RxJava Action, with type choosing how it runs. Type 0 hands it to
 * AlarmManagerScheduler.AlarmManagerWorker.runScheduledTask. Every other value runs it directly on
 * the calling thread.
 */
package unnamed;

import com.cyvatro.android.core.AlarmManagerScheduler;
import io.reactivex.functions.Action;

public final class TaskDispatcher5 implements Action {
    public final int type;
    public final Runnable runnable;

    public TaskDispatcher5(Runnable runnable, int i) {
        this.type = i;
        this.runnable = runnable;
    }

    @Override
    public final void run() {
        int i = this.type;
        Runnable runnable = this.runnable;
        switch (i) {
            case 0:
                AlarmManagerScheduler.AlarmManagerWorker.runScheduledTask(runnable);
                return;
            case 1:
                // Cases 1, 2 and default behave identically.
                runnable.run();
                return;
            case 2:
                runnable.run();
                return;
            default:
                runnable.run();
                return;
        }
    }
}
