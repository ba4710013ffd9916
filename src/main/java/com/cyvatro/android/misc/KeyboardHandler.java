package com.cyvatro.android.misc;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import com.cyvatro.android.logging.SpLog;

import java.util.WeakHashMap;

public class KeyboardHandler
{
  /**
   * Maps each view to the time in milliseconds of its last accepted done press. Weak keys let
   * views be collected.
   */
  public static final WeakHashMap recentDone = new WeakHashMap();

  /**
   * Checks whether an editor action or key event is a 'done' press (done/next action or enter key down).
   * <br/><br/>
   * A press for the same view within one second of a previously accepted press is ignored.
   * @param v view editText
   * @param actionId editor action id
   * @param event key event, may be null
   * @return true if it was a 'done' press that was not recently accepted for the same view.
   */
  public static boolean isDonePressed(final View v, final int actionId, final KeyEvent event)
  {
    final boolean isDonePressed;

    // Within 1000 ms of the last accepted press for the same view, the result is false and nothing
    // is recorded, so the window is not extended.
    if(recentDone.get(v) != null && ((System.currentTimeMillis() - (Long)recentDone.get(v)) <= 1000))
    {
      isDonePressed = false;
    }
    else
    {
      SpLog.logError("KeyboardHandler: " + actionId + " - " + event);
      // If a key event is present it decides the result: only enter key-down counts, so the
      // matching key-up returns false. Without an event, the done and next editor actions count.
      isDonePressed = event != null ?
          event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER :
          actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT;
      if(isDonePressed)
      {
        // Only an accepted press starts a new one-second window.
        recentDone.put(v, System.currentTimeMillis());
      }
    }

    return isDonePressed;
  }

  public static void hideKeyboard(final Activity activity)
  {
    if(activity != null)
    {
      try
      {
        // Hides the keyboard by the decor view's window token, so the focused view need not be
        // known. Errors are logged, not thrown.
        if(activity.getWindow().getDecorView() != null)
        {
          final InputMethodManager inputMethodManager = (InputMethodManager) activity
              .getSystemService(Context.INPUT_METHOD_SERVICE);
          if(inputMethodManager != null)
          {
            inputMethodManager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
          }
        }
      }
      catch(final Throwable th)
      {
        SpLog.logException(th);
      }
    }
  }

  public static void hideKeyboard(final Dialog dialog)
  {
    if(dialog != null)
    {
      try
      {
        if(dialog.getWindow() != null && dialog.getWindow().getDecorView() != null)
        {
          final InputMethodManager inputMethodManager = (InputMethodManager) dialog.getContext()
              .getSystemService(Context.INPUT_METHOD_SERVICE);
          if(inputMethodManager != null)
          {
            inputMethodManager.hideSoftInputFromWindow(dialog.getWindow().getDecorView().getWindowToken(), 0);
          }
        }
      }
      catch(
          final Throwable th)
      {
        SpLog.logException(th);
      }
    }
  }

  /**
   * Implicit request; the input method may choose not to show.
   */
  public static void showKeyboard(final View view)
  {
    showKeyboard(view, InputMethodManager.SHOW_IMPLICIT);
  }

  public static void showKeyboardForced(final View view)
  {
    showKeyboard(view, InputMethodManager.SHOW_FORCED);
  }

  /**
   * Does nothing for a null view. Exceptions from the input method service are logged and
   * swallowed.
   */
  public static void showKeyboard(final View view, final int showFlag)
  {
    if(view != null)
    {
      try
      {
        final InputMethodManager inputMethodManager = (InputMethodManager) view.getContext()
                                                                               .getSystemService(
                                                                                 Context.INPUT_METHOD_SERVICE);
        if(inputMethodManager != null)
        {
          inputMethodManager.showSoftInput(view, showFlag);
        }
      }
      catch(
          final Throwable th)
      {
        SpLog.logException(th);
      }
    }
  }
}
