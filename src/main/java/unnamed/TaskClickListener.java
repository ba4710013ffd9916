/*
 * A click listener that runs its stored task on every click; the clicked view and the kind value
 * play no part.
 */
package unnamed;

import android.view.View;

/**
 * A click that runs the given task.
 */
public final class TaskClickListener implements View.OnClickListener {
    public final Runnable task;
    public final int kind;

    public TaskClickListener(Runnable task, int kind) {
        this.task = task;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        this.task.run();
    }
}
