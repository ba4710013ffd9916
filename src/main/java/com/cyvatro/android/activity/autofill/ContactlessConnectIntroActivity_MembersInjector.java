/*
 * Static setters for ContactlessConnectIntroActivity. The manager passed to
 * injectContactlessAutofillManager is stored in the field named contactlessController, not one
 * named after the method.
 */
package com.cyvatro.android.activity.autofill;

import com.cyvatro.android.autofill.ContactlessAutofillManager;
import com.cyvatro.android.spc.SpcManager;

import dagger.MembersInjector;

public abstract class ContactlessConnectIntroActivity_MembersInjector implements MembersInjector<ContactlessConnectIntroActivity> {
  public static void injectContactlessAutofillManager(ContactlessConnectIntroActivity instance,
      ContactlessAutofillManager contactlessAutofillManager) {
    instance.contactlessController = contactlessAutofillManager;
  }

  public static void injectSpcManager(ContactlessConnectIntroActivity instance,
      SpcManager spcManager) {
    instance.spcManager = spcManager;
  }
}
