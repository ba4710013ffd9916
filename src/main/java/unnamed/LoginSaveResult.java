/*
 * Immutable holder whose equals, hashCode and toString cover all four fields in the manner of a
 * record.
 */
package unnamed;

import com.cyvatro.android.model.acc.AccountLogin;

import java.util.Objects;

/**
 * A saved login: the caller's item, the saved copy, the reloaded login and whether a new link was
 * made. Only first may be null; a null second or third makes equals
 * and hashCode throw NullPointerException.
 */
public final class LoginSaveResult {
    public final AccountLogin first;
    public final AccountLogin second;
    public final AccountLogin third;
    public final boolean flag;

    public LoginSaveResult(AccountLogin first, AccountLogin second, AccountLogin third, boolean flag) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.flag = flag;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof LoginSaveResult) {
            LoginSaveResult compositeKey2 = (LoginSaveResult) obj;
            // first goes through Objects.equals, so two null firsts count as equal; second and
            // third are compared with their own equals.
            if (this.flag == compositeKey2.flag && Objects.equals(this.first, compositeKey2.first) && this.second.equals(compositeKey2.second) && this.third.equals(compositeKey2.third)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false. For example, with flag true,
        // first null, second hashing to 2 and third to 3: ((1231*31+0)*31+2)*31+3 = 36672786.
        int hashCode = Boolean.hashCode(this.flag) * 31;
        AccountLogin first = this.first;
        // Hash is ((hash(flag) * 31 + hash(first)) * 31 + hash(second)) * 31 + hash(third), with a
        // null first counting as 0.
        return this.third.hashCode() + ((this.second.hashCode() + (((first != null ? first.hashCode() : 0) + hashCode) * 31)) * 31);
    }

    @Override
    public final String toString() {
        String[] split;
        Object[] objArr = {this.first, this.second, this.third, this.flag};
        // Names a, b, c and l pair by position with first, second, third and flag, so both lists
        // must keep the same length and order.
        if ("a;b;c;l".length() == 0) {
            split = new String[0];
        } else {
            split = "a;b;c;l".split(";");
        }
        StringBuilder sb = new StringBuilder();
        sb.append(LoginSaveResult.class.getSimpleName());
        sb.append("[");
        for (int i = 0; i < split.length; i++) {
            sb.append(split[i]);
            sb.append("=");
            sb.append(objArr[i]);
            // No separator follows the last pair, so four fields give three commas.
            if (i != split.length - 1) {
                sb.append(", ");
            }
        }
        sb.append("]");
        // For example, a null first prints as a=null, and a false flag ends the text with ",
        // l=false]".
        return sb.toString();
    }
}
