package unnamed;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Describes one serialized property: its JSON name, the backing field, an optional getter and the
 * adapters for its value. write reads the value through the getter when one is set, otherwise
 * straight from the field. It then emits the name followed by the value through valueAdapter.
 */
public final class FieldPropertyInfo {
    public final TypeAdapter valueAdapter;
    public final TypeAdapter nullAdapter;
    public final Method getter;
    public final String name;
    public final Field field;
    public final boolean complexType;
    public final boolean serialized;

    public final String fieldName;

    public FieldPropertyInfo(String name, Field field, Method getter, TypeAdapter valueAdapter, TypeAdapter nullAdapter, boolean serialized, boolean complexType) {
        this.getter = getter;
        this.valueAdapter = valueAdapter;
        this.nullAdapter = nullAdapter;
        this.serialized = serialized;
        this.complexType = complexType;
        this.name = name;
        this.field = field;
        this.fieldName = field.getName();
    }

    public final void write(JsonWriter2 intro, Object item) throws IOException, IllegalAccessException {
        Object fieldValue;
        if (this.getter != null) {
            try {
                fieldValue = this.getter.invoke(item);
            } catch (InvocationTargetException target) {
                String methodDesc = ReflectionDescriber.describe(this.getter, false);
                throw new JsonAccessException("Accessor " + methodDesc + " threw exception", target.getCause());
            }
        } else {
            // An IllegalAccessException from an inaccessible field is not caught here and goes to
            // the caller.
            fieldValue = this.field.get(item);
        }

        // Skip self-references to avoid endless recursion
        if (fieldValue == item) {
            return;
        }
        // The name is written only after the identity check, so a skipped property leaves no name
        // in the output. An equal but distinct object is still written.
        intro.name(this.name);
        this.valueAdapter.write(intro, fieldValue);
    }
}
