/*
 * Base for background tasks that show a non-cancelable wait dialog while they run. onPreExecute
 * shows the dialog and, 60 s later, starts a main-thread loop that reports user presence every 30
 * s. onPostExecute and onCancelled both close the dialog and remove that loop. Subclasses supply
 * doInBackground, and execute() hands the task to MiscMethods.executeTask.
 */
package com.cyvatro.android.core.async;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.dialogs.AsyncTaskDialog;
import com.cyvatro.android.misc.MiscMethods;

import java.lang.ref.WeakReference;

public abstract class AsyncTaskWithDialog<R> extends AsyncTask<Object, Object, R> {

    /**
     * Held weakly so a pending task does not keep the parent alive. If the parent is gone by
     * onPreExecute, no dialog is shown and the presence loop never starts.
     */
    private final WeakReference<Context> context;
    private AsyncTaskDialog waitDialog;

    private final Handler handler = new Handler(Looper.getMainLooper());    // run on Main Thread
    private final Runnable keepActive = new Runnable() {        // keeps the user marked as present while the task runs
        @Override
        public void run() {
            CyvaTroApp.getAppContext().getSpAppManager().getSpUserPresence().notifyAboutUserPresence();
            handler.postDelayed(this, 30000L);  // call self again after 30 s
        }
    };

    public AsyncTaskWithDialog(Context parent) {
        this.context = new WeakReference<Context>(parent);
    }

    /**
     * Clears the field even when the dialog was not showing, so a later onPreExecute is free to
     * create a new one.
     */
    private void dismissDialog() {
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
        waitDialog = null;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        // Prevents a second dialog and a second presence loop if onPreExecute runs while a dialog
        // is still held.
        if (waitDialog != null) {
            return;
        }
        Context parent = context.get();
        if (parent != null) {
            waitDialog = new AsyncTaskDialog(parent);
            // Non-cancelable, so the dialog stays up until onPostExecute or onCancelled dismisses
            // it.
            waitDialog.setCancelable(false);
            waitDialog.show();

            handler.postDelayed(keepActive, 60000L);  // start keep-active method after 60 s
        }        
    }


    @Override
    public void onPostExecute(R result) {
        super.onPostExecute(result);
        dismissDialog();
        // The loop re-posts itself every 30 s, so without this removal it would keep reporting
        // presence after the task finished.
        handler.removeCallbacks(keepActive);    // remove active method from handler

    }

    @Override
    public void onCancelled() {
        super.onCancelled();
        dismissDialog();
        handler.removeCallbacks(keepActive);    // remove active method from handler
    }


    @Override
    public abstract R doInBackground(Object... params);

    /**
     * Starts the task through MiscMethods.executeTask instead of AsyncTask's own execute
     * overloads, with no parameters passed to doInBackground.
     */
    public void execute() {
        MiscMethods.executeTask(this);
    }
    

}
