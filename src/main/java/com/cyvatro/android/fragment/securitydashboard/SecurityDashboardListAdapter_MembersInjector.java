/*
 * Static helpers that write faviconLoader and spItemsDrawables straight into a
 * SecurityDashboardListAdapter, so that a Dagger component can fill the adapter's @Inject fields.
 * Those fields are therefore left package-visible rather than private.
 */
package com.cyvatro.android.fragment.securitydashboard;

import com.cyvatro.android.misc.drawables.SPItemsDrawables;
import com.cyvatro.android.misc.favicons.IconToViewLoader;

import dagger.MembersInjector;

public abstract class SecurityDashboardListAdapter_MembersInjector implements MembersInjector<SecurityDashboardListAdapter> {
  public static void injectFaviconLoader(
      SecurityDashboardListAdapter instance, IconToViewLoader value) {
    instance.faviconLoader = value;
  }

  public static void injectSpItemsDrawables(
      SecurityDashboardListAdapter instance, SPItemsDrawables value) {
    instance.spItemsDrawables = value;
  }
}
