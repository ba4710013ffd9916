/*
 * Supplies a SPItemFragment with its collaborators through Dagger's MembersInjector contract. Each
 * static method takes the fragment and one dependency and stores that dependency straight into the
 * matching field. The methods keep no state and do no checks, so any value passed, null included,
 * is written as is, and a second call for the same field replaces the first value. The methods are
 * independent, so their order does not matter, but each field stays unset until its method has
 * run.
 */
package com.cyvatro.android.fragment;

import com.cyvatro.android.activity.autofill.AutofillEnableWorkflow;
import com.cyvatro.android.activity.mydata.MenuIconsHelper;
import com.cyvatro.android.apps.AndroidAppLauncher;
import com.cyvatro.android.autofill.ContactlessAutofillManager;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.data.SpItemManager;
import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.misc.drawables.SPItemsDrawables;
import com.cyvatro.android.model.SPItem;
import com.cyvatro.android.spsl.SharedItemManager;
import com.cyvatro.android.sync.SyncManager;

import dagger.MembersInjector;

/**
 * Generic over the item type T only so the methods accept any SPItemFragment subtype; T plays no
 * part in the assignments.
 */
public abstract class SPItemFragment_MembersInjector<T extends SPItem> implements MembersInjector<SPItemFragment<T>> {
   /**
    * Takes the fragment as its typed class, so, unlike an injector that takes Object, no cast can
    * fail here.
    */
   public static <T extends SPItem> void injectConfirmDeleteDialogHelper(
      SPItemFragment<T> instance, ConfirmDeleteDialogHelper confirmDeleteDialogHelper) {
      instance.confirmDeleteDialogHelper = confirmDeleteDialogHelper;
   }

   public static <T extends SPItem> void injectMenuIconsHelper(SPItemFragment<T> instance,
      MenuIconsHelper menuIconsHelper) {
      instance.menuIconsHelper = menuIconsHelper;
   }

   public static <T extends SPItem> void injectSpAppManager(SPItemFragment<T> instance,
      SpAppManager spAppManager) {
      instance.spAppManager = spAppManager;
   }

   public static <T extends SPItem> void injectSpItemManager(SPItemFragment<T> instance,
      SpItemManager spItemManager) {
      instance.spItemManager = spItemManager;
   }

   public static <T extends SPItem> void injectSyncManager(SPItemFragment<T> instance,
      SyncManager syncManager) {
      instance.syncManager = syncManager;
   }

   public static <T extends SPItem> void injectSharedItemManager(SPItemFragment<T> instance,
      SharedItemManager sharedItemManager) {
      instance.sharedItemManager = sharedItemManager;
   }

   public static <T extends SPItem> void injectSpitemDrawables(SPItemFragment<T> instance,
      SPItemsDrawables spitemDrawables) {
      instance.spitemDrawables = spitemDrawables;
   }

   public static <T extends SPItem> void injectContactlessAutofillManager(
      SPItemFragment<T> instance, ContactlessAutofillManager contactlessAutofillManager) {
      instance.contactlessAutofillManager = contactlessAutofillManager;
   }

   public static <T extends SPItem> void injectAutofillEnableWorkflow(SPItemFragment<T> instance,
      AutofillEnableWorkflow autofillEnableWorkflow) {
      instance.autofillEnableWorkflow = autofillEnableWorkflow;
   }

   public static <T extends SPItem> void injectAndroidAppLauncher(SPItemFragment<T> instance,
      AndroidAppLauncher androidAppLauncher) {
      instance.androidAppLauncher = androidAppLauncher;
   }

   public static <T extends SPItem> void injectSettingsPref(SPItemFragment<T> instance,
      SettingsPref settingsPref) {
      instance.settingsPref = settingsPref;
   }
}
