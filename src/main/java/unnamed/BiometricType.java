package unnamed;

/**
 * Declaration order fixes each constant's ordinal value.
 */
public enum BiometricType {
	/**
	 * Fingerprint.
	 */
	BIOMETRIC_FINGERPRINT,
	/**
	 * Face recognition.
	 */
	BIOMETRIC_FACE,
	/**
	 * Iris recognition.
	 */
	BIOMETRIC_IRIS
}
