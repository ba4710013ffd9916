/*
 * Holds one SettingsDelegate, fixed at construction.
 */
package unnamed;

public final class SettingsHolder {
    public final SettingsDelegate delegate;

    public SettingsHolder(SettingsDelegate delegate) {
        this.delegate = delegate;
    }
}
