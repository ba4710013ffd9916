/*
 * Declares image header probes in pairs, one reading an InputStream and one a ByteBuffer, for
 * image type, alpha and orientation. Only the alpha probes declare ImageReadException, and both
 * the alpha and orientation probes also take a BreadcrumbController.
 */
package unnamed;

import com.bumptech.glide.load.ImageHeaderParser$ImageType;

import java.io.InputStream;
import java.nio.ByteBuffer;

public interface ImageTypeParser {
  ImageHeaderParser$ImageType getImageType(ByteBuffer byteBuffer);

  ImageHeaderParser$ImageType getImageTypeFromStream(InputStream inputStream);

  boolean hasAlpha(InputStream inputStream, BreadcrumbController breadcrumbController) throws ImageReadException;

  boolean hasAlphaFromBuffer(ByteBuffer byteBuffer, BreadcrumbController breadcrumbController) throws ImageReadException;

  int getOrientation(InputStream inputStream, BreadcrumbController breadcrumbController);

  int getOrientationFromBuffer(ByteBuffer byteBuffer, BreadcrumbController breadcrumbController);
}
