/*
 * Decodes images through the platform ImageDecoder, from ByteBuffer sources for type 0 and
 * InputStream sources for any other type. Decoding, with the target width and height, is delegated
 * to an aw instance. a accepts every source, only casting it to the expected class, so a source of
 * the wrong class fails there with ClassCastException.
 */
package unnamed;

import android.graphics.ImageDecoder;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class ImageSourceDecoder implements dn3 {

    public final int sourceType;
    public final aw decoder;

    public ImageSourceDecoder(int type) {
        this.sourceType = type;
        switch (type) {
            case 1:
                this.decoder = new aw();
                break;
            default:
                this.decoder = new aw();
                break;
        }
    }

    @Override
    public final boolean a(Object source, ez2 options) {
        switch (this.sourceType) {
            case 0:
                ByteBuffer byteBuffer = (ByteBuffer)source;
                break;
            default:
                InputStream inputStream = (InputStream)source;
                break;
        }
        return true;
    }

    @Override
    public final an3 b(Object data, int width, int height, ez2 options)
            throws IOException {
        switch (this.sourceType) {
            case 0:
                return decoder.c(ImageDecoder.createSource((ByteBuffer)data), width, height, options);
            default:
                InputStream stream = (InputStream)data;
                // The stream is passed to vz.b and that result is given to createSource; the
                // stream is not closed here, so its owner must close it.
                return decoder.c(ImageDecoder.createSource(vz.b(stream)), width, height, options);
        }
    }
}
