/*
 * Lets Dagger fill four fields of a BuyLicenseActivity after construction: the RenewNowManager,
 * the TrackingManager, the SpAppManager and the ProductPriceManager. RenewNowManager comes from
 * this same package, so it has no import.
 */
package com.cyvatro.android.activity.expiration;

import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.price.ProductPriceManager;
import com.cyvatro.android.spc.TrackingManager;

import dagger.MembersInjector;

public abstract class BuyLicenseActivity_MembersInjector implements MembersInjector<BuyLicenseActivity> {
  /**
   * Each of the four methods writes exactly one field and performs no checks, so they can run in
   * any order and a null argument is stored as is.
   */
  public static void injectRenewNowManager(BuyLicenseActivity instance,
      RenewNowManager renewNowManager) {
    instance.renewNowManager = renewNowManager;
  }

  public static void injectTrackingManager(BuyLicenseActivity instance,
      TrackingManager trackingManager) {
    instance.trackingManager = trackingManager;
  }

  public static void injectSpAppManager(BuyLicenseActivity instance, SpAppManager spAppManager) {
    instance.spAppManager = spAppManager;
  }

  public static void injectProductPriceManager(BuyLicenseActivity instance,
      ProductPriceManager productPriceManager) {
    instance.productPriceManager = productPriceManager;
  }
}
