/*
 * Runs one of three discovery jobs on a LocalSyncManager, chosen by kind. Kind 0 starts the
 * servers. Kind 1 restarts them when allSessionsConnected reports false, then clears the running
 * flag under the server lock. Any other kind runs a discovery round: it makes sure the servers are
 * up, encodes the discovery info against the sessions, turns queued listeners into connection
 * checks, sends the packet in the background and schedules a timeout task.
 */
package unnamed;

import com.cyvatro.android.core.async.BackgroundOperation;
import com.cyvatro.android.logging.SpLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Timer;
import io.reactivex.functions.Action;

public final class DiscoveryTask implements Action {
    public final LocalSyncManager discovery;
    public final int kind;

    public DiscoveryTask(LocalSyncManager discovery, int i) {
        this.kind = i;
        this.discovery = discovery;
    }

    @Override
    public final void run() {
        Timer timer;
        int i = this.kind;
        LocalSyncManager discovery = this.discovery;
        switch (i) {
            case 0:
                discovery.startServers();
                return;
            case 1:
                try {
                    if (!discovery.allSessionsConnected()) {
                        SpLog.logDebug("Discovery.recoverServersAsync: TCP discovery server is unhealthy, trigger=incoming discovery response");
                        if (!discovery.startServers()) {
                            SpLog.logDebug("Discovery.recoverServersAsync: unable to recover TCP discovery server, trigger=incoming discovery response");
                        }
                    }
                    return;
                } finally {
                    synchronized (discovery.serverLock) {
                        discovery.running = false;
                    }
                }
            default:
                ArrayList arrayList = discovery.listeners;
                ArrayList arrayList2 = discovery.sessions;
                DiscoveryCodec codec = discovery.executor;
                LocalSyncManager.logLocalSync("startDiscovery START");
                // If the sessions don't come up and the restart fails, pending callbacks run on
                // the UI thread and no packet is sent.
                if (!discovery.waitForSessions()) {
                    SpLog.logDebug("Discovery.startDiscovery: TCP discovery server is unhealthy; attempting recovery");
                    if (!discovery.startServers()) {
                        SpLog.logDebug("Discovery.startDiscovery: unable to recover TCP discovery server; discovery request not sent");
                        discovery.runPendingOnUiThread();
                        return;
                    }
                }
                DiscoveryInfo info = discovery.buildDiscoveryInfo();
                codec.getClass();
                // This first encode only tests for failure; the packet actually sent is encoded
                // again below.
                if (DiscoveryCodec.encode(info, arrayList2) == null) {
                    discovery.runPendingOnUiThread();
                    return;
                }
                // Copying and then clearing the list means each queued peer is checked once by
                // this round.
                ArrayList arrayList3 = new ArrayList(arrayList);
                arrayList.clear();
                if (!arrayList3.isEmpty()) {
                    Iterator it = arrayList3.iterator();
                    while (it.hasNext()) {
                        discovery.checkConnection((DiscoveredPeer) it.next());
                    }
                }
                TypedHolder2 holder = new TypedHolder2(discovery, 27);
                byte[] packet = DiscoveryCodec.encode(info, arrayList2);
                LocalSyncManager.logLocalSync("UdpSend()");
                BackgroundOperation.fromCallable(new FeedbackFetchTask(5, holder, packet)).execute(new SuccessHandler(0), new ErrorHandler(5));
                timer = new Timer();
                // 10000 ms, so the timeout task runs ten seconds after the send is queued; each
                // round creates its own Timer.
                timer.schedule(new DiscoveryTimeoutTask(discovery, 0), 10000L);
                return;
        }
    }
}
