/*
 * Lets Dagger fill two fields of an EximItemsBaseFragment, the EximManager and the
 * IconToViewLoader, after construction. There is one static method per field, and neither method
 * depends on the other having run.
 */
package com.cyvatro.android.activity.exim;

import com.cyvatro.android.exim.EximManager;
import com.cyvatro.android.misc.favicons.IconToViewLoader;

import dagger.MembersInjector;

public abstract class EximItemsBaseFragment_MembersInjector implements MembersInjector<EximItemsBaseFragment> {
  public static void injectEximManager(EximItemsBaseFragment instance, EximManager eximManager) {
    instance.eximManager = eximManager;
  }

  public static void injectIconToViewLoader(EximItemsBaseFragment instance,
      IconToViewLoader iconToViewLoader) {
    instance.iconToViewLoader = iconToViewLoader;
  }
}
