package unnamed;

public final class ResultSetter implements Runnable {
    public final ma5 future;
    public final ja5 result;

    public ResultSetter(ma5 future, ja5 result) {
        this.future = future;
        this.result = result;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Only completes the future while it is still waiting on this setter
        if (this.future.a != this) {
            return;
        }
        ma5 target = this.future;
        Object value = ma5.g(this.result);
        // ma5.i runs only when m95.o.m reports that the value was stored.
        boolean updated = m95.o.m(target, this, value);
        if (updated) {
            ma5.i(this.future);
        }
    }
}
