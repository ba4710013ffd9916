/*
 * Sets the same four dependencies on SeparatedRecyclerAdapter that
 * SPItemsRecyclerAdapter_MembersInjector sets on its adapter: faviconLoader, spItemManager,
 * resources and spItemDrawables. Each is a direct field write. The methods are order-independent,
 * keep the last value on repeated calls, and store null unchecked.
 */
package com.cyvatro.android.lists;

import android.content.res.Resources;

import com.cyvatro.android.core.data.SpItemManager;
import com.cyvatro.android.misc.drawables.SPItemsDrawables;
import com.cyvatro.android.misc.favicons.IconToViewLoader;

import dagger.MembersInjector;

public abstract class SeparatedRecyclerAdapter_MembersInjector implements MembersInjector<SeparatedRecyclerAdapter> {

  public static void injectFaviconLoader(SeparatedRecyclerAdapter instance,
      IconToViewLoader faviconLoader) {
    instance.faviconLoader = faviconLoader;
  }

  public static void injectSpItemManager(SeparatedRecyclerAdapter instance,
      SpItemManager spItemManager) {
    instance.spItemManager = spItemManager;
  }

  public static void injectResources(SeparatedRecyclerAdapter instance, Resources resources) {
    instance.resources = resources;
  }

  public static void injectSpItemDrawables(SeparatedRecyclerAdapter instance,
      SPItemsDrawables spItemDrawables) {
    instance.spItemDrawables = spItemDrawables;
  }

}
