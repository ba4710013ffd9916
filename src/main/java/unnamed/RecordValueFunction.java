/*
 * Adapts one LazyFunctionHolder to several interfaces: invoke looks its argument up with get,
 * while keySet and values both return that same holder.
 */
package unnamed;

public final class RecordValueFunction
extends Source
implements Callback3 {
    public final LazyFunctionHolder map;

    public RecordValueFunction(LazyFunctionHolder lazyFunctionHolder) {
        this.map = lazyFunctionHolder;
    }

    @Override
    public final Provider2 keySet() {
        return this.map;
    }

    @Override
    public final Object invoke(Object object) {
        return this.map.get(object);
    }

    @Override
    public final PropertyReference4 values() {
        return this.map;
    }
}
