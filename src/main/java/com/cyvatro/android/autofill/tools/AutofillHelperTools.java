/*
 * Helpers for reading autofill window data: picking a URL out of text gathered from a web view,
 * measuring the full screen size, and deciding whether a node is a text input. The screen size is
 * cached per Configuration. Text-input checks prefer the widget's class name and fall back to the
 * input mode only when no name is known.
 */
package com.cyvatro.android.autofill.tools;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import com.cyvatro.android.autofill.windowtree.InputMode;
import com.cyvatro.android.autofill.windowtree.model.WindowNode;
import com.cyvatro.android.autofill.windowtree.model.WindowNodeElement;
import com.cyvatro.android.misc.CustomStringSplitter;
import com.cyvatro.android.misc.LRUMap;

import java.util.ArrayList;
import java.util.Arrays;

public class AutofillHelperTools {

  /**
   * Capacity 1 keeps only the most recent Configuration, so a rotation or other configuration
   * change forces a fresh measurement.
   */
  public static LRUMap<android.content.res.Configuration, Point> realScreenSize = new LRUMap<>(1);

  public static String editTextName = ClassLowerCaseName.getSimpleNameInLC(EditText.class);
  public static String autoCompleteTextView = ClassLowerCaseName.getSimpleNameInLC(AutoCompleteTextView.class);

  /**
   * Each string is cleaned and split on spaces; the first token that is non-empty, is not an email
   * and passes checkUrl is returned, already converted by checkUrl, and null is returned when no
   * token passes.
   */
  public static String searchWebViewUrl(ArrayList<String> input) {
    for (String clean : input) {
      clean = StringTool.cleanupUrl(clean);
      String[] strArray = CustomStringSplitter.splitString(clean, " ");
      for (String item : strArray) {
        if (!StringTool.isEmpty(item) && !TextVerifiers.isEmail(item)) {
          item = TextVerifiers.checkUrl(item);
          if (item != null) {
            return item;
          }
        }
      }
    }
    return null;
  }

  public static Point getRealScreenSize(Context context, WindowManager manager) {

    android.content.res.Configuration config = context.getResources().getConfiguration();
    if (realScreenSize.containsKey(config)) {
      return realScreenSize.get(config);
    }

    Display display = manager.getDefaultDisplay();
    Point origWindowFrame = new Point();
    display.getRealSize(origWindowFrame);
    realScreenSize.put(config, origWindowFrame);
    return origWindowFrame;
  }

  public static boolean isTextInput(InputMode mode, String simpleName) {
    if (mode == null) {
      return false;
    }

    // A non-empty name alone decides the answer: "AppCompatEditText" lowercases to
    // "appcompatedittext", which contains "edittext", so it counts as text input whatever the mode
    // is.
    if (!StringTool.isEmpty(simpleName)) {
      simpleName = simpleName.toLowerCase();

      boolean isEditText = simpleName.contains(editTextName);
      boolean isAutoCompleteTextView = simpleName.contains(autoCompleteTextView);

      return isEditText || isAutoCompleteTextView;
    }

    return (mode == InputMode.MODE_PASSWORD ||
      mode == InputMode.MODE_TEXT ||
      mode == InputMode.MODE_EMAIL ||
      mode == InputMode.MODE_PHONE ||
      mode == InputMode.MODE_NUMBER ||
      mode == InputMode.MODE_URL ||
      !Arrays.asList(InputMode.values()).contains(mode));
  }

  /**
   * Only WindowNodeElement nodes carry a simple name, so every other node type is reported as not
   * a text input.
   */
  public static boolean isTextInput(WindowNode node) {
    if (node instanceof WindowNodeElement) {
      return isTextInput(node.getInputMode(), ((WindowNodeElement) node).getSimpleName());
    }
    return false;
  }

}
