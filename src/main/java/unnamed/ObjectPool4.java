/*
 * Declares a pool contract: acquire returns an object and release takes no argument.
 */
package unnamed;

public interface ObjectPool4 {
    Object acquire();

    void release();
}
