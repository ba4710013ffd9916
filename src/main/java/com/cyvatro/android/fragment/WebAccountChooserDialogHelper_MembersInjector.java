/*
 * Sets the two injected fields of a WebAccountChooserDialogHelper, one per method. Each method
 * takes the instance as Object and casts it, so passing any other type throws ClassCastException.
 */
package com.cyvatro.android.fragment;

import com.cyvatro.android.misc.drawables.SPItemsDrawables;
import com.cyvatro.android.misc.favicons.IconToViewLoader;

import dagger.MembersInjector;

public abstract class WebAccountChooserDialogHelper_MembersInjector implements MembersInjector<WebAccountChooserDialogHelper> {
   public static void injectFaviconLoader(Object instance, IconToViewLoader faviconLoader) {
      ((WebAccountChooserDialogHelper)instance).faviconLoader = faviconLoader;
   }

   public static void injectSpItemsDrawables(Object instance, SPItemsDrawables spItemsDrawables) {
      ((WebAccountChooserDialogHelper)instance).spItemsDrawables = spItemsDrawables;
   }
}
