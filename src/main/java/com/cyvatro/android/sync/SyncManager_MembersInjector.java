/*
 * Holds one static assignment per SyncManager dependency, and each writes the given object
 * directly into the matching SyncManager field. SyncManager_Factory.get() calls all nine in a
 * fixed order after construction. The class is abstract and declares no instance members, so it is
 * reached only through these static methods.
 */
package com.cyvatro.android.sync;

import android.content.res.Resources;

import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.dialogs.DatabaseDamageDialog;
import com.cyvatro.android.misc.Connection;
import com.cyvatro.android.spsl.SharedItemManager;

import dagger.MembersInjector;

public abstract class SyncManager_MembersInjector implements MembersInjector<SyncManager> {
  /**
   * Overwrites the brandSyncDetails field without a null check, so passing null leaves the field
   * null.
   */
  public static void injectBrandSyncDetails(SyncManager instance,
      BrandSyncDetails brandSyncDetails) {
    instance.brandSyncDetails = brandSyncDetails;
  }

  public static void injectConnection(SyncManager instance, Connection connection) {
    instance.connection = connection;
  }

  public static void injectResources(SyncManager instance, Resources resources) {
    instance.resources = resources;
  }

  public static void injectLocalSync(SyncManager instance, LocalSync localSync) {
    instance.localSync = localSync;
  }

  public static void injectCloudSync(SyncManager instance, CloudSync cloudSync) {
    instance.cloudSync = cloudSync;
  }

  public static void injectSettingsPref(SyncManager instance, SettingsPref settingsPref) {
    instance.settingsPref = settingsPref;
  }

  public static void injectSharedItemManager(SyncManager instance,
      SharedItemManager sharedItemManager) {
    instance.sharedItemManager = sharedItemManager;
  }

  public static void injectSpAppManager(SyncManager instance, SpAppManager spAppManager) {
    instance.spAppManager = spAppManager;
  }

  /**
   * This is the last setter that SyncManager_Factory.get() calls before it returns the instance.
   */
  public static void injectDatabaseDamageDialog(SyncManager instance,
      DatabaseDamageDialog databaseDamageDialog) {
    instance.databaseDamageDialog = databaseDamageDialog;
  }
}
