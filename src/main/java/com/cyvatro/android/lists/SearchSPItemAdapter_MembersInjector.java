/*
 * Dagger member-injection helpers for SearchSPItemAdapter: each static method assigns one
 * dependency, either the SPItemsDrawables or the IconToViewLoader, directly into the adapter's
 * public field.
 */
package com.cyvatro.android.lists;

import com.cyvatro.android.misc.drawables.SPItemsDrawables;
import com.cyvatro.android.misc.favicons.IconToViewLoader;

import dagger.MembersInjector;

public abstract class SearchSPItemAdapter_MembersInjector implements MembersInjector<SearchSPItemAdapter> {
  public static void injectSpitemDrawables(SearchSPItemAdapter instance, SPItemsDrawables spitemDrawables) {
    instance.spitemDrawables = spitemDrawables;
  }

  public static void injectFaviconLoader(SearchSPItemAdapter instance, IconToViewLoader faviconLoader) {
    instance.faviconLoader = faviconLoader;
  }
}
