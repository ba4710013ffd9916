package unnamed;

import java.util.Arrays;

/*
 * The superclass only keeps the first 25 bytes; the full data is kept here.
 */
public final class TruncatedGoogleCertificate extends GoogleCertificate {
	public final byte[] data;

	/**
	 * copyOfRange zero-pads inputs under 25 bytes. bytes() returns the caller's own array, not a
	 * copy.
	 */
	public TruncatedGoogleCertificate(byte[] bytes) {
		super(Arrays.copyOfRange(bytes, 0, 25));
		data = bytes;
	}

	@Override
	public final byte[] bytes() {
		return data;
	}
}
