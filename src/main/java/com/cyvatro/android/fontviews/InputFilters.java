/*
 * Supplies an input filter that limits password fields to 255 characters.
 */
package com.cyvatro.android.fontviews;

import android.text.InputFilter;

class InputFilters {
  public InputFilters() {}

  public static InputFilter.LengthFilter passwordLengthFilter() {
    return new InputFilter.LengthFilter(255);
  }
}
