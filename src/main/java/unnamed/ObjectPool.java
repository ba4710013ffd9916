/*
 * Pool contract: acquire hands out an object, release takes one back and reports a boolean.
 */
package unnamed;

public interface ObjectPool {
    boolean release(Object obj);

    Object acquire();
}
