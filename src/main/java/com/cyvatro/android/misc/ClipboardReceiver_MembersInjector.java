/*
 * Static setter that writes the FabManager field of a ClipboardReceiver, used by Dagger to inject
 * that dependency.
 */
package com.cyvatro.android.misc;


import dagger.MembersInjector;
import unnamed.FabManager;

public abstract class ClipboardReceiver_MembersInjector implements MembersInjector<ClipboardReceiver> {
  public static void injectFabManager(ClipboardReceiver instance, FabManager fabManager) {
    instance.fabManager = fabManager;
  }
}
