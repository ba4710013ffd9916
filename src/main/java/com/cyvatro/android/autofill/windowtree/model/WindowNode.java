/*
 * Shared contract for single UI elements and element groups, exposing input mode, identity role,
 * value, name, autofill hints, and an HTML rendering with or without field values.
 */
package com.cyvatro.android.autofill.windowtree.model;

import com.selvalix.spdb.iface.constants.IdentityRole;
import com.cyvatro.android.autofill.windowtree.InputMode;

public interface WindowNode {

  /**
   * Get input mode of element
   * @return input mode or null if no input mode is specified
   */
  InputMode getInputMode();

  void setInputMode(InputMode inputMode);

  IdentityRole getIdentityRole();

  Object getWindowElementReference();

  String getValue();

  String getName();

  String asHtmlWithValues();

  String asHtmlWithoutValues();

  public String[] getAutofillHints();
}
