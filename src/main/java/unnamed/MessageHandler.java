/*
 * Handler callback whose behavior depends on kind. Kind 0 handles what codes 0 and 1 by calling
 * the class-cast throw helper after touching message.obj. Any other kind runs a QueuedTask sent
 * with what 1.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

public final class MessageHandler implements Handler.Callback {
    public final int kind;

    public MessageHandler(int i) {
        this.kind = i;
    }

    @Override
    public final boolean handleMessage(Message message) {
        int i = this.kind;
        boolean z = true;
        switch (i) {
            case 0:
                int i2 = message.what;
                if (i2 != 0) {
                    if (i2 == 1) {
                        // getClass raises NullPointerException for a null obj before the helper
                        // runs.
                        message.obj.getClass();
                        ThrowHelper.throwClassCast();
                        return false;
                    }
                    return false;
                } else {
                    message.obj.getClass();
                    ThrowHelper.throwClassCast();
                    return false;
                }
            default:
                // Returning true marks the message handled; any other what returns false, so the
                // Handler's own handleMessage receives it.
                if (message.what == 1) {
                    ((QueuedTask) message.obj).execute();
                } else {
                    z = false;
                }
                return z;
        }
    }
}
