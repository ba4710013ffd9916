/*
 * Adapter over one ItemQueue: test reports whether its items list is non-empty and apply polls the
 * queue, both ignoring their argument.
 */
package unnamed;

import java.util.ArrayList;

public final class NonEmptyListSource implements ObjectFilter, Transformer {
    public final ItemQueue source;

    public NonEmptyListSource(ItemQueue queue) {
        this.source = queue;
    }

    @Override
    public Object apply(Object obj) {
        return this.source.poll();
    }

    @Override
    public boolean test(Object obj) {
        return !((ArrayList) this.source.items).isEmpty();
    }
}
