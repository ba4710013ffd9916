/*
 * Base for window nodes that holds the platform node reference and its class name, and supplies
 * the shortened class name.
 */
package com.cyvatro.android.autofill.windowtree.model;

import com.cyvatro.android.autofill.tools.StringTool;
import com.cyvatro.android.misc.CustomStringSplitter;

public abstract class AbstractWindowNode implements WindowNode {

  public Object windowNodeReference;

  public String className;

  public AbstractWindowNode(final Object windowNodeReference, final String className) {
    this.windowNodeReference = windowNodeReference;
    this.className = className;
  }

  public String getClassName() {
    return className;
  }

  public String getSimpleName() {
    if (!StringTool.isEmpty(className)) {
      String[] parts = CustomStringSplitter.splitString(className, ".");
      // Overwrites the field, so after the first call getClassName also returns the short form;
      // android.widget.EditText becomes EditText.
      className = parts[parts.length - 1];
    }
    return className;
  }

  @Override
  public Object getWindowElementReference() {
    return windowNodeReference;
  }

}
