/*
 * Builds the two license offers, one-year and lifetime, and orders them per device. A SHA-256 hash
 * of the device id picks group A or B, so each device gets a stable order.
 */
package unnamed;

import android.content.Context;

import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.spc.api.model.SpcProductType;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

public final class LicenseOptionsProvider {
    public final SpAppManager appManager;


    public LicenseOptionsProvider(SpAppManager appManager) {
        this.appManager = appManager;
    }

    public final ArrayList getLicenseOptions(Context context) {
        LicenseOption oneYearOption = new LicenseOption(context.getString(AppStrings.lic_info_cost_X), SpcProductType.SPC_PRODUCT_1Year, false);
        LicenseOption lifetimeOption = new LicenseOption(context.getString(AppStrings.lic_info_cost_X_lifetime), SpcProductType.SPC_PRODUCT_Lifetime, true);
        String deviceId = this.appManager.getDeviceId();
        // Devices are split into two groups by the lowest bit of a hash of the device id
        String licenseOptionsSplit = "B";
        if(deviceId.length() != 0) {
            try {
                MessageDigest digest = MessageDigest.getInstance("SHA-256");
                // The id has "1" appended before hashing, and the bytes are UTF-8.
                byte[] hash = digest.digest(deviceId.concat("1").getBytes(StandardCharsets.UTF_8));
                // An even first hash byte selects group A; odd leaves B.
                if((hash[0] & 1) == 0) {
                    licenseOptionsSplit = "A";
                }
            }
            catch(NoSuchAlgorithmException ignored) {
            }
        }
        ArrayList optionsList = new ArrayList();
        // Group A lists the one-year offer first, group B lists lifetime first.
        if("A".equals(licenseOptionsSplit)) {
            optionsList.add(oneYearOption);
            optionsList.add(lifetimeOption);
        }
        else {
            optionsList.add(lifetimeOption);
            optionsList.add(oneYearOption);
        }
        return optionsList;
    }
}
