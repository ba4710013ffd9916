/*
 * Decodes an image by trying a list of barcode readers in turn and returning the first result.
 * decode rebuilds that list from the hints on every call, then decodeInternal tries each reader
 * and treats SilentException as "not here". It throws a not-found failure when all readers fail or
 * the thread is interrupted. With ALSO_INVERTED in the hints, the binarized bits are flipped and
 * every reader is tried again. Callers share one hints map and reader array, so concurrent calls
 * on one instance overwrite each other's state.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

public final class MultiFormatReader implements BarcodeReader {
	/**
	 * Passed to toArray so the reader list is copied into a typed BarcodeReader array.
	 */
	public static final BarcodeReader[] EMPTY_READERS = new BarcodeReader[0];
	public Map hints;
	public BarcodeReader[] readers;

	@Override
	public final DecodeResult decode(AutofillWindowHelper image, Map hints) {
		this.initReaders(hints);
		return this.decodeInternal(image);
	}

	/**
	 * The readers run in array order and the first one that succeeds wins. Interruption is checked
	 * before each attempt and turns into a not-found failure.
	 */
	public final DecodeResult decodeInternal(AutofillWindowHelper image) {
		BarcodeReader[] tmpReaders = this.readers;
		DecodeResult rawResult;
		if (tmpReaders != null) {
			for (BarcodeReader reader : tmpReaders) {
				if (Thread.currentThread().isInterrupted()) {
					throw DecodeFailure.notFound();
				}

				try {
					rawResult = reader.decode(image, this.hints);
					return rawResult;
				} catch (SilentException ignored) {
					// not found, continue
				}
			}

			boolean tryInverted = this.hints != null && this.hints.containsKey(DecodeHint.ALSO_INVERTED);
			if (tryInverted) {
				// Invert the binarized image in place and try all readers again
				BitGrid invertedMatrix = image.binarize();
				int[] words = invertedMatrix.bits;
				for (int i = 0, length = words.length; i < length; i++) {
					words[i] = ~words[i];
				}

				for (BarcodeReader reader : this.readers) {
					if (Thread.currentThread().isInterrupted()) {
						throw DecodeFailure.notFound();
					}

					try {
						rawResult = reader.decode(image, this.hints);
						return rawResult;
					} catch (SilentException ignored) {
						// not found, continue
					}
				}
			}
		}

		// Also reached when readers is null, that is, when decodeInternal is called before any
		// initReaders.
		throw DecodeFailure.notFound();
	}

	@Override
	public final void reset() {
		BarcodeReader[] tmpReaders = this.readers;
		if (tmpReaders != null) {
			for (BarcodeReader reader : tmpReaders) {
				reader.reset();
			}
		}
	}

	/**
	 * TRY_HARDER moves the linear reader from first to last in the list. For example, formats
	 * {EAN_13, QR_CODE} give [LinearCodeReader, MatrixCodeReader(2)] normally and
	 * [MatrixCodeReader(2), LinearCodeReader] with TRY_HARDER.
	 */
	public final void initReaders(Map hints) {
		this.hints = hints;
		boolean tryHarder = hints != null && hints.containsKey(DecodeHint.TRY_HARDER);
		Collection formats = hints == null ? null : (Collection) hints.get(DecodeHint.POSSIBLE_FORMATS);
		ArrayList readers = new ArrayList();
		if (formats != null) {
			boolean addOneDReader = formats.contains(BarcodeType.UPC_A) || formats.contains(BarcodeType.UPC_E) || formats.contains(BarcodeType.EAN_13) || formats.contains(BarcodeType.EAN_8) || formats.contains(BarcodeType.CODABAR) || formats.contains(BarcodeType.CODE_39) || formats.contains(BarcodeType.CODE_93) || formats.contains(BarcodeType.CODE_128) || formats.contains(BarcodeType.ITF) || formats.contains(BarcodeType.RSS_14) || formats.contains(BarcodeType.RSS_EXPANDED);
			if (addOneDReader && !tryHarder) {
				readers.add(new LinearCodeReader(0, hints));
			}

			if (formats.contains(BarcodeType.QR_CODE)) {
				readers.add(new MatrixCodeReader(2));
			}

			if (formats.contains(BarcodeType.DATA_MATRIX)) {
				readers.add(new MatrixCodeReader(0));
			}

			if (formats.contains(BarcodeType.AZTEC)) {
				readers.add(new StackedCodeReader(1));
			}

			if (formats.contains(BarcodeType.PDF_417)) {
				readers.add(new StackedCodeReader(0));
			}

			if (formats.contains(BarcodeType.MAXICODE)) {
				readers.add(new MatrixCodeReader(1));
			}

			if (addOneDReader && tryHarder) {
				readers.add(new LinearCodeReader(0, hints));
			}
		}

		// No hints, no POSSIBLE_FORMATS, or no recognised format all fall back to every reader, in
		// the same order as above.
		if (readers.isEmpty()) {
			if (!tryHarder) {
				readers.add(new LinearCodeReader(0, hints));
			}

			readers.add(new MatrixCodeReader(2));
			readers.add(new MatrixCodeReader(0));
			readers.add(new StackedCodeReader(1));
			readers.add(new StackedCodeReader(0));
			readers.add(new MatrixCodeReader(1));
			if (tryHarder) {
				readers.add(new LinearCodeReader(0, hints));
			}
		}

		this.readers = (BarcodeReader[]) readers.toArray(EMPTY_READERS);
	}
}
