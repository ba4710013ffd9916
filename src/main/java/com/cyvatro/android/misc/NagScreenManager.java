/*
 * Schedules and stores web-based nag screens. Entries are saved in a private SharedPreferences
 * file keyed by their toString(), then loaded by startNagScreens into an in-memory map from each
 * entry to a java.util.Timer. Each timer calls showNagScreen on its own thread after
 * getFrequency() minutes. A frequency of zero fires once and deletes the saved entry, while a
 * positive frequency repeats until the timer is cancelled. Screens are shown through a weakly held
 * activity, so startNagScreens must run before any timer fires; the map is guarded by this
 * object's monitor.
 */
package com.cyvatro.android.misc;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.cyvatro.android.R;
import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.activity.NagScreenActivity;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.storage.SharedPreferencesProvider;
import com.cyvatro.android.misc.webview.MyWebView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class NagScreenManager {
    /**
     * Holds one string per entry, with both key and value set to the entry's toString(); loadSaved
     * parses the value back.
     */
    public final SharedPreferences pref;
    /**
     * Maps each queued NagScreenInfo to the Timer that drives it. Duplicates are detected by
     * comparing toString(), not by the map's own key equality.
     */
    public final HashMap queue = new HashMap();
    /**
     * Weak so that a queued timer does not keep a finished activity alive; it is null until
     * startNagScreens is first called.
     */
    public WeakReference activity;

    @Inject
    public NagScreenManager(Application app) {
        pref = SharedPreferencesProvider.getCustomSharedPreferences(app, "NAGSCREEN_PREF", 0);
    }

    /**
     * Only stores the entry; it is not scheduled until loadSaved runs during the next
     * startNagScreens.
     */
    public void addNagScreen(NagScreenInfo nsi) {
        save(nsi);
    }

    /**
     * Both steps are needed: removing the saved copy stops the entry from returning on the next
     * start, and finishing it cancels the timer that is already running.
     */
    public void removeNagScreen(NagScreenInfo nsi) {
        removeFromSaved(nsi);
        finishNagScreen(nsi);
    }

    public void startNagScreens(Activity act) {
        activity = new WeakReference(act);
        // Clearing must come before loading, because pushNewTask ignores any entry whose
        // toString() matches a queued one. Without it, reloaded entries would be skipped and the
        // old timers would keep their old schedule.
        stopNagScreens();
        loadSaved();
    }

    public synchronized void stopNagScreens() {
        if (queue.isEmpty()) {
            return;
        }
        for (Object aQueue : queue.keySet()) {
            if (queue.get(aQueue) != null) {
                ((Timer) queue.get(aQueue)).cancel();
            }
        }
        queue.clear();
    }

    public synchronized void finishNagScreen(NagScreenInfo nsi) {
        // Removal goes through the iterator so the map can change mid-loop without a
        // ConcurrentModificationException. Every key with the same toString() is cancelled, not
        // just the first.
        for (Iterator it = queue.keySet().iterator(); it.hasNext();) {
            NagScreenInfo nsi1 = (NagScreenInfo)it.next();
            if (nsi.toString().equals(nsi1.toString())) {
                if (queue.get(nsi1) != null) {
                    ((Timer)queue.get(nsi1)).cancel();
                }
                it.remove();

            }
        }

    }

    public final synchronized void pushNewTask(NagScreenInfo nagScreenInfo) {
        if (nagScreenInfo != null) {
            Iterator it = queue.keySet().iterator();
            while (it.hasNext()) {
                if (nagScreenInfo.toString().equals(((NagScreenInfo) it.next()).toString())) {
                    return;
                }
            }

            // A negative frequency matches neither branch, so the entry is never queued but stays
            // in preferences.
            if (nagScreenInfo.getFrequency() == 0) {
                queue.put(nagScreenInfo, createOneTimeTask(nagScreenInfo));
            } else if (nagScreenInfo.getFrequency() > 0) {
                queue.put(nagScreenInfo, createRepeatableTask(nagScreenInfo));
            }
        }
    }

    public final Timer createRepeatableTask(final NagScreenInfo nsi) {
        Timer timer = new Timer();
        final TimerTask tt = new TimerTask() {
            @Override
            public void run() {
                showNagScreen(nsi);
            }
        };
        // The delay and the period are both the frequency in minutes: frequency 5 first shows
        // after 300000 ms and then every 300000 ms.
        timer.schedule(tt, frequencyToTime(nsi.getFrequency()), frequencyToTime(nsi.getFrequency()));
        return timer;
    }

    public Timer createOneTimeTask(final NagScreenInfo nsi) {
        Timer timer = new Timer();
        final TimerTask tt = new TimerTask() {
            @Override
            public void run() {
                // The saved copy is removed after showing so a one-time screen does not come back
                // on the next start. The queue removal must lock the manager because this code
                // runs on the timer thread.
                showNagScreen(nsi);
                removeFromSaved(nsi);
                synchronized (NagScreenManager.this) {
                    queue.remove(nsi);
                }
            }
        };
        timer.schedule(tt, frequencyToTime(nsi.getFrequency()));
        return timer;
    }

    public final void showNagScreen(final NagScreenInfo nsi) {
        // Nothing is shown while the app manager reports locked. A repeating timer tries again
        // next period, but a one-time entry is still removed afterwards.
        if (CyvaTroApp.getAppContext().getSpAppManager().isLocked()) {
            return;
        }
        SpLog.log(nsi.toString());
        // The state "normal" (trimmed, any case) shows a dialog inside the activity; every other
        // state opens NagScreenActivity with the URL instead.
        if (nsi.getState().trim().equalsIgnoreCase("normal")) {
            if (activity.get() == null) {
            } else {
                ((Activity)activity.get()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            MyWebView wv = new MyWebView((Context) activity.get());
                            // The size is applied only when both dimensions are positive;
                            // otherwise the WebView keeps its default layout.
                            if (nsi.getWidth() > 0 && nsi.getHeight() > 0) {
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(nsi.getWidth(), nsi.getHeight());
                                params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CLIP_VERTICAL;
                                wv.setLayoutParams(params);
                            }
                            final SPDialog nagscreen = new SPDialog((Context) activity.get());
                            nagscreen.setStyle(3);
                            nagscreen.setCancelable(false);
                            nagscreen.setDismissOnClick(false);
                            nagscreen.setPositiveButton(((Activity)activity.get()).getString(R.string.ok), new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    nagscreen.dismiss();
                                }
                            });
                            // The dialog title comes from the page title, so it only appears once
                            // loading finishes.
                            wv.setWebViewClient(new WebViewClient() {
                                @Override
                                public void onPageFinished(WebView view, String url) {
                                    super.onPageFinished(view, url);
                                    nagscreen.setTitle(view.getTitle());
                                }
                            });
                            LinearLayout ll = new LinearLayout((Context) activity.get());
                            ll.setOrientation(LinearLayout.VERTICAL);
                            ll.addView(wv);
                            nagscreen.addWidgetView(ll);

                            // The dialog is shown before the page starts loading, and the request
                            // carries an Accept-Encoding header.
                            nagscreen.show();
                            Map extraHeaders = new HashMap();
                            extraHeaders.put("Accept-Encoding", "gzip, deflate, compress");
                            wv.loadUrl(nsi.getUrl().trim(), extraHeaders);
                        } catch (Throwable t) {
                            SpLog.logException(t);
                        }
                    }
                });
            }
        } else {
            Activity act = (Activity) activity.get();
            if (act != null) {
                Intent service = new Intent(act, NagScreenActivity.class);
                service.putExtra("url", nsi.getUrl().trim());
                act.startActivity(service);
            }
        }
    }  //showNagScreen

    /**
     * Splits on the literal separator and keeps empty fields, unlike String.split, which treats
     * the separator as a regex and drops trailing empties: "a||b||" gives ["a","b",""]. A null
     * string returns null, and an empty string or empty separator returns the string alone.
     */
    public final String[] splitString(String string, String separator) {
        String[] arr;
        if (string == null) {
            arr = null;
        } else if (string.length() == 0 || separator == null || separator.length() == 0) {
            arr = new String[] { string };
        } else {
            ArrayList list = new ArrayList();

            int separatorLen = separator.length();
            int i = 0;
            int j = 0;

            for (; (i = string.indexOf(separator, j)) != -1; j = i + separatorLen) {
                list.add(string.substring(j, i));
            }

            list.add(string.substring(j));
            arr = (String[])list.toArray(new String[list.size()]);
        }

        return arr;
    }

    public final void loadSaved() {
        for (String keyStr : pref.getAll().keySet()) {
            String nsiStr = pref.getString(keyStr, "");
            if (nsiStr.isEmpty()) {
                continue;
            }

            String[] arrStr = splitString(nsiStr, "||");
            if (arrStr == null) {
                continue;
            }

            // Fields 0 to 2 must parse as ints and at least five fields must exist. Otherwise the
            // parse or array access throws; nothing here catches it, so loading stops and the
            // exception leaves startNagScreens.
            pushNewTask(new NagScreenInfo(Integer.parseInt(arrStr[0]),
                Integer.parseInt(arrStr[1]),
                Integer.parseInt(arrStr[2]),
                arrStr[3], arrStr[4]));
        }
    }

    public void save(NagScreenInfo nagInfo) {
        SharedPreferences.Editor edit = pref.edit();
        // apply() writes asynchronously, and saving an entry with the same toString() overwrites
        // the earlier one.
        edit.putString(nagInfo.toString(), nagInfo.toString()).apply();
    }

    public void removeFromSaved(NagScreenInfo nagInfo) {
        SharedPreferences.Editor edit = pref.edit();
        edit.remove(nagInfo.toString()).apply();
    }

    public final long frequencyToTime(int frequency) {
        // Converts minutes to milliseconds; the long literal makes the product a long, so large
        // frequencies do not overflow int.
        return frequency * 60000L;
    }
}
