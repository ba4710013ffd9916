/*
 * Callback pair marking when a dialog sequence opens and when it closes.
 */
package com.cyvatro.android.unlocklibhelper;

public interface OpenCloseNotification {

    void onOpen();
    void onClose();
}
