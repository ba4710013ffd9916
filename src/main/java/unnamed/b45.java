/*
 * Posts a wrapped call onto the client manager's handler together with the value of manager.i and
 * the client, then returns the same call. The call's i flag is kept if already set and otherwise
 * taken from BasePendingResult's thread-local flag.
 */
package unnamed;

import android.os.Handler;

import com.google.android.gms.common.api.internal.BasePendingResult;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public final class b45 {
    /**
     * Backed by a WeakHashMap, so members are held weakly.
     */
    public static final Set b = Collections.newSetFromMap(new WeakHashMap());
    public final em1 a;

    public b45(em1 client) {
        this.a = client;
    }

    public final s55 a(s55 call) {
        call.i = call.i || ((Boolean) BasePendingResult.j.get()).booleanValue();
        em1 client = this.a;
        jm1 manager = client.k;
        manager.getClass();
        n45 wrapped = new n45(call);
        Handler handler = manager.m;
        handler.sendMessage(handler.obtainMessage(4, new h45(wrapped, manager.i.get(), client)));
        return call;
    }
}
