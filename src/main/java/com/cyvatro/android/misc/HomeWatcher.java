/*
 * Turns system broadcasts into listener callbacks: the receiver listens for close-system-dialog,
 * screen-on and screen-off intents and calls the listener's home, recent-apps or power method.
 * startWatch registers that receiver and returns a Disposable whose disposal unregisters it
 * through stopWatch, so a caller can stop watching either by disposing the handle or by calling
 * stopWatch directly.
 */
package com.cyvatro.android.misc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.cyvatro.android.logging.SpLog;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

public class HomeWatcher
{
  public final Context mContext;
  public final IntentFilter mFilter;
  public final OnHomePressedListener mListener;
  /**
   * One receiver per watcher, so the object registered in startWatch is the same one that
   * stopWatch unregisters.
   */
  public final InnerReceiver mReceiver = new InnerReceiver();

  public HomeWatcher(final Context context, final OnHomePressedListener listener)
  {
    mContext = context;
    mFilter = new IntentFilter();
    mFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    mFilter.addAction(Intent.ACTION_SCREEN_ON);
    mFilter.addAction(Intent.ACTION_SCREEN_OFF);
    mListener = listener;
  }

  public interface OnHomePressedListener
  {
    void onHomePressed();
    void onRecentAppPressed();
    void onPowerPressed();
  }

  /**
   * Receives system dialog and screen on/off broadcasts and forwards them to the listener.
   */
  public class InnerReceiver extends BroadcastReceiver
  {
    public final String SYSTEM_DIALOG_REASON_KEY = "reason";
    public final String SYSTEM_DIALOG_REASON_GLOBAL_ACTIONS = "globalactions";
    public final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";
    public final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
    public final String SYSTEM_DIALOG_REASON_DREAM = "dream";

    @Override
    public void onReceive(Context context, Intent intent)
    {
      try
      {
        final String action = intent.getAction();
        if(Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action))
        {
          final String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);

          // The globalactions reason is dropped before logging; any other reason besides homekey
          // and recentapps, such as dream or a missing extra, is logged but calls no listener
          // method.
          if(SYSTEM_DIALOG_REASON_GLOBAL_ACTIONS.equals(reason))
          {
            // ignore
          }
          else
          {
            SpLog.log("InnerReceiver: action:" + action + ",reason:" + reason);

            if(mListener != null)
            {
              if(SYSTEM_DIALOG_REASON_HOME_KEY.equals(reason))
              {
                mListener.onHomePressed();
              }
              else if(SYSTEM_DIALOG_REASON_RECENT_APPS.equals(reason))
              {
                mListener.onRecentAppPressed();
              }
            }
          }
        }
        else if(Intent.ACTION_SCREEN_OFF.equals(action) || Intent.ACTION_SCREEN_ON.equals(action))
        {
          mListener.onPowerPressed();
        }
      }
      catch(final Throwable th)
      {
        SpLog.logException(th);
      }
    }
  }

  public Disposable startWatch()
  {
    try
    {
      BroadcastTools.registerGlobalBroadcastIntent(mContext, mReceiver, mFilter);
      // Disposing the returned handle runs stopWatch on this watcher.
      return Disposables.fromAction(this::stopWatch);
    }
    catch(Throwable e)
    {
      SpLog.logException(e);
    }
    // Reached only when registration threw; the empty Disposable does nothing when disposed, so no
    // unregister is attempted.
    return Disposables.empty();
  }

  public final void stopWatch()
  {
    try
    {
      BroadcastTools.unregisterGlobalBroadcastIntent(mContext, mReceiver);
    }
    catch(Throwable e)
    {
      SpLog.logException(e);
    }
  }
}
