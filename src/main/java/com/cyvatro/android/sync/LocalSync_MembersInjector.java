/*
 * Provides static setters that write each of LocalSync's six injected fields: context, connection,
 * discovery, spcManager, wifiMgr and databaseDamageDialog. LocalSync_Factory.get calls them in
 * that order right after construction. They sit in the same package because those fields have no
 * access modifier, so only same-package code can assign them.
 */
package com.cyvatro.android.sync;

import android.app.Application;
import android.net.wifi.WifiManager;

import com.cyvatro.android.dialogs.DatabaseDamageDialog;
import com.cyvatro.android.misc.Connection;
import com.cyvatro.android.spc.SpcManager;
import com.cyvatro.localsync.discovery.Discovery;

import dagger.MembersInjector;

public abstract class LocalSync_MembersInjector implements MembersInjector<LocalSync> {
  public static void injectContext(LocalSync instance, Application context) {
    instance.context = context;
  }

  public static void injectConnection(LocalSync instance, Connection connection) {
    instance.connection = connection;
  }

  public static void injectDiscovery(LocalSync instance, Discovery discovery) {
    instance.discovery = discovery;
  }

  public static void injectSpcManager(LocalSync instance, SpcManager spcManager) {
    instance.spcManager = spcManager;
  }

  public static void injectWifiMgr(LocalSync instance, WifiManager wifiMgr) {
    instance.wifiMgr = wifiMgr;
  }

  public static void injectDatabaseDamageDialog(LocalSync instance,
      DatabaseDamageDialog databaseDamageDialog) {
    instance.databaseDamageDialog = databaseDamageDialog;
  }
}
