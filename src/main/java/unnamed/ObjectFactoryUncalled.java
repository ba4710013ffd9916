/*
 * Copies a GIF drawable's undecoded source bytes to a file and reports a fixed encode strategy.
 * encode unwraps the DeferredAction to a GifImage, follows its state to the frame loader's decoder
 * data, and writes that buffer to the file. It returns true on success and false after an
 * IOException. The result never throws for I/O errors.
 */
package unnamed;

import android.util.Log;

import java.io.File;
import java.io.IOException;

/**
 * Members that the shrinker merged into ObjectFactory and that nothing in the tree calls: Glide's
 * GIF drawable encoder (encode and its encode strategy, the SortKeyProvider/Sortable pair). They
 * need renamed library copies that are not in the tree and stand aside from ObjectFactory here.
 */
public class ObjectFactoryUncalled implements SortKeyProvider {

    @Override
    public boolean encode(Object data, File file, EncoderOptions options) {
        DeferredAction drawable = (DeferredAction)data;
        GifImage gifDrawable = (GifImage)drawable.get();
        try {
            // asReadOnlyBuffer is a view with its own position, so writing it out leaves the
            // decoder's buffer position untouched.
            BufferFiles.toFile(((GifFrames) gifDrawable.state.frameLoader).decoder.data.asReadOnlyBuffer(), file);
            return true;
        } catch (IOException e) {
            // 5 is Log.WARN, so the failure is logged only when that level is enabled for the tag.
            // Either way, false is returned.
            if (Log.isLoggable("GifEncoder", 5)) {
                Log.w("GifEncoder", "Failed to encode GIF drawable data", e);
            }
            return false;
        }
    }

    @Override
    public int getEncodeStrategy(EncoderOptions options) {
        return 1;
    }
}
