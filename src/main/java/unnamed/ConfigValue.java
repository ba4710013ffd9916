/*
 * Immutable value pairing an enabled flag with a label, read from the first and second slots of an
 * AppDataSource; DEFAULT has enabled set to false.
 */
package unnamed;

import java.util.Arrays;

public final class ConfigValue implements SharedHolder {
    public static final ConfigValue DEFAULT;
    public final boolean enabled;
    public final String label;

    static {
        AppDataSource appDataSource = new AppDataSource(19, false);
        appDataSource.first = Boolean.FALSE;
        DEFAULT = new ConfigValue(appDataSource);
    }

    public ConfigValue(AppDataSource appDataSource) {
        Object obj = appDataSource.first;
        // first must hold a Boolean; a null fails with NullPointerException on unboxing.
        this.enabled = ((Boolean) obj).booleanValue();
        this.label = (String) appDataSource.second;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ConfigValue)) {
            return false;
        }
        ConfigValue configValue = (ConfigValue) obj;
        // The fixed null comparison and the null hash entry are the same for every instance, so
        // only enabled and label decide equality.
        return ParcelWriter.valuesEqual(null, null) && this.enabled == configValue.enabled && ParcelWriter.valuesEqual(this.label, configValue.label);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{null, Boolean.valueOf(this.enabled), this.label});
    }
}
