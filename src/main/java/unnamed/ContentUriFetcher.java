/*
 * Base fetcher that loads data for a content Uri through the openData and closeData methods that
 * subclasses supply. loadData opens the data synchronously, keeps it in the data field and passes
 * it to the callback, or reports a FileNotFoundException through onLoadFailed. cleanup later
 * closes whatever loadData stored.
 */
package unnamed;

import android.content.ContentResolver;
import android.net.Uri;
import android.util.Log;

import java.io.FileNotFoundException;
import java.io.IOException;

public abstract class ContentUriFetcher implements ResourceFetcher {
    public final ContentResolver contentResolver;
    public final Uri uri;
    public final boolean isLocal;
    public Object data;

    public ContentUriFetcher(ContentResolver contentResolver, Uri uri, boolean isLocal) {
        this.contentResolver = contentResolver;
        this.uri = uri;
        this.isLocal = isLocal;
    }

    @Override
    public final void loadData(final LoadPriority priority, final FetchCallback callback) {
        try {
            // Only FileNotFoundException is caught here; unchecked exceptions from openData
            // propagate out of loadData without reaching the callback.
            data = openData(contentResolver, uri);
            callback.onDataReady(data);
        } catch (FileNotFoundException fnfe) {
            if (Log.isLoggable("LocalUriFetcher", Log.DEBUG)) {
                Log.d("LocalUriFetcher", "Failed to open Uri", fnfe);
            }
            callback.onLoadFailed(fnfe);
        }
    }

    @Override
    public final void cleanup() {
        // If loadData never stored anything, the field is still null and nothing is closed.
        Object data = this.data;
        if (data != null) {
            try {
                closeData(data);
            } catch (IOException e) {
                // Ignored.
            }
        }
    }

    @Override
    public final void cancel() {
        // Do nothing.
    }

    @Override
    public final int getDataSource() {
        return 1;
    }

    /**
     * Opens the data for the given {@link Uri}.
     */
    public abstract Object openData(ContentResolver contentResolver, Uri uri)
            throws FileNotFoundException;

    /**
     * Closes the data returned from {@link #openData(ContentResolver, Uri)}.
     *
     * @param data The object returned from
     *             {@link #openData(ContentResolver, Uri)}.
     */
    public abstract void closeData(Object data) throws IOException;
}
