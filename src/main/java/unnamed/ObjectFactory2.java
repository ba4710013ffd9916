/*
 * Supplier whose kind decides what each get() builds, always as a new object. The options are
 * fixed-size string and char buffers, a pooled state, a soft reference to an empty deque, a
 * 1024-capacity StringBuilder, a weak map, or by default a node iterator.
 */
package unnamed;

import java.lang.ref.SoftReference;
import java.util.ArrayDeque;
import java.util.WeakHashMap;
import java.util.function.Supplier;

public final class ObjectFactory2 implements Supplier {

    public final int kind;

    public ObjectFactory2(int i) {
        this.kind = i;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return new String[512];
            case 1:
                return new char[2048];
            case 2:
                return new PooledState();
            case 3:
                return new char[2];
            case 4:
                return new SoftReference(new ArrayDeque());
            case 5:
                return new StringBuilder(1024);
            case 6:
                return new WeakHashMap();
            default:
                // Any kind outside 0 to 6 builds an iterator over a new empty TextNode, with
                // LayoutNode as the class argument.
                return new NodeIterator(new TextNode(""), LayoutNode.class);
        }
    }
}
