/*
 * Static tests with no state that decide whether a login can be linked and to which other login.
 */
package unnamed;

import android.text.TextUtils;

import com.cyvatro.android.model.acc.AccountLogin;

/**
 * Which logins may share one stored login through links: a login with credentials of its own,
 * not a read-only shared one, links to another login that holds the same user name and password.
 */
public final class LoginLinkRules {

    private LoginLinkRules() {
    }

    public static boolean isLinkable(AccountLogin login) {
        // A login with both fields empty is not linkable; one filled field is enough.
        return !login.isSharingReadOnly()
                && !(TextUtils.isEmpty(login.getUsername()) && TextUtils.isEmpty(login.getPassword()));
    }

    public static boolean isLinkCandidate(AccountLogin login, AccountLogin other) {
        // TextUtils.equals treats two nulls as equal, so two logins that both lack a user name
        // match on that field.
        return TextUtils.equals(login.getUsername(), other.getUsername())
                && TextUtils.equals(login.getPassword(), other.getPassword());
    }
}
