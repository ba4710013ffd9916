/*
 * Holds static setters that write each dependency straight into a package-visible field of a
 * Discovery object, with no checks, so a null argument leaves that field null.
 * Discovery_Factory.get calls all eight right after constructing the object; the class is abstract
 * and only its static methods are used here.
 */
package com.cyvatro.localsync.discovery;

import android.app.Application;
import android.net.wifi.WifiManager;

import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.data.Device;
import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.misc.Connection;
import com.cyvatro.android.spc.SpcManager;
import com.cyvatro.android.sync.BrandSyncDetails;

import dagger.MembersInjector;

public abstract class Discovery_MembersInjector implements MembersInjector<Discovery> {
  public static void injectContext(Discovery instance, Application context) {
    instance.context = context;
  }

  public static void injectBrandSyncDetails(Discovery instance,
      BrandSyncDetails brandSyncDetails) {
    instance.brandSyncDetails = brandSyncDetails;
  }

  public static void injectConnection(Discovery instance, Connection connection) {
    instance.connection = connection;
  }

  public static void injectDevice(Discovery instance, Device device) {
    instance.device = device;
  }

  public static void injectSpAppManager(Discovery instance, SpAppManager spAppManager) {
    instance.spAppManager = spAppManager;
  }

  public static void injectSpcManager(Discovery instance, SpcManager spcManager) {
    instance.spcManager = spcManager;
  }

  public static void injectSettingsPref(Discovery instance, SettingsPref settingsPref) {
    instance.settingsPref = settingsPref;
  }

  public static void injectWifiMgr(Discovery instance, WifiManager wifiMgr) {
    instance.wifiMgr = wifiMgr;
  }
}
