package com.cyvatro.android.activity.frw;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Holds the values entered during FRW account creation.
 *
 */
@Singleton
public class FrwCreateController {

    /**
     * These values stay in the singleton across screens until wipeData is called.
     */
    public String email;

    public String password;

    public String confirmEmail;

    public String confirmPassword;

    /**
     * The email that the account check last accepted unchanged; the confirmation field is filled
     * from it.
     */
    public String knownEmail;

    @Inject
    public FrwCreateController() {
    }

    /**
     * Clears all held values.
     */
    public void wipeData() {
        // Nulling the fields drops the references to the entered email and password strings.
        this.email = null;
        this.password = null;
        this.confirmEmail = null;
        this.confirmPassword = null;
        this.knownEmail = null;
    }
}
