/*
 * Serialized form of a compiled regex, holding its pattern string and flags. On deserialization,
 * readResolve recompiles them and returns a ComparisonConstants wrapping the Pattern in place of
 * this object.
 */
package unnamed;

import java.io.Serializable;
import java.util.Objects;
import java.util.regex.Pattern;

public final class SerializedPattern implements Serializable {
    private static final long serialVersionUID = 0;
    public final String regex;
    public final int flags;

    public SerializedPattern(String regex, int flags) {
        this.regex = regex;
        this.flags = flags;
    }

    private Object readResolve() {
        return new ComparisonConstants(Objects.requireNonNull(Pattern.compile(regex, flags)));
    }
}
