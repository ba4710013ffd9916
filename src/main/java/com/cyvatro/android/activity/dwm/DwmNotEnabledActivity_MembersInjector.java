/*
 * Assigns the renew-now manager, the tracking manager and the product price manager into an
 * existing DwmNotEnabledActivity, one static method per field. Each method writes its field
 * directly and does nothing else, so call order does not matter and a null argument leaves the
 * field null.
 */
package com.cyvatro.android.activity.dwm;

import com.cyvatro.android.activity.expiration.RenewNowManager;
import com.cyvatro.android.price.ProductPriceManager;
import com.cyvatro.android.spc.TrackingManager;

import dagger.MembersInjector;

public abstract class DwmNotEnabledActivity_MembersInjector implements MembersInjector<DwmNotEnabledActivity> {
  public static void injectRenewNowManager(DwmNotEnabledActivity instance,
      RenewNowManager renewNowManager) {
    instance.renewNowManager = renewNowManager;
  }

  public static void injectTrackingManager(DwmNotEnabledActivity instance,
      TrackingManager trackingManager) {
    instance.trackingManager = trackingManager;
  }

  public static void injectProductPriceManager(DwmNotEnabledActivity instance,
      ProductPriceManager productPriceManager) {
    instance.productPriceManager = productPriceManager;
  }
}
