/*
 * Dagger member-injection helpers for LoginSelectionDialogRecyclerAdapter. Each static method
 * writes one dependency (the item drawables, the favicon loader or the SpItemManager) straight
 * into a non-private field of the adapter. The adapter can rely on these fields only after
 * injection has run.
 */
package com.cyvatro.android.dialogs.listdialog;

import com.cyvatro.android.core.data.SpItemManager;
import com.cyvatro.android.misc.drawables.SPItemsDrawables;
import com.cyvatro.android.misc.favicons.IconToViewLoader;

import dagger.MembersInjector;

public abstract class LoginSelectionDialogRecyclerAdapter_MembersInjector implements MembersInjector<LoginSelectionDialogRecyclerAdapter> {
  public static void injectSpItemDrawables(LoginSelectionDialogRecyclerAdapter instance,
      SPItemsDrawables spItemDrawables) {
    instance.spItemDrawables = spItemDrawables;
  }

  public static void injectFaviconLoader(LoginSelectionDialogRecyclerAdapter instance,
      IconToViewLoader faviconLoader) {
    instance.faviconLoader = faviconLoader;
  }

  public static void injectSpItemManager(LoginSelectionDialogRecyclerAdapter instance,
      SpItemManager spItemManager) {
    instance.spItemManager = spItemManager;
  }
}
