/*
 * Named feature flags that add themselves to a shared static set when constructed.
 * isEnabledForBuild checks the flag key against FlagRegistry.enabledFlags. On eng and userdebug
 * builds it also accepts the key with a ":dev" suffix.
 */
package unnamed;

import android.os.Build;

import java.util.HashSet;

public abstract class FeatureFlag {

    public static final HashSet ALL_FLAGS = new HashSet<>();
    public final String key;
    public final String name;

    public FeatureFlag(String name, String key) {
        this.name = name;
        this.key = key;
        ALL_FLAGS.add(this);
    }

    public abstract boolean isEnabled();

    public boolean isEnabledForBuild() {
        HashSet flagRegistry = FlagRegistry.enabledFlags;
        String key = this.key;
        if (!flagRegistry.contains(key)) {
            String type = Build.TYPE;
            // Example: for key "x", when only "x:dev" is registered, this returns true on eng or
            // userdebug builds and false on any other build type.
            if (("eng".equals(type) || "userdebug".equals(type)) && flagRegistry.contains(key + ":dev")) {
                return true;
            }
            return false;
        }
        return true;
    }
}
