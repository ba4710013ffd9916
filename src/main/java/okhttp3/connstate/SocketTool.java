/*
 * Checks reachability by fetching the HTTPS root of each configured host and accepting the first
 * whose redirect target or page head points back at the requested URL, reporting true or false to
 * the owning ConnectionStateListener. Checks are queued on the main-thread handler through one
 * reused Runnable, so cancelling or rescheduling replaces any queued check, while the fetch runs
 * on a computation task. While a fetch is running, inProgress makes the runnable requeue itself a
 * second later instead of starting another.
 */
package okhttp3.connstate;

import android.text.TextUtils;

import com.selvalix.spdb.iface.constants.LinkCompare;
import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.R;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.AsyncUtils;
import com.cyvatro.android.misc.MiscMethods;
import com.cyvatro.android.misc.UrlUtils;
import com.cyvatro.android.misc.favicons.UrlUtilsKt;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URI;
import java.util.concurrent.TimeUnit;

import okhttp3.DummyAuth;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class SocketTool {

    /**
     * The hosts come from a setting (connection_check_hosts), which points them at this machine.
     */
    private final String[] hosts = CyvaTroApp.getAppContext().getResources().getStringArray(R.array.connection_check_hosts);

    /**
     * Written on the computation task and read by the runnable on the main thread.
     */
    private volatile boolean inProgress = false;

    private final Runnable runnable = () -> {
        if (inProgress) {
            updateConnectionCheckQuery();
        } else {
            AsyncUtils.startOnComputation(() -> {
                inProgress = true;
                startSocketTool();
                inProgress = false;
            });
        }
    };

    private final ConnectionStateListener connectionStateListener;

    public SocketTool(final ConnectionStateListener connectionStateListener) {
        this.connectionStateListener = connectionStateListener;
        MiscMethods.MAIN_THREAD.post(runnable);
    }

    public void cancelConnectionCheckQuery() {
        // Removes only queued posts of the runnable; a check already running continues and still
        // reports.
        MiscMethods.MAIN_THREAD.removeCallbacks(runnable);
    }

    public void updateConnectionCheckDueToUserInteraction() {
        cancelConnectionCheckQuery();
        // Five seconds here, against one second in updateConnectionCheckQuery.
        MiscMethods.MAIN_THREAD.postDelayed(runnable, TimeUnit.SECONDS.toMillis(5));
    }

    public void updateConnectionCheckQuery() {
        cancelConnectionCheckQuery();
        MiscMethods.MAIN_THREAD.postDelayed(runnable, TimeUnit.SECONDS.toMillis(1));
    }

    private void setConnectionState(final boolean state) {
        SpLog.logError("SocketTool.startSocketTool() - " + state);
        connectionStateListener.setState(state);
    }

    /**
     * Hosts are tried in order and the first success reports true and returns. Any failure for a
     * host is logged and the loop moves on; false comes only after every host failed or when the
     * list is empty. With hosts a and b, where a times out and b serves a page with a matching
     * canonical link, the result is true after b.
     */
    private void startSocketTool() {
        for (String host : hosts) {
            HttpURLConnection con = null;
            try {
                // A failed lookup throws UnknownHostException instead; both end in the catch
                // below.
                if (!(InetAddress.getAllByName(host).length > 0)) {
                    throw new IOException("InetAddress cann;t be resolved for " + host);
                }

                URI uri = null;
                uri = new URI("https://" + host);

                con = MiscMethods.createConnection(uri.toString(), (int) TimeUnit.SECONDS.toMillis(10));
                // Redirects are not followed so a 3xx can be judged by its own Location header.
                con.setInstanceFollowRedirects(false);
                con.setRequestMethod("GET");

                String[] headerPair = DummyAuth.getHeaderPair();

                con.setRequestProperty(headerPair[0], headerPair[1]);
                con.setRequestProperty("Content-Language", "en-US");
                con.setRequestProperty("Accept-Language", "en-US");
                con.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/65.0.3325.181 Safari/537.36");

                con.connect();

                int responseCode = con.getResponseCode();

                InputStream is = null;

                ByteArrayOutputStream buffer = new ByteArrayOutputStream();

                // A 2xx reads the body stream; other codes prefer the error stream, each falling
                // back to the other when null.
                if (responseCode >= 200 && responseCode < 300) {
                    is = con.getInputStream();
                    if (is == null) {
                        is = con.getErrorStream();
                    }
                } else if ((responseCode >= 300 && responseCode < 400)) {

                    // A non-empty Location succeeds only when checkUrls accepts it; a mismatch
                    // throws into the catch and the next host is tried. An empty one falls through
                    // to reading the body.
                    String redirURL = con.getHeaderField("Location");
                    if (!TextUtils.isEmpty(redirURL)) {
                        checkUrls(uri.toString(), redirURL);
                        setConnectionState(true);
                        return;
                    }

                    is = con.getErrorStream();
                    if (is == null) {
                        is = con.getInputStream();
                    }
                } else {
                    is = con.getErrorStream();
                    if (is == null) {
                        is = con.getInputStream();
                    }
                }

                MiscMethods.fastCopy(is, buffer);
                is.close();

                byte[] array = buffer.toByteArray();
                buffer.close();

                // Decoded with the platform default charset.
                String s = new String(array);

                // Reached for every status without an accepted redirect, so a 404 page whose head
                // links back still passes.
                if (!verifyHTML(uri.toString(), s)) {
                    throw new IOException("Unable to connect to " + uri.toString() + "; Page do not contains target URL");
                }

                setConnectionState(true);
                return;
            } catch (final Throwable e) {
                SpLog.logException(e);
            } finally {
                if (con != null) {
                    try {
                        // Disconnect errors are swallowed so they cannot escape the finally and
                        // abort the remaining hosts.
                        con.disconnect();
                    } catch (final Throwable t) {}
                }
            }
        }

        setConnectionState(false);
    }

    /**
     * Searches only the head: link elements whose whole rel value is canonical, alternate or
     * shortlink, in document order, then meta og:url. The first candidate checkUrls accepts
     * returns true and rejected ones are skipped. Because the whole rel is compared, rel alternate
     * stylesheet never counts.
     */
    private boolean verifyHTML(final String originalUrl, final String html) throws Exception {
        final Element head = Jsoup.parse(html, originalUrl).head();

        // find right link
        final Elements links = head.select("link");
        for (int i = 0; i < links.size(); i++) {
            final Element item = links.get(i);
            final String rel = item.attr("rel");
            if ("canonical".equalsIgnoreCase(rel) ||
                    "alternate".equalsIgnoreCase(rel) ||
                    "shortlink".equalsIgnoreCase(rel)) {
                try {
                    checkUrls(originalUrl, item.attr("href"));
                    return true;
                } catch (final Throwable t) {
                }
            }
        }

        final Elements metas = head.select("meta");
        for (int i = 0; i < metas.size(); i++) {
            final Element item = metas.get(i);
            if ("og:url".equalsIgnoreCase(item.attr("property"))) {
                try {
                    checkUrls(originalUrl, item.attr("content"));
                    return true;
                } catch (final Throwable t) {
                }
            }
        }

        return false;
    }

    /**
     * Values that are not full web URLs are resolved against originalUrl first. It returns
     * normally only for a non-empty URL that LinkCompare.matchesUrl accepts and throws IOException
     * otherwise, which callers treat as rejection.
     */
    private void checkUrls(final String originalUrl, String insideUrl) throws Exception {
        if (insideUrl != null && !UrlUtils.isWebUrl(insideUrl)) {
            insideUrl = UrlUtilsKt.resolveUrl(originalUrl, insideUrl);
        }

        if (TextUtils.isEmpty(insideUrl) ||
                !LinkCompare.matchesUrl(originalUrl, insideUrl)) {
            throw new IOException("Unable to connect to " + originalUrl + "; Opened page has address - " + insideUrl);
        }
    }
}
