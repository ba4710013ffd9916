/*
 * Pairs a decoded Android Bitmap with the InfoHeader describing it; getImage returns the public
 * image field.
 */
package elmevik.ico4a.codec.bmp;

import android.graphics.Bitmap;

public class BMPImage {
	public Bitmap image;
	public InfoHeader infoHeader;

	public BMPImage(Bitmap image, InfoHeader infoHeader) {
		this.image = image;
		this.infoHeader = infoHeader;
	}

	public Bitmap getImage() {
		return image;
	}
}
