/*
 * Gathers what reading a profile asset needs: the asset name, a cache file, an executor for
 * background work and a listener for problems. The constructor picks a version byte array from
 * ProfileVersions by the running SDK level. openAssetStream opens the asset through its file
 * descriptor, and submitTask queues numbered actions on the executor.
 */
package unnamed;

import android.content.res.AssetManager;
import android.os.Build;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.util.concurrent.Executor;

public final class AssetFileLoader {

    public ProfileEntry[] profiles;
    public byte[] data;
    public boolean written = false;
    public final Executor executor;
    public final DiagnosticsListener listener;
    public final String assetName;
    public final File cacheFile;
    public final byte[] version;

    public AssetFileLoader(AssetManager assetManager, Executor executor, DiagnosticsListener listener, String assetName, File cacheFile) {
        this.executor = executor;
        this.listener = listener;
        this.assetName = assetName;
        this.cacheFile = cacheFile;
        int sdk = Build.VERSION.SDK_INT;
        byte[] selected;
        // Pick the format version matching the running SDK, or none if unsupported
        if (sdk >= 31) {
            // Every level from 31 up shares one array, 28 to 30 share SDK_28, and 26 and 27 each
            // have their own.
            selected = ProfileVersions.SDK_31;
        } else {
            switch (sdk) {
                case 26:
                    selected = ProfileVersions.SDK_26;
                    break;
                case 27:
                    selected = ProfileVersions.SDK_27;
                    break;
                case 28:
                case 29:
                case 30:
                    selected = ProfileVersions.SDK_28;
                    break;
                default:
                    // Levels below 26 land here, which leaves version null.
                    selected = null;
                    break;
            }
        }
        this.version = selected;
    }

    public final FileInputStream openAssetStream(AssetManager assetManager, String name) throws IOException {
        try {
            // openFd only works on assets stored uncompressed, so a compressed asset ends in the
            // FileNotFoundException handled below.
            return assetManager.openFd(name).createInputStream();
        } catch (FileNotFoundException e) {
            String message = e.getMessage();
            if (message != null && message.contains("compressed")) {
                this.listener.onCompressedAsset();
            }
            // Missing and compressed assets both give null; only a message containing "compressed"
            // reaches the listener.
            return null;
        }
    }

    public final void submitTask(int action, Serializable file) {
        ActionRunnableUncalled runnable = new ActionRunnableUncalled(this, action, file, 0);
        // The runnable runs wherever the executor puts it, so the action may finish after this
        // method returns.
        this.executor.execute(runnable);
    }
}
