/*
 * Provides static setters that write connection and settingsPref into a CloudSync's fields.
 * CloudSync_Factory calls both after the BaseSync fields are set.
 */
package com.cyvatro.android.sync;

import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.misc.Connection;

import dagger.MembersInjector;

public abstract class CloudSync_MembersInjector implements MembersInjector<CloudSync> {
  public static void injectConnection(CloudSync instance, Connection connection) {
    instance.connection = connection;
  }

  public static void injectSettingsPref(CloudSync instance, SettingsPref settingsPref) {
    instance.settingsPref = settingsPref;
  }
}
