/*
 * Dagger provider that builds a NotificationParser from a provided Application; each get() call
 * constructs a fresh parser.
 */
package com.cyvatro.android.autofill.otp;

import android.app.Application;

import dagger.internal.Provider;

public final class NotificationParser_Factory implements Provider<NotificationParser> {
  public final Provider<Application> contextProvider;

  public NotificationParser_Factory(Provider<Application> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public NotificationParser get() {
    // Constructing the parser runs its view-id detection right away, inflating test notifications,
    // so each get() repeats that work.
    return newInstance(contextProvider.get());
  }

  public static NotificationParser_Factory create(Provider<Application> contextProvider) {
    return new NotificationParser_Factory(contextProvider);
  }

  public static NotificationParser newInstance(Application context) {
    return new NotificationParser(context);
  }
}
