/*
 * Keeps a fixed-capacity stack of reusable objects: release pushes onto the top of pool, acquire
 * pops from it, and size counts the filled slots.
 */
package unnamed;

public class ObjectPool3 implements ObjectPool {

    public int size;

    public final Object[] pool;

    public ObjectPool3(int maxSize) {
        // Zero or negative sizes are rejected; the throw after fail lets the final field stay
        // unassigned on that path.
        if (maxSize > 0) {
            this.pool = new Object[maxSize];
        } else {
            ErrorLog.fail("The max pool size must be > 0");
            throw null;
        }
    }

    @Override
    public boolean release(Object obj) {
        int count = this.size;
        // A linear scan refuses an object already stored, costing O(size) on each release.
        for (int i = 0; i < count; i++) {
            if (this.pool[i] == obj) {
                ErrorLog.illegalState("Already in the pool!");
                return false;
            }
        }
        int index = this.size;
        Object[] objArr = this.pool;
        if (index >= objArr.length) {
            return false;
        }
        objArr[index] = obj;
        this.size = index + 1;
        return true;
    }

    @Override
    public Object acquire() {
        int count = this.size;
        if (count <= 0) {
            return null;
        }
        int index = count - 1;
        Object[] objArr = this.pool;
        Object obj = objArr[index];
        // Clearing the slot means the pool no longer references the object just handed out.
        objArr[index] = null;
        this.size--;
        return obj;
    }

    public void put(PoolEntry entry) {
        int count = this.size;
        Object[] objArr = this.pool;
        // Unlike release, put skips the duplicate check and silently drops the entry when full.
        if (count < objArr.length) {
            objArr[count] = entry;
            this.size = count + 1;
        }
    }

    public ObjectPool3() {
        this.pool = new Object[256];
    }
}
