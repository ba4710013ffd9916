package com.cyvatro.android.misc;

import com.cyvatro.android.fab.FabManager;

import dagger.MembersInjector;

public abstract class ClipboardReceiver_MembersInjector implements MembersInjector<ClipboardReceiver> {
  public static void injectFabManager(ClipboardReceiver instance, FabManager fabManager) {
    // Sets the field directly, so fabManager must stay visible to this package.
    instance.fabManager = fabManager;
  }
}
