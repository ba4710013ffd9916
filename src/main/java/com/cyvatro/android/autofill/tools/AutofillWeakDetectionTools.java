/*
 * Decides whether input-mode detection is weak, meaning that no hint in any group maps to a known
 * input mode through InputModeTools.
 */
package com.cyvatro.android.autofill.tools;

import com.cyvatro.android.autofill.windowtree.InputMode;

public final class AutofillWeakDetectionTools {

  private AutofillWeakDetectionTools() {
  }

  /**
   * A null array or one with no groups counts as weak; for example, groups {"foo"} and
   * {"password"} are not weak if "password" maps to a known mode.
   */
  public static boolean isWeakInputModeDetection(final String[]... hintGroups) {
    if (hintGroups == null) {
      return true;
    }
    for (final String[] hints : hintGroups) {
      if (hasStrongHintSignal(hints)) {
        return false;
      }
    }
    return true;
  }

  /**
   * Null groups give no signal, so they are skipped instead of failing.
   */
  public static boolean hasStrongHintSignal(final String[] hints) {
    if (hints == null) {
      return false;
    }
    for (final String hint : hints) {
      if (InputModeTools.getInputModeByHint(hint) != InputMode.MODE_UNKNOWN) {
        return true;
      }
    }
    return false;
  }

  public static boolean isWeakInputModeDetection(final boolean hasStrongHintSignal) {
    return !hasStrongHintSignal;
  }
}
