/*
 * Login states, running from unknown and not logged in through account logins to identity
 * variants.
 */
package unnamed;

public enum LoginState {
    UNKNOWN,
    NOT_LOGIN,
    ACCOUNT_LOGIN,
    ACCOUNT_LOGIN_1_STEP,
    IDENTITY,
    IDENTITY_CC,
    IDENTITY_BA,
    IDENTITY_CC_BA;

    LoginState() {
    }
}
