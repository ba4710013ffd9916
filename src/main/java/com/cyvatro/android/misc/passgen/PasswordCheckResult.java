/*
 * Holds the four rule flags from PasswordCheck; each defaults to false.
 */
package com.cyvatro.android.misc.passgen;

public class PasswordCheckResult {

    public boolean hasUpperCase;
    public boolean hasLowerCase;
    public boolean hasNumbers;
    public boolean hasEnoughLength;

    public PasswordCheckResult() {

    }
}
