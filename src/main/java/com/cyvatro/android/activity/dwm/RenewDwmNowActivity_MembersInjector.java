/*
 * Assigns RenewDwmNowManager and TrackingManager into an existing RenewDwmNowActivity, one static
 * method per field, with no other work. Call order does not matter.
 */
package com.cyvatro.android.activity.dwm;

import com.cyvatro.android.securitydashboard.RenewDwmNowManager;
import com.cyvatro.android.spc.TrackingManager;

import dagger.MembersInjector;

public abstract class RenewDwmNowActivity_MembersInjector implements MembersInjector<RenewDwmNowActivity> {
  public static void injectRenewDwmNowManager(RenewDwmNowActivity instance,
      RenewDwmNowManager renewDwmNowManager) {
    instance.renewDwmNowManager = renewDwmNowManager;
  }

  public static void injectTrackingManager(RenewDwmNowActivity instance,
      TrackingManager trackingManager) {
    instance.trackingManager = trackingManager;
  }
}
