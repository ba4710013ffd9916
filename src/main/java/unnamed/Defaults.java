/*
 * Holds one shared DefaultSettings instance, created when this class is initialized.
 */
package unnamed;

public abstract class Defaults {
    public static final DefaultSettings instance = new DefaultSettings();
}
