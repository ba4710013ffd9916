/*
 * Static setters that write a favicon loader and an item-drawables helper straight into an
 * AccountSearchAdapter's fields, in Dagger's MembersInjector form; each call overwrites the field,
 * and the class keeps no state.
 */
package com.cyvatro.android.fragment.accountsearch;

import com.cyvatro.android.misc.drawables.SPItemsDrawables;
import com.cyvatro.android.misc.favicons.IconToViewLoader;

import dagger.MembersInjector;

public abstract class AccountSearchAdapter_MembersInjector implements MembersInjector<AccountSearchAdapter> {
  public static void injectFaviconLoader(AccountSearchAdapter instance,
      IconToViewLoader faviconLoader) {
    instance.faviconLoader = faviconLoader;
  }

  public static void injectSpItemsDrawables(AccountSearchAdapter instance,
      SPItemsDrawables spItemsDrawables) {
    instance.spItemsDrawables = spItemsDrawables;
  }
}
