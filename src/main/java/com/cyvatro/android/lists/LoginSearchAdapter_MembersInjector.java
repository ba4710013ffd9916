/*
 * Static setters that assign each collaborator directly to LoginSearchAdapter's package-visible
 * fields for members injection. Each one writes a separate field, so no call order between them is
 * needed.
 */
package com.cyvatro.android.lists;

import com.cyvatro.android.core.data.SpItemManager;
import com.cyvatro.android.misc.drawables.SPItemsDrawables;
import com.cyvatro.android.misc.favicons.IconToViewLoader;

import dagger.MembersInjector;

public abstract class LoginSearchAdapter_MembersInjector implements MembersInjector<LoginSearchAdapter> {
  public static void injectSpitemDrawables(LoginSearchAdapter instance, SPItemsDrawables spitemDrawables) {
    instance.spitemDrawables = spitemDrawables;
  }

  public static void injectFaviconLoader(LoginSearchAdapter instance, IconToViewLoader faviconLoader) {
    instance.faviconLoader = faviconLoader;
  }

  public static void injectSpItemManager(LoginSearchAdapter instance, SpItemManager spItemManager) {
    instance.spItemManager = spItemManager;
  }
}
