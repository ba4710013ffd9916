/*
 * Static setters that Dagger members injection uses to fill a LoginSelectorDialogFragment's
 * drawables helper, favicon loader and item manager fields. Each method only writes the given
 * object into the matching field, so those fields must be visible within this package.
 */
package com.cyvatro.android.fragment.loginselector;

import com.cyvatro.android.core.data.SpItemManager;
import com.cyvatro.android.misc.drawables.SPItemsDrawables;
import com.cyvatro.android.misc.favicons.IconToViewLoader;

import dagger.MembersInjector;

public abstract class LoginSelectorDialogFragment_MembersInjector implements MembersInjector<LoginSelectorDialogFragment> {
  public static void injectSpItemDrawables(LoginSelectorDialogFragment instance,
      SPItemsDrawables spItemDrawables) {
    instance.spItemDrawables = spItemDrawables;
  }

  public static void injectFaviconLoader(LoginSelectorDialogFragment instance,
      IconToViewLoader faviconLoader) {
    instance.faviconLoader = faviconLoader;
  }

  public static void injectSpItemManager(LoginSelectorDialogFragment instance,
      SpItemManager spItemManager) {
    instance.spItemManager = spItemManager;
  }
}
