/*
 * Callback for the finished password and for each password button touched.
 */
package com.cyvatro.android.misc.lockpattern;

public interface PasswordListener {

    void onPasswordComplete(String password);

    void onPasswordButtonTouched(PasswordButton passwordButton);
}
