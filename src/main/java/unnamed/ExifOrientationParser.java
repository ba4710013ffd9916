/*
 * Parses only orientation. Type and alpha queries always answer UNKNOWN or false, while
 * orientation is read from the Orientation tag of the stream's EXIF data. The buffer variant wraps
 * the buffer in a stream and reuses the stream path.
 */
package unnamed;

import com.bumptech.glide.load.ImageHeaderParser$ImageType;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicReference;

public final class ExifOrientationParser implements ImageTypeParser {

    @Override
    public final ImageHeaderParser$ImageType getImageType(ByteBuffer byteBuffer) {
        return ImageHeaderParser$ImageType.UNKNOWN;
    }

    @Override
    public final boolean hasAlpha(InputStream inputStream, BreadcrumbController byteArrayPool) {
        return false;
    }

    @Override
    public final ImageHeaderParser$ImageType getImageTypeFromStream(InputStream inputStream) {
        return ImageHeaderParser$ImageType.UNKNOWN;
    }

    @Override
    public final boolean hasAlphaFromBuffer(ByteBuffer byteBuffer, BreadcrumbController byteArrayPool) {
        return false;
    }

    @Override
    public final int getOrientation(InputStream inputStream, BreadcrumbController byteArrayPool) {
        ExifReader exifReader = new ExifReader(inputStream);
        OptionalUUID orientationTag = exifReader.getTag("Orientation");
        int orientation;
        // A missing tag and a value that throws NumberFormatException both give the default of 1.
        if (orientationTag != null) {
            try {
                orientation = orientationTag.getValue(exifReader.byteOrder);
            } catch (NumberFormatException ignored) {
                orientation = 1;
            }
        } else {
            orientation = 1;
        }
        // A raw value of 0 is reported as -1; every other value, for example 6, is returned
        // unchanged.
        return orientation == 0 ? -1 : orientation;
    }

    @Override
    public final int getOrientationFromBuffer(ByteBuffer byteBuffer, BreadcrumbController byteArrayPool) {
        AtomicReference sharedBuffer = ExifBuffers.sharedBuffer;
        return getOrientation(new ByteBufferStream(byteBuffer), byteArrayPool);
    }
}
