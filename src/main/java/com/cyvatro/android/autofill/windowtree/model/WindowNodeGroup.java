/*
 * Groups child window nodes under one platform node and renders them as a single HTML form. It has
 * no input mode, role or hints of its own, and it reports its class name as both name and value.
 */
package com.cyvatro.android.autofill.windowtree.model;

import com.selvalix.spdb.iface.constants.IdentityRole;
import com.cyvatro.android.autofill.windowtree.InputMode;

import java.util.ArrayList;
import java.util.List;

/**
<p>Group of elements (i.e. element in window node). It has no functionality of its own.</p>
*/
public class WindowNodeGroup extends AbstractWindowNode {

  public ArrayList innerElements;

  public WindowNodeGroup(final Object windowElementReference, final String className, List innerElements) {
    super(windowElementReference, className);
    // Copies the given list so later changes to the caller's list do not affect the group; a null
    // list throws.
    this.innerElements = new ArrayList();
    this.innerElements.addAll(innerElements);
  }

  @Override
  public InputMode getInputMode() {
    return null;
  }

  @Override
  public void setInputMode(InputMode inputMode) {
    //do nothing
  }

  @Override
  public String[] getAutofillHints() {
    return null;
  }

  @Override
  public IdentityRole getIdentityRole() {
    return null;
  }

  /**
   * Returns the internal list itself, so callers can modify the children.
   */
  public ArrayList getInnerElements() {
    return this.innerElements;
  }

  @Override
  public String getName() {
    return getClassName();
  }

  @Override
  public String getValue() {
    return getClassName();
  }

  @Override
  public String asHtmlWithValues() {
    StringBuilder appendable = new StringBuilder();
    appendable.append("<form>");
    // Null children are skipped, and a child group produces a nested form element.
    for (WindowNode child : (ArrayList<WindowNode>) innerElements) {
      if (child != null) {
        appendable.append(child.asHtmlWithValues());
      }
    }
    appendable.append("</form>");
    return appendable.toString();
  }

  @Override
  public String asHtmlWithoutValues() {
      StringBuilder appendable = new StringBuilder();
      appendable.append("<form>");
      for (WindowNode child : (ArrayList<WindowNode>) innerElements) {
          if (child != null) {
              appendable.append(child.asHtmlWithoutValues());
          }
      }
      appendable.append("</form>");
      return appendable.toString();
  }

}
