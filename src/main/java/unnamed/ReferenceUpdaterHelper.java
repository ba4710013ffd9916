/*
 * Implements OverlapChecker's field operations using five AtomicReferenceFieldUpdater instances
 * supplied by the caller. Two methods are ordered writes on Node fields, and three are
 * compare-and-set helpers on FeatureFlags2 fields. Each method only picks its updater and
 * delegates, keeping no other state.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class ReferenceUpdaterHelper
extends OverlapChecker {
    public final AtomicReferenceFieldUpdater threadUpdater;
    public final AtomicReferenceFieldUpdater nextUpdater;
    public final AtomicReferenceFieldUpdater headUpdater;
    public final AtomicReferenceFieldUpdater listenersUpdater;
    public final AtomicReferenceFieldUpdater valueUpdater;

    public ReferenceUpdaterHelper(AtomicReferenceFieldUpdater threadUpdater, AtomicReferenceFieldUpdater nextUpdater, AtomicReferenceFieldUpdater headUpdater, AtomicReferenceFieldUpdater listenersUpdater, AtomicReferenceFieldUpdater valueUpdater) {
        this.threadUpdater = threadUpdater;
        this.nextUpdater = nextUpdater;
        this.headUpdater = headUpdater;
        this.listenersUpdater = listenersUpdater;
        this.valueUpdater = valueUpdater;
    }

    @Override
    public final void onPrepare(Node node, Node next) {
        // lazySet is an ordered store that other threads may observe later than a volatile write,
        // and it costs less.
        this.nextUpdater.lazySet(node, next);
    }

    @Override
    public final void onAbort(Node node, Thread thread) {
        this.threadUpdater.lazySet(node, thread);
    }

    @Override
    public final boolean canApplyRects(FeatureFlags2 target, Waiter3 expected, Waiter3 update) {
        // Each canApply method passes its own updater, along with target, expected and update, to
        // UiHelper.compareAndSetField and returns that result.
        return UiHelper.compareAndSetField(this.listenersUpdater, target, expected, update);
    }

    @Override
    public final boolean canApplyObjects(FeatureFlags2 target, Object expected, Object update) {
        return UiHelper.compareAndSetField(this.valueUpdater, target, expected, update);
    }

    @Override
    public final boolean canApplyEdges(FeatureFlags2 target, Node expected, Node update) {
        return UiHelper.compareAndSetField(this.headUpdater, target, expected, update);
    }
}
