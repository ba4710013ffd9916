/*
 * Builds the two main license options, one-year and lifetime, with localized names, and orders
 * them by an A/B test variant derived from the device id.
 */
package com.cyvatro.android.price;

import android.content.Context;

import com.cyvatro.android.R;
import com.cyvatro.android.abtest.AbTestUtil;
import com.cyvatro.android.activity.preferences.ProductOption;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.spc.api.model.SpcProductType;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ProductPriceManager {

    public final SpAppManager spAppManager;

    @Inject
    public ProductPriceManager(SpAppManager spAppManager) {
        this.spAppManager = spAppManager;
    }

    /**
     * Needs the Context only to resolve the option name strings; each call returns a new
     * two-element list.
     */
    public List<ProductOption> createMainLicenseProducts(Context context) {
        final ProductOption oneYearOption = new ProductOption(
                context.getString(R.string.lic_info_cost_X),
                SpcProductType.SPC_PRODUCT_1Year,
                false
        );

        final ProductOption lifetimeOption = new ProductOption(
                context.getString(R.string.lic_info_cost_X_lifetime),
                SpcProductType.SPC_PRODUCT_Lifetime,
                true
        );

        // A/B test decides which option is shown first
        String variant = AbTestUtil.getVariantByDeviceId("1", spAppManager.getDeviceId());

        List<ProductOption> orderedOptions = new ArrayList<>();
        // Variant "A" puts one-year first; any other value, including null, puts lifetime first,
        // so that option lands on the first page.
        if ("A".equals(variant)) {
            orderedOptions.add(oneYearOption);
            orderedOptions.add(lifetimeOption);
        } else {
            orderedOptions.add(lifetimeOption);
            orderedOptions.add(oneYearOption);
        }

        return orderedOptions;
    }
}
