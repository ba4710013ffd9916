/*
 * Opens a named resource through this class's loader, or through the system loader when it has
 * none. Returns null when the resource is absent and rethrows any failure unchanged.
 */
package unnamed;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public final class ResourceLoader
{
    public static InputStream getResourceStream(final String name) {
        try {
            final ClassLoader classLoader = ResourceLoader.class.getClassLoader();
            if (classLoader == null) {
                return ClassLoader.getSystemResourceAsStream(name);
            }
            final URL resource = classLoader.getResource(name);
            if (resource == null) {
                return null;
            }
            final URLConnection openConnection = resource.openConnection();
            // Caching is turned off so each call gets its own connection rather than a shared
            // cached one.
            openConnection.setUseCaches(false);
            return openConnection.getInputStream();
        } catch (Throwable thrown) {
            // sneakyThrow always throws, so this throw never runs; it only lets the method end
            // without a return value.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
