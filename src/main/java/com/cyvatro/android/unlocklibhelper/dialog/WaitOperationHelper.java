/*
 * Shows and hides a single, non-cancelable loading dialog on the main thread. Calls may therefore
 * come from any thread, because the dialog work is posted through a main-looper Handler.
 */
package com.cyvatro.android.unlocklibhelper.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cyvatro.android.R;
import com.cyvatro.android.dialogs.AsyncTaskDialog;

public class WaitOperationHelper {
    public final Context ctx;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public AsyncTaskDialog waitdialog = null;
    /**
     * Counts start calls minus stop calls. The dialog logic below never checks it.
     */
    public int waitCounter = 0;

    public WaitOperationHelper(Context ctx) {
        this.ctx = ctx;
    }

    /**
     * Each start call replaces any dialog that is still showing, so there is at most one loading
     * dialog. The field is updated only inside the posted runnable.
     */
    public void startWaitOperation() {
        waitCounter++;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (waitdialog != null) {
                    waitdialog.dismiss();
                    waitdialog = null;
                }

                waitdialog = new AsyncTaskDialog(ctx);
                waitdialog.setTitle(ctx.getResources().getString(R.string.loading));
                waitdialog.setCancelable(false);
                waitdialog.show();
            }
        });
    }

    /**
     * Stop dismisses the current dialog whatever waitCounter holds. For example, two starts
     * followed by one stop leave no dialog visible, even though the counter is still 1.
     */
    public void stopWaitOperation() {
        waitCounter--;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (waitdialog != null) {
                    waitdialog.dismiss();
                    waitdialog = null;
                }
            }
        });
    }
}
