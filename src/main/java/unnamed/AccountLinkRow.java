/*
 * Immutable value pairing an account with its login and two flags for its place among linked
 * accounts. Equality, hashing and the text form are all built from the four fields, so two rows
 * with the same contents compare and hash alike.
 */
package unnamed;

import com.cyvatro.android.model.acc.AccountBase;
import com.cyvatro.android.model.acc.AccountLogin;

public final class AccountLinkRow {
    public final AccountBase account;
    public final boolean isCurrent;
    public final boolean isLinked;
    public final AccountLogin login;

    public AccountLinkRow(AccountBase account, AccountLogin login, boolean isCurrent, boolean isLinked) {
        this.account = account;
        this.login = login;
        this.isCurrent = isCurrent;
        this.isLinked = isLinked;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AccountLinkRow)) {
            return false;
        }
        AccountLinkRow accountLinkRow = (AccountLinkRow) obj;
        // account and login are dereferenced here, so both must be non-null; the two flags are
        // compared by value.
        return this.account.equals(accountLinkRow.account) && this.login.equals(accountLinkRow.login) && this.isCurrent == accountLinkRow.isCurrent && this.isLinked == accountLinkRow.isLinked;
    }

    @Override
    public final int hashCode() {
        // The hash mixes the account hash, then the login hash, with multiplier 31. It passes the
        // running value and isCurrent through StringUtils3.hashBoolean and then adds
        // Boolean.hashCode(isLinked), so equal rows give equal hashes.
        return StringUtils3.hashBoolean(((this.account.hashCode() * 31) + this.login.hashCode()) * 31, 31, this.isCurrent) + Boolean.hashCode(this.isLinked);
    }

    @Override
    public final String toString() {
        return "AccountLinkRow(account=" + this.account + ", login=" + this.login + ", isCurrent=" + this.isCurrent + ", isLinked=" + this.isLinked + ")";
    }
}
