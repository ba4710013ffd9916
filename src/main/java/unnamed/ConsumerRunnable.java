/*
 * Runnable that passes null to a stored Consumer when it runs. Every mode value, listed or not,
 * leads to the same accept(null) call.
 */
package unnamed;

import java.util.function.Consumer;

public final class ConsumerRunnable implements Runnable {
    public final int mode;
    public final Consumer consumer;

    public ConsumerRunnable(Consumer consumer, int mode) {
        this.mode = mode;
        this.consumer = consumer;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                this.consumer.accept(null);
                return;
            case 1:
                this.consumer.accept(null);
                return;
            default:
                this.consumer.accept(null);
                return;
        }
    }
}
