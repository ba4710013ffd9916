/*
 * Receives the outcome of a password prompt: either the entered text or a cancellation.
 */
package com.cyvatro.android.unlocklibhelper.dialog;

public interface PasswordDialogCallback {
    void passwordEntered(String password);
    void passwordCancelled();
}
