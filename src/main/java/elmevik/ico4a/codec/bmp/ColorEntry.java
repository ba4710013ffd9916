/*
 * Holds one four-byte BMP palette entry. The stream constructor reads blue, green, red, then
 * reserved, each as an unsigned byte from 0 to 255.
 */
package elmevik.ico4a.codec.bmp;

import elmevik.ico4a.io.LittleEndianInputStream;

import java.io.IOException;

public class ColorEntry {
	public int bBlue;
	public int bGreen;
	public int bRed;
	public int bReserved;

	public ColorEntry(LittleEndianInputStream inputStream) throws IOException {
		bBlue = inputStream.readUnsignedByte();
		bGreen = inputStream.readUnsignedByte();
		bRed = inputStream.readUnsignedByte();
		bReserved = inputStream.readUnsignedByte();
	}

	public ColorEntry() {
		bBlue = 0;
		bGreen = 0;
		bRed = 0;
		bReserved = 0;
	}

	/**
	 * Arguments come in red, green, blue order, unlike the field and stream order.
	 */
	public ColorEntry(int red, int green, int blue, int reserved) {
		bBlue = blue;
		bGreen = green;
		bRed = red;
		bReserved = reserved;
	}
}
