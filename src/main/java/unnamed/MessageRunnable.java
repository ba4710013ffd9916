/*
 * Runnable that fails with an AssertionError naming message.what whenever it runs; kind only
 * selects the text.
 */
package unnamed;

import android.os.Message;

public final class MessageRunnable implements Runnable {
    public final int kind;
    public final Message message;

    public MessageRunnable(
            Message message,
            int kind
    ) {
        this.kind = kind;
        this.message = message;
    }

    @Override
    public final void run() {
        int i = this.kind;
        Message message = this.message;
        switch (i) {
            // Kind 0 reports an unknown handler message, every other kind an unhandled stats
            // message; neither branch returns.
            case 0:
                throw new AssertionError(
                        "Unknown handler message received: " + message.what
                );
            default:
                throw new AssertionError(
                        "Unhandled stats message." + message.what
                );
        }
    }
}
