/*
 * Callback interface for property updates and batched item dispatch, sharing one static
 * ObjectPool.
 */
package unnamed;

import java.util.ArrayList;

public interface ResultSink {
    public static final ObjectPool POOL = new ObjectPool(5);

    void onUpdate(PropertyDescriptorRef property);

    void dispatch(ClassDescriptor2 descriptor, ArrayList items);
}
