/*
 * Static setters for SyncPreferenceFragment's six injected fields: brand sync details, device
 * discovery, local sync, settings, the app manager and the sync manager. Each assigns its argument
 * directly without checks and overwrites any earlier value, so the calls can run in any order.
 */
package com.cyvatro.android.activity.preferences;

import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.sync.BrandSyncDetails;
import com.cyvatro.android.sync.LocalSync;
import com.cyvatro.android.sync.SyncManager;
import com.cyvatro.localsync.discovery.Discovery;

import dagger.MembersInjector;

public abstract class SyncPreferenceFragment_MembersInjector implements MembersInjector<SyncPreferenceFragment> {
  public static void injectBrandSyncDetails(SyncPreferenceFragment instance,
      BrandSyncDetails brandSyncDetails) {
    instance.brandSyncDetails = brandSyncDetails;
  }

  /**
   * Discovery is imported from the localsync package rather than com.cyvatro.android, yet it is
   * stored like the others.
   */
  public static void injectDiscovery(SyncPreferenceFragment instance, Discovery discovery) {
    instance.discovery = discovery;
  }

  public static void injectLocalSync(SyncPreferenceFragment instance, LocalSync localSync) {
    instance.localSync = localSync;
  }

  public static void injectSettingsPref(SyncPreferenceFragment instance, SettingsPref settingsPref) {
    instance.settingsPref = settingsPref;
  }

  public static void injectSpAppManager(SyncPreferenceFragment instance, SpAppManager spAppManager) {
    instance.spAppManager = spAppManager;
  }

  public static void injectSyncManager(SyncPreferenceFragment instance, SyncManager syncManager) {
    instance.syncManager = syncManager;
  }
}
