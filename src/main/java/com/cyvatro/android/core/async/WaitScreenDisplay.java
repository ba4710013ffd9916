/*
 * Contract for a wait screen that is shown, hidden, closed, with a dismiss callback.
 */
package com.cyvatro.android.core.async;

interface WaitScreenDisplay {

    void setOnDismiss(Runnable onDismiss);

    void show();

    void close();

    void hide();
}
