/*
 * A single static setter that stores the ContactlessAutofillManager into
 * ContactlessAutofillActivity's field as given, with no null check.
 */
package com.cyvatro.android.activity.autofill;

import com.cyvatro.android.autofill.ContactlessAutofillManager;

import dagger.MembersInjector;

public abstract class ContactlessAutofillActivity_MembersInjector implements MembersInjector<ContactlessAutofillActivity> {
  public static void injectContactlessAutofillManager(ContactlessAutofillActivity instance,
      ContactlessAutofillManager contactlessAutofillManager) {
    instance.contactlessAutofillManager = contactlessAutofillManager;
  }
}
