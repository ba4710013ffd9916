/*
 * HandlerThread subclass that only passes its name and priority to the platform constructor.
 */
package unnamed;

import android.os.HandlerThread;

public final class BackgroundHandlerThread extends HandlerThread {

    public BackgroundHandlerThread(String name, int priority) {
        super(name, priority);
    }
}
