/*
 * Builds a bare DeveloperTools; its fields still need injecting afterward.
 */
package com.cyvatro.android.activity.frw;

import dagger.internal.Provider;

public abstract class DeveloperTools_Factory implements Provider {
  public static DeveloperTools newInstance() {
    return new DeveloperTools();
  }
}
