/*
 * Field injection for FrwAbstractActivity: each method assigns one dependency to the matching
 * field of an existing instance. Because the methods are keyed to the abstract type, they can fill
 * these fields on any subclass instance.
 */
package com.cyvatro.android.activity.frw;

import com.cyvatro.android.config.BrandConfiguration;
import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.spc.TrackingManager;

import dagger.MembersInjector;

public abstract class FrwAbstractActivity_MembersInjector implements MembersInjector<FrwAbstractActivity> {
  public static void injectBrandConfiguration(FrwAbstractActivity instance,
      BrandConfiguration brandConfiguration) {
    instance.brandConfiguration = brandConfiguration;
  }

  public static void injectSettingsPref(FrwAbstractActivity instance, SettingsPref settingsPref) {
    instance.settingsPref = settingsPref;
  }

  public static void injectTrackingManager(FrwAbstractActivity instance,
      TrackingManager trackingManager) {
    instance.trackingManager = trackingManager;
  }
}
