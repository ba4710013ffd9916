package unnamed;

import android.os.HandlerThread;

public final class BackgroundHandlerThread extends HandlerThread {

    /**
     * priority is a thread priority passed unchanged to HandlerThread.
     */
    public BackgroundHandlerThread(String str, int priority) {
        super(str, priority);
    }
}
