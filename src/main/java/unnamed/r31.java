/*
 * Abstract Closeable bg0 subtype; its static block only dereferences bg0.b.
 */
package unnamed;

import java.io.Closeable;

public abstract class r31 extends bg0 implements Closeable, AutoCloseable {
    static {
        bg0.b.getClass();
    }
}
