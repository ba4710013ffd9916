package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Member;

/**
 * Wraps a reflected Field so that it can be handled as a generic member.
 */
public final class FieldMember extends MemberHolder {
    public final Field field;

    public FieldMember(Field field) {
        // Throws NullPointerException at once for a null field.
        field.getClass();
        this.field = field;
    }

    @Override
    public final Member getMember() {
        return this.field;
    }
}
