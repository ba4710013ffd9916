/*
 * Lets Dagger fill the SpcManager field of an ExpirationActivity after the activity has been
 * constructed.
 */
package com.cyvatro.android.activity.expiration;

import com.cyvatro.android.spc.SpcManager;

import dagger.MembersInjector;

public abstract class ExpirationActivity_MembersInjector implements MembersInjector<ExpirationActivity> {
  public static void injectSpcManager(ExpirationActivity instance, SpcManager spcManager) {
    instance.spcManager = spcManager;
  }
}
