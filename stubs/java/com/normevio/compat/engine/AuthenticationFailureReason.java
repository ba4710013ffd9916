/* Stand-in for the biometric prompt library that the app's callers name com.normevio.compat (not
 * served by any registry): the reasons an authentication ends without success, as its callers
 * tell them apart. */
package com.normevio.compat.engine;

public enum AuthenticationFailureReason {
    NO_HARDWARE,
    HARDWARE_UNAVAILABLE,
    NO_BIOMETRICS_REGISTERED,
    LOCKED_OUT,
    TIMEOUT,
    SENSOR_FAILED,
    UNKNOWN
}
