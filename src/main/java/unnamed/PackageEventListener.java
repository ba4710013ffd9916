/*
 * Callback that receives the SingleEmitter through which a load result is delivered.
 */
package unnamed;

import io.reactivex.SingleEmitter;

public interface PackageEventListener {
    void onResult(SingleEmitter loadEvent);
}
