/*
 * Static factory for the library's native crypto primitives, plus enums naming the algorithms
 * those factories accept. Each primitive type can be created from a string code and also from a
 * typed factory taking the enums, and each string-coded type has a matching destroy overload.
 * Objects from the typed factories are released with the destroy overload for their return type.
 * The class holds no state and cannot be instantiated.
 */
package com.cyvatro.android.spcrypto;

public final class PrimitiveCreator {
	/**
	 * getAlgorithm returns a string equal to the constant's name.
	 */
	public enum HashingAlg {
		MD5     ("MD5"),
		SHA1    ("SHA1"),
		SHA256  ("SHA256");

		private final String m_HashingAlg;

		HashingAlg(final String hashingAlg) {
			m_HashingAlg = hashingAlg;
		}

		public String getAlgorithm() {
			return m_HashingAlg;
		}
	}

	/**
	 * Only one method is defined; its format string matches the suffix of standard JCA signature
	 * names such as SHA256withRSA.
	 */
	public enum SignatureEncMethod {
		PKCS1_v1_5_S("PKCS1_v1_5_S", "withRSA");

		private final String m_EncMethod, m_FormatString;

		SignatureEncMethod(final String asymCryptoPadding, final String formatString) {
			m_EncMethod = asymCryptoPadding;
			m_FormatString = formatString;
		}

		public String getEncMethod() {
			return m_EncMethod;
		}

		public String getFormatString() {
			return m_FormatString;
		}
	}

	/**
	 * Each constant pairs a short code with a padding name in the form used in JCA Cipher
	 * transformations, e.g. OAEPWithSHA256AndMGF1Padding.
	 */
	public enum AsymCryptoPadding {
		PKCS1_v1_5  ("PKCS1_v1_5", "PKCS1Padding"),
		OAEP_SHA1   ("OAEP_SHA1", "OAEPWithSHA1AndMGF1Padding"),
		OAEP_SHA256 ("OAEP_SHA256", "OAEPWithSHA256AndMGF1Padding");

		private final String m_Padding, m_FormatString;

		AsymCryptoPadding(final String asymCryptoPadding, final String formatString) {
			m_Padding = asymCryptoPadding;
			m_FormatString = formatString;
		}

		public String getFormatString() {
			return m_FormatString;
		}

		public String getPadding() {
			return m_Padding;
		}
	}

	/**
	 * Uses the same two-string pattern as AsymCryptoPadding, for the symmetric side.
	 */
	public enum SymCryptoPadding {
		NONE  ("NONE", "NoPadding"),
		PKCS7 ("PKCS7", "PKCS7Padding");

		private final String m_Padding, m_FormatString;

		SymCryptoPadding(final String symCryptoPadding, final String formatString) {
			m_Padding = symCryptoPadding;
			m_FormatString = formatString;
		}

		public String getFormatString() {
			return m_FormatString;
		}

		public String getPadding() {
			return m_Padding;
		}
	}

	/**
	 * CBC is the only mode; createAES takes it together with a SymCryptoPadding.
	 */
	public enum SymCryptoMode {
		CBC("CBC");

		private final String m_Mode;

		SymCryptoMode(final String symCryptoMode) {
			m_Mode = symCryptoMode;
		}

		public String getMode() {
			return m_Mode;
		}
	}

	private PrimitiveCreator() {

	}

	/**
	 * String-code factories, each followed by a destroy overload taking the same type.
	 */
	public static native Digest createDigest(final String digestAlgCode);
	public static native void destroy(final Digest digest);

	public static native HMAC createHMAC(final String hmacAlgCode);
	public static native void destroy(final HMAC hmac);

	public static native AsymmetricCryptor createAsymmetricCryptor(final String asymCryptoAlgCode);
	public static native void destroy(final AsymmetricCryptor asymCryptoAlg);

	public static native SymmetricCryptor createSymmetricCryptor(final String symCryptoAlgCode);
	public static native void destroy(final SymmetricCryptor symCryptoAlg);

	public static native KeyDerivationFunction createKDF(final String kdfAlgCode);
	public static native void destroy(final KeyDerivationFunction kdfAlg);

	public static native Signature createSignature(final String signatureAlgCode);
	public static native void destroy(final Signature signatureAlg);

	/**
	 * Typed factories taking the enums above. They have no destroy of their own and are released
	 * through the overloads above, chosen by return type.
	 */
	public static native Digest createDigest(final HashingAlg algCode);
	public static native HMAC createHMAC(final HashingAlg algCode);
	public static native AsymmetricCryptor createRSA(final AsymCryptoPadding algCode);
	public static native SymmetricCryptor createAES(final SymCryptoMode algCode,
													final SymCryptoPadding algCode2);
	/**
	 * PBKDF2 is configured by round count and hash; Argon2 by iterations, memory and parallelism,
	 * all passed as longs.
	 */
	public static native KeyDerivationFunction createPBKDF2(final int rounds,
													 		final HashingAlg algCode);
	public static native KeyDerivationFunction createArgon2(final long iteration,
															final long memoryUsed,
															final long parallelism);
	public static native Signature createRSASignature(final SignatureEncMethod algCode,
													  final HashingAlg algCode2);

	/**
	 * ECDSASignature is a separate type, so it gets its own destroy overload.
	 */
	public static native ECDSASignature createECDSASignature(final HashingAlg algCode);
	public static native void destroy(final ECDSASignature signatureAlg);
}
