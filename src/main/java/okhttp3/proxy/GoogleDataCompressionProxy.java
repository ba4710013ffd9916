package okhttp3.proxy;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.R;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.Connection;
import com.cyvatro.android.misc.MiscMethods;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Arrays;

import okhttp3.DummyAuth;

/**
 * Picks an HTTP proxy from a fixed candidate list and exposes it through getProxy. It stays at
 * Proxy.NO_PROXY when no candidate passes the probe.
 */
public class GoogleDataCompressionProxy {

    public static final String chromeProxyAuth = "YOUR_CHROME_PROXY_AUTH_KEY";
    public Proxy proxy = Proxy.NO_PROXY;

    /**
     * The probe runs once at construction and again on every network change, each time as a
     * background task.
     */
    public GoogleDataCompressionProxy() {
        CyvaTroApp.getAppContext().connection.addNetworkListener(new Connection.NetworkListener() {
            @Override
            public void networkChanged(boolean connectionAvailable) {
                checkDCP();
            }
        });

        checkDCP();
    }

    /**
     * checkDCP writes this field from a background task. While a probe runs, it holds the
     * candidate under test.
     */
    public Proxy getProxy() {
        return proxy;
    }

    /**
     * Builds a value of the form "ps=<ts>-<r>-<r>-<r>, sid=<md5 of ts+key+ts>, b=2454, p=93,
     * c=win".
     */
    public static String getHeader() throws Exception {
        String ts = Long.toString(System.currentTimeMillis());
        // keep only the first 10 digits of the timestamp
        if (ts.length() > 10) {
            // A 13-digit millisecond value keeps its leading 10 digits, which is the whole-second
            // count.
            ts = ts.substring(0, 10);
        }
        String sid = computeMD5(ts + chromeProxyAuth + ts);
        String bp = "2454";
        String pn = "93";
        String cp = "c=win";
        String chromeProxyHeader = "ps=" + ts + "-" + getRandom() + "-" + getRandom() + "-" + getRandom() +
                ", sid=" + sid + ", b=" + bp + ", p=" + pn + ", " + cp;
        return chromeProxyHeader;
    }

    private static synchronized String computeMD5(String text) throws Exception {
        if (TextUtils.isEmpty(text)) {
            text = "";
        }

        MessageDigest digest = MessageDigest.getInstance("MD5");
        digest.reset();
        digest.update(text.getBytes("UTF-8"));
        byte[] bytes = digest.digest();

        // Signum 1 reads the digest as unsigned. toString(16) then drops leading zero nibbles, so
        // a digest starting 0x0f gives 31 chars.
        BigInteger bigInt = new BigInteger(1, bytes);
        String hashtext = bigInt.toString(16);

        // zero pad to the full 32 hex chars
        while (hashtext.length() < 32) {
            // The whole gap is filled at once, so the loop body runs at most one time.
            char zeros[] = new char[32 - hashtext.length()];
            Arrays.fill(zeros, '0');
            hashtext = String.valueOf(zeros) + hashtext;
        }

        return hashtext;
    }

    private static String getRandom() {
        // Yields 0 to 999999999 with no leading zeros, so the result is 1 to 9 digits long.
        return Long.toString((long)Math.floor(Math.random() * 1E9));
    }

    private void checkDCP() {
        MiscMethods.executeTask(new AsyncTask<Void, Void, Void>() {
            @Override
            public Void doInBackground(Void... params) {
                // The candidates come from a setting (data_compression_proxies), which points them at
                // this machine.
                String[] proxies = CyvaTroApp.getAppContext().getResources().getStringArray(R.array.data_compression_proxies);
                try {
                    // Candidates are tried in order, and the first passing one stays in proxy. An
                    // exception ends the loop and skips the remaining candidates.
                    for (String proxyUrl : proxies) {
                        URL url = new URL(proxyUrl);
                        proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(url.getHost(), url.getPort()));
                        if (checkDCPAvailability()) {
                            return null;
                        }
                    }
                } catch (Exception e) {
                    SpLog.logException(e);
                }
                // Reached when no candidate passes or one throws.
                proxy = Proxy.NO_PROXY;

                return null;
            }

            public boolean checkDCPAvailability() {
                boolean ret = false;

                HttpURLConnection conn = null;
                InputStream input = null;
                ByteArrayOutputStream baos = null;
                try {
                    String testUrl = CyvaTroApp.getAppContext().getString(R.string.data_compression_check_url);
                    // short timeout so the check does not hang
                    conn = MiscMethods.createConnection(testUrl, 1000);
                    conn.setRequestMethod("GET");

                    // Index 0 is the header name and index 1 its value.
                    String[] proxyHeader = DummyAuth.getHeaderPair();
                    conn.setRequestProperty(proxyHeader[0], proxyHeader[1]);

                    int status = conn.getResponseCode();
                    input = conn.getInputStream();
                    baos = new ByteArrayOutputStream();
                    MiscMethods.fastCopy(input, baos);
                    String result = new String(baos.toByteArray(), "UTF-8");
                    // Only a 200 status with a body of exactly "OK" after trimming counts.
                    // HttpURLConnection throws from getInputStream on error statuses, which leaves
                    // the result false.
                    if (status == 200 && "OK".equals(result.trim())) {
                        ret = true;
                    }
                } catch (Exception e) {
                    SpLog.logException(e);
                } finally {
                    try {
                        if (baos != null) {
                            baos.close();
                        }
                    } catch (Exception e) {
                        SpLog.logException(e);
                    }
                    try {
                        if (input != null) {
                            input.close();
                        }
                    } catch (Exception e) {
                        SpLog.logException(e);
                    }
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
                return ret;
            }
        });

    }

}
