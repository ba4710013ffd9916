/*
 * Background loader over a set of clients. With an empty set it calls tryAcquire on the semaphore
 * for zero permits with a five-second limit and yields null. With clients, it checks the first one
 * and calls ValueMapper.notSupported(). onReset drains any permits and forces a new load.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public final class GacSignInLoader extends FragmentBackHandler {

    public final Set clients;
    public final Semaphore semaphore = new Semaphore(0);

    public GacSignInLoader(Context context, Set set) {
        super(context);
        this.clients = set;
    }

    @Override
    public final Object loadInBackground() {
        Iterator iterator = this.clients.iterator();
        if (!iterator.hasNext()) {
            try {
                this.semaphore.tryAcquire(0, 5L, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Log.i("GACSignInLoader", "Unexpected InterruptedException", e);
                // The interrupt is logged and the flag restored before the method returns null.
                Thread.currentThread().interrupt();
            }
            return null;
        }
        ((ClientCallDispatcher) iterator.next()).getClass();
        ValueMapper.notSupported();
        return null;
    }

    @Override
    public final void onReset() {
        this.semaphore.drainPermits();
        forceLoad();
    }
}
