/*
 * Represents one UI element captured from a window, with its input mode, identity role, value,
 * checked state, hints and generated name. Detection code can record whether the role or the mode
 * came from weak evidence. The element renders itself as an HTML fragment, with or without values,
 * so it can be placed inside a group's form. The HTML shape depends on the input mode: an HTML
 * comment for unknown, a paragraph for plain text, and an input tag for everything else.
 */
package com.cyvatro.android.autofill.windowtree.model;

import com.selvalix.spdb.iface.constants.IdentityRole;
import com.cyvatro.android.autofill.windowtree.InputMode;

import java.util.concurrent.atomic.AtomicInteger;

/**
<p>Element of application UI</p>
*/
public class WindowNodeElement extends AbstractWindowNode {

  /**
   * May be null per the getter contract, but both HTML methods call getTagName on any mode other
   * than unknown or plain text, so rendering needs a non-null mode.
   */
  public InputMode inputMode;

  public String name;

  public IdentityRole identityRole;

  /**
   * Stays null until setAutofillHints is called.
   */
  public String[] autofillHints = null;

  public boolean weakIdentityRoleDetection;
  public boolean weakInputModeDetection;

  public final String value;

  /**
   * Null when the element has no checked state; rendering treats null like false and emits no
   * checked attribute.
   */
  public final Boolean isChecked;

  public WindowNodeElement(final AtomicInteger uniqueResultId, final Object windowElementReference, final String className, final String id, final InputMode inputMode, final String prefix, final String value, final Boolean isChecked) {
    super(windowElementReference, className);
    this.inputMode = inputMode;
    // The counter is only read here, so names stay distinct only if the caller advances it; prefix
    // "field" with counter 7 gives "field-7".
    this.name = prefix + "-" + uniqueResultId.get();
    this.value = value;
    this.isChecked = isChecked;
    this.id = id;
  }

  /**
   * Get input mode of element
   * @return input mode or null if no input mode is specified
   */
  @Override
  public InputMode getInputMode() {
    return inputMode;
  }

  @Override
  public void setInputMode(final InputMode inputMode) {
    this.inputMode = inputMode;
  }

  @Override
  public IdentityRole getIdentityRole() {
    return identityRole;
  }

  public void setIdentityRole(final IdentityRole identityRole) {
    this.identityRole = identityRole;
  }

  /**
   * Set up flag if weak detection of identity role is detected.
   *
   * @param weakIdentityRoleDetection True if role was detected by some weak specification. False if it was detected by some strong detected.
   */
  public void setWeakIdentityRoleDetection(final boolean weakIdentityRoleDetection) {
    this.weakIdentityRoleDetection = weakIdentityRoleDetection;
  }

  /**
   * Set up flag if weak detection of input type is detected.
   *
   * @param weakInputModeDetection True if input mode was detected by some weak specification. False if it was detected by some strong detected.
   */
  public void setWeakInputModeDetection(final boolean weakInputModeDetection) {
    this.weakInputModeDetection = weakInputModeDetection;
  }

  /**
   * Are some roles detected with week detections?
   *
   * @return True if role detection is detected by some weak detection.
   */
  public boolean isWeakDetection() {
    // True if either the role or the input mode was flagged weak.
    return weakIdentityRoleDetection || weakInputModeDetection;
  }

  public Boolean isChecked() {
    return isChecked;
  }

  @Override
  public String getValue() {
    return this.value;
  }

  @Override
  public String getName() {
    return name;
  }

  public final String id;

  public String getId() {
    return id;
  }

  /**
   * Not set by the constructor, so it is null until setHintText is called.
   */
  public String hintText;

  public String getHintText() {
    return hintText;
  }

  public void setHintText(String hintText) {
    this.hintText = hintText;
  }

  @Override
  public String[] getAutofillHints() {
    return autofillHints;
  }

  public void setAutofillHints(String[] autofillHints) {
    this.autofillHints = autofillHints;
  }

  @Override
  public String asHtmlWithValues() {
    StringBuilder appendable = new StringBuilder();
    if (inputMode == InputMode.MODE_UNKNOWN) {
      // Unknown elements become an HTML comment that still carries the value and the checked
      // state.
      appendable.append("<!-- Unknown element:{ name='" + name + "' id='" + id
                + "' value='" + value + "' isChecked='" + isChecked + "' } -->");
    } else if (inputMode == InputMode.MODE_PLAINTEXT) {
      appendable.append("<p>");
      appendable.append(value);
      appendable.append("</p>");
    } else {
      appendable.append("<input type='");
      appendable.append(inputMode.getTagName());
      appendable.append("' ");
      if (Boolean.TRUE.equals(isChecked)) {
          appendable.append("checked='checked' ");
      }
      appendable.append("name='");
      appendable.append(name);
      appendable.append("' ");
      appendable.append("id='");
      appendable.append(id);
      appendable.append("' ");
      // For email mode, name f-3, id x and value a@b, this builds <input type='email' name='f-3'
      // id='x' value='a@b' class='email' >.
      appendable.append("value='");
      appendable.append(value);
      appendable.append("' ");
      appendable.append("class='");
      appendable.append(inputMode.getTagName());
      appendable.append("' ");
      appendable.append(">");
      // Checkbox and radio elements also get the value as text after the tag.
      if (inputMode == InputMode.MODE_CHECKBOX || inputMode == InputMode.MODE_RADIO) {
        appendable.append(value);
      }
    }
    return appendable.toString();
  }

  @Override
  public String asHtmlWithoutValues() {
    // Differs from the with-values form only by dropping the value attribute and emitting nothing
    // for plain text; unknown comments and the trailing text of checkboxes and radios still
    // include the value.
    StringBuilder appendable = new StringBuilder();
    if (inputMode == InputMode.MODE_UNKNOWN) {
      appendable.append("<!-- Unknown element:{ name='" + name + "' id='" + id
                + "' value='" + value + "' isChecked='" + isChecked + "' } -->");
    } else if (inputMode == InputMode.MODE_PLAINTEXT) {
      // do nothing
    } else {
      appendable.append("<input type='");
      appendable.append(inputMode.getTagName());
      appendable.append("' ");
      if (Boolean.TRUE.equals(isChecked)) {
          appendable.append("checked='checked' ");
      }
      appendable.append("name='");
      appendable.append(name);
      appendable.append("' ");
      appendable.append("id='");
      appendable.append(id);
      appendable.append("' ");
      appendable.append("class='");
      appendable.append(inputMode.getTagName());
      appendable.append("' ");
      appendable.append(">");
      if (inputMode == InputMode.MODE_CHECKBOX || inputMode == InputMode.MODE_RADIO) {
        appendable.append(value);
      }
    }
    return appendable.toString();
  }

}
