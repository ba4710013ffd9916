/*
 * Runs one Runnable under two interfaces. As a BundleCallback it ignores the bundle and the
 * failure text; as a session operation, run does the same.
 */
package unnamed;

import android.os.Bundle;

import com.cyvatro.android.activity.mydata.MyDataActivity;
import com.cyvatro.android.core.async.VaultOperation;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Выполняет переданное действие и как колбэк с bundle'ом, и как операцию сессии.
 */
public final class RunnableCallback implements BundleCallback, VaultOperation.SessionOperation {
    public final int tag;
    public final Runnable action;

    public RunnableCallback(Runnable action, int tag) {
        this.tag = tag;
        this.action = action;
    }

    @Override
    public void deliver(Bundle bundle, String failure) {
        AtomicBoolean unlockPending = MyDataActivity.unlockPending;
        // The action runs even when failure is non-null.
        action.run();
    }

    @Override
    public void run() {
        action.run();
    }
}
