/*
 * Reports whether biometrics are available and supplies the BiometricHelper to use.
 */
package unnamed;

public interface BiometricStatus {
    boolean isAvailable();
    BiometricHelper getHelper();
}
