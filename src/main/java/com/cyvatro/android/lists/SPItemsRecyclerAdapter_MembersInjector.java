/*
 * Sets the four dependencies of SPItemsRecyclerAdapter, with each static method assigning one
 * argument to the adapter's matching package-visible field with no checks. The methods are
 * independent, so their order does not matter, and repeated calls keep the last value.
 */
package com.cyvatro.android.lists;

import android.content.res.Resources;

import com.cyvatro.android.core.data.SpItemManager;
import com.cyvatro.android.misc.drawables.SPItemsDrawables;
import com.cyvatro.android.misc.favicons.IconToViewLoader;

import dagger.MembersInjector;

public abstract class SPItemsRecyclerAdapter_MembersInjector implements MembersInjector<SPItemsRecyclerAdapter> {

  public static void injectFaviconLoader(SPItemsRecyclerAdapter instance,
      IconToViewLoader faviconLoader) {
    instance.faviconLoader = faviconLoader;
  }

  public static void injectSpItemManager(SPItemsRecyclerAdapter instance,
      SpItemManager spItemManager) {
    instance.spItemManager = spItemManager;
  }

  /**
   * The Android Resources object is only stored here and is not read or checked.
   */
  public static void injectResources(SPItemsRecyclerAdapter instance, Resources resources) {
    instance.resources = resources;
  }

  public static void injectSpItemDrawables(SPItemsRecyclerAdapter instance,
      SPItemsDrawables spItemDrawables) {
    instance.spItemDrawables = spItemDrawables;
  }

}
