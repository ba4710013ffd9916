/*
 * Sends a back press to the activity's OnBackPressedDispatcher, so enabled back callbacks handle
 * it before the default behaviour; activities that are not a ComponentActivity are ignored.
 */
package com.cyvatro.android.misc;

import android.app.Activity;

import androidx.activity.ComponentActivity;

public final class BackNavigation {

  private BackNavigation() {
  }

  public static void dispatch(Activity activity) {
    if (activity instanceof ComponentActivity) {
      ((ComponentActivity) activity).getOnBackPressedDispatcher().onBackPressed();
    }
  }
}
