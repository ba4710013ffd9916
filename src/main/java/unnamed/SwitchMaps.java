/*
 * Lookup tables that turn enum ordinals into small case numbers, so switches over AccountType and
 * SecurityDashboardCategory can branch on plain ints.
 */
package unnamed;

import com.cyvatro.android.spph.api.ifc.AccountType;
import com.cyvatro.android.spph.api.ifc.SecurityDashboardCategory;

public abstract class SwitchMaps {
    public static final int[] $SwitchMap$com$cyvatro$android$spph$api$ifc$AccountType;
    public static final int[] $SwitchMap$com$cyvatro$android$spph$api$ifc$SecurityDashboardCategory;

    static {
        // Each array is sized to the enum's current constant count, and constants not listed keep
        // the default 0.
        int[] accountTypes = new int[AccountType.values().length];
        try {
            // Each store is guarded by NoSuchFieldError, so a constant missing from the runtime
            // enum is skipped and its slot stays 0 instead of failing class initialization.
            accountTypes[AccountType.App.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            accountTypes[AccountType.Web.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$cyvatro$android$spph$api$ifc$AccountType = accountTypes;
        int[] categories = new int[SecurityDashboardCategory.values().length];
        try {
            categories[SecurityDashboardCategory.All.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            categories[SecurityDashboardCategory.CriticalIssues.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            // HighIssues maps to case 3 whatever its ordinal is.
            categories[SecurityDashboardCategory.HighIssues.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            categories[SecurityDashboardCategory.MediumIssues.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            categories[SecurityDashboardCategory.Expired.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$cyvatro$android$spph$api$ifc$SecurityDashboardCategory = categories;
    }
}
