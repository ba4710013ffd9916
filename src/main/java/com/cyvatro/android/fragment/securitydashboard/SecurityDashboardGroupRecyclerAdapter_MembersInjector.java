/*
 * Assigns the favicon loader and the item drawables directly into the faviconLoader and
 * spItemsDrawables fields of SecurityDashboardGroupRecyclerAdapter through static setters. Each
 * setter replaces any earlier value with a plain assignment.
 */
package com.cyvatro.android.fragment.securitydashboard;

import com.cyvatro.android.misc.drawables.SPItemsDrawables;
import com.cyvatro.android.misc.favicons.IconToViewLoader;

import dagger.MembersInjector;

public abstract class SecurityDashboardGroupRecyclerAdapter_MembersInjector implements MembersInjector<SecurityDashboardGroupRecyclerAdapter> {
  public static void injectFaviconLoader(SecurityDashboardGroupRecyclerAdapter instance,
      IconToViewLoader faviconLoader) {
    instance.faviconLoader = faviconLoader;
  }

  public static void injectSpItemsDrawables(SecurityDashboardGroupRecyclerAdapter instance,
      SPItemsDrawables spItemsDrawables) {
    instance.spItemsDrawables = spItemsDrawables;
  }
}
