/*
 * Callback that receives the finished password string when entry completes.
 */
package com.cyvatro.android.misc.lockpattern;

public interface OnPasswordCompleteListener {

    void onPasswordComplete(String password);

}
