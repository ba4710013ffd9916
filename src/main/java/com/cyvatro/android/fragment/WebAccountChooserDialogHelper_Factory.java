/*
 * Creates a WebAccountChooserDialogHelper through its empty constructor, leaving its injected
 * fields unset.
 */
package com.cyvatro.android.fragment;

import dagger.internal.Provider;

public abstract class WebAccountChooserDialogHelper_Factory implements Provider {
  public static WebAccountChooserDialogHelper newInstance() {
    return new WebAccountChooserDialogHelper();
  }
}
