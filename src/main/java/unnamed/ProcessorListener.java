/*
 * Subscribes the wrapped source with an ow2 built from the observer and the payload. Mode 0 casts
 * the payload to q53; any other mode casts it to fi1 and passes 1 instead.
 */
package unnamed;

public final class ProcessorListener extends b1 {
    public final int mode;
    public final Object payload;

    public ProcessorListener(cw2 source, Object payload, int i) {
        super(source);
        this.mode = i;
        this.payload = payload;
    }

    @Override
    public final void i(ox2 observer) {
        int i = this.mode;
        Object obj = this.payload;
        cw2 source = this.a;
        switch (i) {
            case 0:
                source.h(new ow2(observer, (q53) obj, 0));
                break;
            default:
                source.h(new ow2(observer, (fi1) obj, 1));
                break;
        }
    }
}
