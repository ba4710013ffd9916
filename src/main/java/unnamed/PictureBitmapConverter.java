package unnamed;

import android.graphics.Bitmap;
import android.graphics.Picture;

/**
 * Helper for converting a {@link android.graphics.Picture} to a {@link android.graphics.Bitmap}.
 */
public abstract class PictureBitmapConverter
{
   /**
    * Converts a Picture to a Bitmap using {@link Bitmap#createBitmap(Picture)}.
    *
    * @param picture The picture to convert.
    * @return The converted bitmap.
    */
   public static Bitmap toBitmap( Picture picture )
   {
      // The bitmap is sized to the picture's own width and height.
      return Bitmap.createBitmap( picture );
   }
}
