/*
 * Fills the adapter's injected drawable field from a provider. injectMembers fetches an instance
 * and passes it to the static setter, which writes the public field directly.
 */
package com.cyvatro.localsync.discovery.devicesdialog;

import com.cyvatro.android.misc.drawables.SPItemsDrawables;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class DiscoveredDeviceListAdapter_MembersInjector implements MembersInjector<DiscoveredDeviceListAdapter> {
  private final Provider<SPItemsDrawables> spitemDrawablesProvider;

  public DiscoveredDeviceListAdapter_MembersInjector(Provider<SPItemsDrawables> spitemDrawablesProvider) {
    this.spitemDrawablesProvider = spitemDrawablesProvider;
  }

  @Override
  public void injectMembers(DiscoveredDeviceListAdapter instance) {
    // get() runs once per injection, so the provider's scope decides whether adapters share one
    // instance.
    injectSpitemDrawables(instance, spitemDrawablesProvider.get());
  }

  public static void injectSpitemDrawables(
      DiscoveredDeviceListAdapter instance, SPItemsDrawables spitemDrawables) {
    instance.spitemDrawables = spitemDrawables;
  }
}
