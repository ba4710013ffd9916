/*
 * Sets up a connection to a media browser service through the platform MediaBrowser. The
 * constructor links the callbacks object back to this connection, then creates the browser with
 * root hints holding the client version and this process's id. The service messenger, connection
 * helper and session token are public fields that this class leaves unset.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.media.browse.MediaBrowser;
import android.os.Bundle;
import android.os.Messenger;
import android.support.v4.media.session.MediaSessionCompat$Token;

public final class MediaBrowserConnection {
    public Messenger serviceMessenger;
    public final Context context;
    public final Bundle rootHints;
    public final MediaBrowser browser;
    public final BrowserServiceCallbacks serviceCallbacks = new BrowserServiceCallbacks(this);
    public RequestHelper serviceConnection;
    public MediaSessionCompat$Token sessionToken;

    public final CompactMap connectionHandler = new CompactMap(0);

    public MediaBrowserConnection(Context context, ComponentName serviceComponent, BrowserConnectionCallback callbacks) {
        this.context = context;
        rootHints = new Bundle();
        // MediaBrowser passes this bundle to the service's onGetRoot as root hints.
        rootHints.putInt("extra_client_version", 1);
        rootHints.putInt("extra_calling_pid", android.os.Process.myPid());
        callbacks.browserConnection = this;
        browser = new MediaBrowser(context, serviceComponent, (ConnectionCallbackBridge) callbacks.callbackBridge, rootHints);
    }

}
