/*
 * Rates a password against four master password rules using the SPDB library's Pass_CrackPassword,
 * which fills four boolean out-parameters, and combines them into a single pass or fail.
 */
package com.cyvatro.android.misc.passgen;

import com.selvalix.spdb.iface.SPDBInterfaceImpl;
import com.selvalix.spdb.iface.data.WBoolean;

public class PasswordCheck {

    /**
     * Checks which master password requirements the password meets
     */
    public static PasswordCheckResult GetPasswordCheckResult(String password) {

        PasswordCheckResult rv = new PasswordCheckResult();

        WBoolean wHasUpper = new WBoolean(false);
        WBoolean wHasLower = new WBoolean(false);
        WBoolean wHasNumbers = new WBoolean(false);
        WBoolean wHasEnoughLength = new WBoolean(false);

        // The flags are copied only when the call returns 0. On any other code the result keeps
        // its defaults, all false, so IsMpSecurePassword then returns false.
        if (new SPDBInterfaceImpl().Pass_CrackPassword(password, wHasUpper, wHasLower, wHasNumbers, wHasEnoughLength) == 0) {

            rv.hasLowerCase = wHasLower.isValue();
            rv.hasUpperCase = wHasUpper.isValue();
            rv.hasNumbers = wHasNumbers.isValue();
            rv.hasEnoughLength = wHasEnoughLength.isValue();

        }

        return rv;

    }



    /**
     * Checks if password has requirements for master password
     */
    public static boolean IsMpSecurePassword(String password) {

        PasswordCheckResult pcr = GetPasswordCheckResult(password);

        return pcr.hasLowerCase && pcr.hasUpperCase && pcr.hasNumbers && pcr.hasEnoughLength;

    }
}
