/*
 * Collects password pieces in a builder and reports the joined string once through the overridable
 * empty onPasswordComplete hook, then swaps in a fresh builder.
 */
package com.cyvatro.android.misc.lockpattern;

public class PasswordStateObject {

    public StringBuilder builder = new StringBuilder("");
    public boolean ended = false;

    public StringBuilder append(String str) {
        return builder.append(str);
    }

    @Override
    public String toString() {
        return builder.toString();
    }

    public void passwordComplete() {
        // completion is reported only once
        if(!ended) {
            ended = true;
            onPasswordComplete(this.toString());
            // ended stays true, so later calls skip reporting even after this reset.
            builder = new StringBuilder("");
        }
    }

    public void onPasswordComplete(String password) {}
}
