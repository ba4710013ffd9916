/*
 * Abstract base for biometric modules that holds an integer type and a logger tagged
 * BiometricModules; subclasses report availability and enrollment.
 */
package unnamed;

public abstract class BiometricModule {
    public final int type;

    public final TagLogger logger;

    public BiometricModule(final int type) {
        this.type = type;
        this.logger = AutofillUtils.createLogger("BiometricModules");
    }

    public abstract boolean isAvailable();

    public abstract boolean isEnrolled();
}
