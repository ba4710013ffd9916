/*
 * Measures elapsed time in nanoseconds from a TickerSource: start records the current tick, and
 * toString reports the total, including the live interval while running, scaled to the largest
 * unit that holds at least one whole unit.
 */
package unnamed;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public final class Stopwatch {
    public boolean running;
    public long elapsedNanos;
    public long startTick;
    public final TickerSource ticker;

    public Stopwatch(TickerSource tickerSource) {
        // A null ticker fails through NullChecks; the throw null after it is reached only if that
        // call returns.
        if (tickerSource == null) {
            NullChecks.failNullPointer("ticker");
            throw null;
        }
        this.ticker = tickerSource;
    }

    public final void start() {
        // A second start only warns and keeps the original start tick.
        if (this.running) {
            ExceptionThrower.warn("This stopwatch is already running.");
            return;
        }
        this.running = true;
        this.startTick = this.ticker.read();
    }

    @Override
    public final String toString() {
        long j;
        TimeUnit timeUnit;
        if (this.running) {
            // While running, the total is the ticks since start plus time accumulated earlier.
            j = this.ticker.read() - this.startTick + this.elapsedNanos;
        } else {
            j = this.elapsedNanos;
        }
        TimeUnit timeUnit2 = TimeUnit.NANOSECONDS;
        // Picks the largest unit with at least one whole unit: 90,000,000,000 ns is under an hour
        // but at least a minute, so MINUTES is chosen.
        if (j / 86400000000000L > 0) {
            timeUnit = TimeUnit.DAYS;
        } else if (j / 3600000000000L > 0) {
            timeUnit = TimeUnit.HOURS;
        } else if (j / 60000000000L > 0) {
            timeUnit = TimeUnit.MINUTES;
        } else if (j / 1000000000 > 0) {
            timeUnit = TimeUnit.SECONDS;
        } else if (j / 1000000 > 0) {
            timeUnit = TimeUnit.MILLISECONDS;
        } else if (j / 1000 > 0) {
            timeUnit = TimeUnit.MICROSECONDS;
        } else {
            timeUnit = timeUnit2;
        }
        // Divides by the nanoseconds in one chosen unit, so 90,000,000,000 ns in MINUTES gives
        // 1.5.
        String format = String.format(Locale.ROOT, "", new Object[]{Double.valueOf(j / (double) timeUnit2.convert(1L, timeUnit))});
        // TimeUnit ordinals run from NANOSECONDS at 0 to DAYS at 6, so case 4 is MINUTES and the
        // default branch cannot be reached.
        switch (timeUnit.ordinal()) {
            case 0:
                return StringUtils.join(format, " ", "");
            case 1:
                return StringUtils.join(format, " ", "");
            case 2:
                return StringUtils.join(format, " ", "");
            case 3:
                return StringUtils.join(format, " ", "");
            case 4:
                return StringUtils.join(format, " ", "min");
            case 5:
                return StringUtils.join(format, " ", "");
            case 6:
                return StringUtils.join(format, " ", "");
            default:
                ViewTagListener.unreachable();
                return null;
        }
    }
}
