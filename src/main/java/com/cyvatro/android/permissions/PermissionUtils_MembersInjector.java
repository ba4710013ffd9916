/*
 * Writes dependencies straight into the application and pm fields of an existing PermissionUtils;
 * the factory calls these static setters right after construction.
 */
package com.cyvatro.android.permissions;

import android.app.Application;
import android.content.pm.PackageManager;

import dagger.MembersInjector;

public abstract class PermissionUtils_MembersInjector implements
    MembersInjector<PermissionUtils> {

  public static void injectApplication(PermissionUtils instance, Application application) {
    instance.application = application;
  }

  public static void injectPm(PermissionUtils instance, PackageManager pm) {
    instance.pm = pm;
  }
}
