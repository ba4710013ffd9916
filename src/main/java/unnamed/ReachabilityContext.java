/*
 * Holds the direction flags, options, converter and factory for a pass over SpecBase values, plus
 * a work queue and buffer that are created lazily. ensureInitialized must run before clearQueues,
 * because clearQueues dereferences both without null checks. convert delegates to the converter's
 * prepareType2, and castToResult only casts.
 */
package unnamed;

import java.util.ArrayDeque;

public class ReachabilityContext {
    public final boolean isSticky;
    public final boolean reversed;
    public final TypeSystem options;
    public final TypePreparer converter;
    public final Factory factory;
    public Buffer3 buffer;
    /**
     * This stays null until ensureInitialized creates it.
     */
    public ArrayDeque queue;
    public int x;

    public ReachabilityContext(boolean isSticky, boolean reversed, TypeSystem options, TypePreparer converter, Factory factory) {
        super();
        this.isSticky = isSticky;
        this.reversed = reversed;
        this.options = options;
        this.converter = converter;
        this.factory = factory;
    }

    public final void clearQueues() {
        ArrayDeque queue = this.queue;
        queue.clear();
        Buffer3 buffer = this.buffer;
        buffer.clear();
    }

    /**
     * Here every pair can be merged. The class and this method are not final, so a subclass can
     * narrow this.
     */
    public boolean canMerge(SpecBase first, SpecBase second) {
        return true;
    }

    public final void ensureInitialized() {
        if (this.queue == null) {
            // The initial capacity is 4. ArrayDeque grows past that as needed.
            this.queue = new ArrayDeque(4);
        }

        if (this.buffer == null) {
            this.buffer = ParcelWriter.newBuffer();
        }
    }

    public final MemberScope convert(SpecBase spec) {
        return this.converter.prepareType2(spec);
    }

    /**
     * Throws ClassCastException if spec is not an AbstractType.
     */
    public final AbstractType castToResult(SpecBase spec) {
        return (AbstractType) spec;
    }
}
