/*
 * Value pair of an account and a list, compared by both parts.
 */
package unnamed;

import com.cyvatro.android.model.acc.AccountBase;
import java.util.ArrayList;
import java.util.Objects;

public final class KeyValuesPair extends Strings {

    public final AccountBase key;
    public final ArrayList values;

    public KeyValuesPair(AccountBase key, ArrayList values) {
        this.key = key;
        this.values = values;
    }

    @Override
    public final boolean equals(Object obj) {
        // Equal only to another KeyValuesPair whose key matches null-safely and whose list is
        // equal to this one. values must be non-null.
        if (!(obj instanceof KeyValuesPair)) {
            return false;
        }
        KeyValuesPair other = (KeyValuesPair) obj;
        if (!Objects.equals(this.key, other.key)) {
            return false;
        }
        return this.values.equals(other.values);
    }

    @Override
    public final int hashCode() {
        // Computed as 31 * hash(key) + hash(values); a null key counts as 0.
        return this.values.hashCode() + (Objects.hashCode(this.key) * 31);
    }

    @Override
    public final String toString() {
        Object[] objArr = {this.key, this.values};
        String[] strArr;
        // The labels come from "a;b", giving a for the key and b for the values. For example, the
        // output looks like KeyValuesPair[a=K, b=[x, y]].
        if ("a;b".length() == 0) {
            strArr = new String[0];
        } else {
            strArr = "a;b".split(";");
        }
        StringBuilder builder = new StringBuilder();
        builder.append(KeyValuesPair.class.getSimpleName());
        builder.append("[");
        for (int i = 0; i < strArr.length; i++) {
            builder.append(strArr[i]);
            builder.append("=");
            builder.append(objArr[i]);
            if (i != strArr.length - 1) {
                builder.append(", ");
            }
        }
        builder.append("]");
        return builder.toString();
    }
}
