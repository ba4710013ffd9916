/*
 * Runnable base storing a millisecond delay and a repeat flag, both mutable.
 */
package unnamed;

public abstract class TimedRunnable implements Runnable {
    public long msDelay;
    public boolean repeat;

    public TimedRunnable(long msDelay, boolean repeat) {
        this.msDelay = msDelay;
        this.repeat = repeat;
    }
}
