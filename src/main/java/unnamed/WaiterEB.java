/*
 * Holds one nz4 reference and prints it inside WaiterEB(...) using that value's own toString.
 */
package unnamed;

public final class WaiterEB {
    public final nz4 waiter;

    public WaiterEB(nz4 waiter) {
        this.waiter = waiter;
    }

    @Override
    public final String toString() {
        return "WaiterEB(" + this.waiter + ")";
    }
}
