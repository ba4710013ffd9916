/*
 * A single class implementing many one-method interfaces. The kind field selects the behavior of
 * accept, toString, createInstance and get, while the other methods behave the same for every
 * kind. It also holds two static string helpers, one that extracts a URL's host and one that
 * writes name/value query pairs.
 */
package unnamed;

import android.util.Log;
import android.view.MenuItem;

import com.google.android.material.navigation.NavigationView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.Provider;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import javax.crypto.KeyAgreement;
import io.reactivex.functions.Consumer;

public
class ObjectFactory implements androidx.core.util.Consumer, ProviderFactory3, DataEncoder
, dagger.internal.Provider, ResourceDataEncoder, FileSerializer, Consumer, InstanceCreator
{

    public final int kind;

    public ObjectFactory(int kind) {
        this.kind = kind;
    }

    /**
     * The view is not kept; this constructor only sets kind to 29.
     */
    public ObjectFactory(NavigationView view) {
        this.kind = 29;
    }

    // Returns the host part of a URL string, without scheme, path and port.
    public static final String getHost(String str) {
        // Null or empty input gives an empty string. Example: for "a//h:1/p" the host starts at
        // index 3 after "//", the slash at 6 ends it, and the colon at 4 cuts it to "h". A colon
        // at or after the first slash is ignored.
        if (str == null || str.length() == 0) return "";

        int indexOfProtocol = KotlinStringUtils.indexOfString(str, "//", 0, 6);
        int startIndex = indexOfProtocol == -1 ? 0 : indexOfProtocol + 2;

        int indexOfSlash = KotlinStringUtils.indexOfChar(str, '/', startIndex, 4);
        int endIndex = indexOfSlash < 0 ? str.length() : indexOfSlash;

        int indexOfPort = KotlinStringUtils.indexOfChar(str, ':', startIndex, 4);
        if (1 <= indexOfPort && indexOfPort <= endIndex - 1) {
            endIndex = indexOfPort;
        }

        return str.substring(startIndex, endIndex);
    }

    // The list holds names and values alternately; a null value writes the name alone.
    public static final void appendQueryParams(StringBuilder sb, List params) {
        // Visits even indices only and reads index i + 1, so the list needs an even length; an
        // empty list leaves first above last and appends nothing. Example: ["a","1","b",null]
        // gives "a=1&b".
        kotlin.ranges.IntProgression step = KeyParameters.step(KeyParameters.until(0, params.size()), 2);
        int i = step.getFirst();
        int j = step.getLast();
        int k = step.getStep();
        boolean shouldProcess;
        if (k > 0) {
            shouldProcess = i <= j ? true : false;
        } else {
            shouldProcess = k >= 0 ? false : j <= i;
        }

        if (shouldProcess) {
            while (true) {
                String key = (String) params.get(i);
                String value = (String) params.get(i + 1);
                // '&' goes before every pair except the first.
                if (i > 0) {
                    sb.append('&');
                }
                sb.append(key);
                if (value != null) {
                    sb.append('=');
                    sb.append(value);
                }
                if (i == j) {
                    break;
                }
                i += k;
            }
        }
    }

    @Override
    public void accept(Object obj) {
        // Kind 15 ignores its argument; any other kind treats it as a Throwable and reports it to
        // RxJavaPlugins.onError wrapped in UnhandledErrorException.
        switch (this.kind) {
            case 15:
                return;
            default:
                Throwable error = (Throwable) obj;
    io.reactivex.plugins.RxJavaPlugins.onError(new UnhandledErrorException(error));
        }
    }

    @Override
    public Object create() {
        return new ArrayList();
    }

    @Override
    public Class getJavaType() {
        return InputStream.class;
    }

    @Override
    public void write(Object obj) throws IOException {
        // Closes the stream it is given; read below opens one for a file and throws
        // FileNotFoundException when the file cannot be opened.
        InputStream stream = (InputStream)obj;
        stream.close();
    }

    @Override
    public boolean onMenuItemSelected(MenuModel jm, MenuItem item) {
        return false;
    }

    @Override
    public void onMenuModeChange(MenuModel jm) {
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 15:
                return "EmptyConsumer";
            default:
                return super.toString();
        }
    }

    public float getScaleFactor(float f) {
        return 1.0F;
    }

    @Override
    public Object createInstance(String algorithm, Provider provider) {
        try {
            // Kind 2 builds a KeyAgreement, kind 3 a KeyPairGenerator and any other kind a
            // MessageDigest. A null provider uses the default provider lookup, and lookup failures
            // such as an unknown algorithm are rethrown unchecked.
            switch (this.kind) {
                case 2:
                    return (provider == null ? KeyAgreement.getInstance(algorithm) : KeyAgreement.getInstance(algorithm, provider));
                case 3:
                    return (provider == null ? KeyPairGenerator.getInstance(algorithm) : KeyPairGenerator.getInstance(algorithm, provider));
                default:
                    return (provider == null ? MessageDigest.getInstance(algorithm) : MessageDigest.getInstance(algorithm, provider));
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public Object get() {
        // Each call builds a new object; for kind 6 that includes a new single-thread executor
        // every time.
        switch (this.kind) {
            case 6:
                return new DispatchingExecutor(Executors.newSingleThreadExecutor());
            case 8:
                return new ProvidedCache();
            case 9:
                return new ProvidedConfig();
            case 11:
                return new ProvidedRegistry();
            default:
                return new ProvidedDefault();
        }
    }

    @Override
    public Object read(File file) throws FileNotFoundException {
        File file2 = file;
        return new FileInputStream(file2);
    }

    private final void discard(Object value) {}

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static volatile ObjectFactory instance;

}
