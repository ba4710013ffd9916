/*
 * Assigns the four collaborators of SPItemsAdapter directly to its fields, one static method per
 * field: the favicon loader, SpItemManager, Resources and SPItemsDrawables. These are plain field
 * writes, so the fields must be visible from this package, and each call is independent of the
 * others.
 */
package com.cyvatro.android.lists;

import android.content.res.Resources;

import com.cyvatro.android.core.data.SpItemManager;
import com.cyvatro.android.misc.drawables.SPItemsDrawables;
import com.cyvatro.android.misc.favicons.IconToViewLoader;

import dagger.MembersInjector;

public abstract class SPItemsAdapter_MembersInjector implements MembersInjector<SPItemsAdapter> {
  public static void injectFaviconLoader(SPItemsAdapter instance, IconToViewLoader faviconLoader) {
    instance.faviconLoader = faviconLoader;
  }

  public static void injectSpItemManager(SPItemsAdapter instance, SpItemManager spItemManager) {
    instance.spItemManager = spItemManager;
  }

  public static void injectResources(SPItemsAdapter instance, Resources resources) {
    instance.resources = resources;
  }

  public static void injectSpitemDrawables(SPItemsAdapter instance, SPItemsDrawables spitemDrawables) {
    instance.spitemDrawables = spitemDrawables;
  }
}
