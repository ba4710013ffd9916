/*
 * Builds a text dump of message objects by reflection. printMessage finds the message class's
 * public no-argument get and has methods and its set methods, decides which fields are set, and
 * passes each one to printField. printField writes one indented "name: value" entry per element,
 * each starting with a newline. Nested messages and map entries recurse with the indent raised by
 * two, and lists and maps expand into repeated entries. Unknown fields are printed last under
 * their field numbers.
 */
package unnamed;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public abstract class TextFormatter {

    /**
     * 80 spaces, filled once in the static block and copied in chunks by appendIndent, so no
     * string is built per call.
     */
    public static final char[] SPACES = new char[80];

    static {
        Arrays.fill(SPACES, ' ');
    }

    /**
     * Writes value under fieldName at indentLevel. A List or Map writes one entry per element
     * under the same name, so a list of three strings named "Tag" prints three tag lines.
     */
    public static void printField(final StringBuilder output, final int indentLevel, String fieldName,
                           final Object value) {
        if (value instanceof List) {
            // Lists nested inside lists are flattened, because each element goes through the same
            // dispatch.
            for (final Object element : (List<?>)value) {
                printField(output, indentLevel, fieldName, element);
            }
        } else if (value instanceof Map) {
            // Print every map entry as a nested "key" / "value" pair.
            for (final Object entry : ((Map<?, ?>)value).entrySet()) {
                printField(output, indentLevel, fieldName, entry);
            }
        } else {
            output.append('\n');
            appendIndent(indentLevel, output);
            // Converts camel case to snake case: "PhoneNumber" becomes "phone_number" and "URL"
            // becomes "u_r_l". Names without capitals, such as "key" or the numeric unknown-field
            // names, pass through unchanged.
            if (!fieldName.isEmpty()) {
                final StringBuilder underscoringString = new StringBuilder();
                underscoringString.append(Character.toLowerCase(fieldName.charAt(0)));
                for (int pos = 1; pos < fieldName.length(); pos++) {
                    final char c = fieldName.charAt(pos);
                    if (Character.isUpperCase(c)) {
                        underscoringString.append("_");
                    }
                    underscoringString.append(Character.toLowerCase(c));
                }
                fieldName = underscoringString.toString();
            }
            output.append(fieldName);
            if (value instanceof String) {
                output.append(": \"");
                final String stringValue = (String) value;
                // Strings are encoded with TextEncoding.CHARSET and then escaped like byte
                // strings. An empty string uses ByteString.EMPTY instead of building an array.
                output.append(TextFormatEscaper.escapeBytes(stringValue.isEmpty()
                        ? ByteString.EMPTY
                        : new ArrayByteString(stringValue.getBytes(TextEncoding.CHARSET))));
                output.append('"');
            } else if (value instanceof ByteString) {
                output.append(": \"");
                output.append(TextFormatEscaper.escapeBytes((ByteString) value));
                output.append('"');
            } else if (value instanceof DelegateHolder2) {
                // Nested messages print as a "name {" block with their fields two spaces deeper
                // and the closing brace back at indentLevel.
                output.append(" {");
                printMessage((DelegateHolder2) value, output, indentLevel + 2);
                output.append("\n");
                appendIndent(indentLevel, output);
                output.append("}");
            } else if (value instanceof Map.Entry) {
                // For map entries, printing them as embedded message with key and value.
                output.append(" {");
                // An entry "a" to 1 under "Scores" at indent 0 prints "scores {", then key: "a"
                // and value: 1 indented by two spaces, then "}".
                final Map.Entry<?, ?> entry = (Map.Entry<?, ?>) value;
                final int entryIndentLevel = indentLevel + 2;
                printField(output, entryIndentLevel, "key", entry.getKey());
                printField(output, entryIndentLevel, "value", entry.getValue());
                output.append("\n");
                appendIndent(indentLevel, output);
                output.append("}");
            } else {
                // Any other value uses its toString; a field named Count holding 5 prints "count:
                // 5".
                output.append(": ").append(value);
            }
        }
    }

    /** Appends indentLevel spaces. */
    public static void appendIndent(final int indentLevel, final StringBuilder output) {
        // Copies at most 80 spaces per pass, so an indent of 170 appends 80, 80 and then 10. Zero
        // or negative indents append nothing.
        int bytesLeft = indentLevel;
        while (bytesLeft > 0) {
            final int bytesToCopy = Math.min(SPACES.length, bytesLeft);
            output.append(SPACES, 0, bytesToCopy);
            bytesLeft -= bytesToCopy;
        }
    }

    public static void printMessage(
            final DelegateHolder2 message, final StringBuilder output, final int indentLevel) {
        // Only methods declared by the message's own class are scanned, not inherited ones. Static
        // methods and names shorter than three characters are skipped.
        final HashSet<String> setters = new HashSet<>();
        final HashMap<String, Method> hasMethods = new HashMap<>();
        // The TreeMap keeps getters sorted by name, so fields print in alphabetical order of their
        // getters, not in declaration order.
        final TreeMap<String, Method> getters = new TreeMap<>();
        for (final Method method : message.getClass().getDeclaredMethods()) {
            if (Modifier.isStatic(method.getModifiers())) {
                continue;
            }
            final String methodName = method.getName();
            if (methodName.length() < 3) {
                continue;
            }
            // Setters are recorded whatever their visibility or parameters. They only decide which
            // plain getters count as fields.
            if (methodName.startsWith("set")) {
                setters.add(method.getName());
            } else if (Modifier.isPublic(method.getModifiers())
                    && method.getParameterTypes().length == 0) {
                if (methodName.startsWith("has")) {
                    hasMethods.put(methodName, method);
                } else if (methodName.startsWith("get")) {
                    getters.put(methodName, method);
                }
            }
        }

        for (final Map.Entry<String, Method> entry : getters.entrySet()) {
            final String key = entry.getKey().substring(3);
            // A getXxxList returning List prints as repeated field Xxx without needing a setter.
            // getXxxOrBuilderList and a bare getList are excluded. A different return type falls
            // through to the checks below.
            if (key.endsWith("List") && !key.endsWith("OrBuilderList") && !key.equals("List")) {
                final Method listGetter = entry.getValue();
                if (listGetter != null && listGetter.getReturnType().equals(List.class)) {
                    printField(
                            output, indentLevel,
                            key.substring(0, key.length() - "List".length()),
                            DelegateHolder2.invokeMethod(listGetter, message));
                    continue;
                }
            }
            // Likewise a getXxxMap returning Map that is not marked Deprecated prints as map field
            // Xxx and skips the setter check.
            if (key.endsWith("Map") && !key.equals("Map")) {
                final Method mapGetter = entry.getValue();
                if (mapGetter != null
                        && mapGetter.getReturnType().equals(Map.class)
                        && !mapGetter.isAnnotationPresent(Deprecated.class)
                        && Modifier.isPublic(mapGetter.getModifiers())) {
                    printField(
                            output, indentLevel,
                            key.substring(0, key.length() - "Map".length()),
                            DelegateHolder2.invokeMethod(mapGetter, message));
                    continue;
                }
            }

            // Any other getter counts only with a matching setter; getName needs setName.
            if (!setters.contains("set" + key)) {
                continue;
            }

            // getNameBytes is skipped when getName also exists, so a string field is not printed
            // twice.
            if (key.endsWith("Bytes") && getters.containsKey("get" + key.substring(0, key.length() - "Bytes".length()))) {
                // Heuristic to skip bytes based accessors for string fields.
                continue;
            }

            // Attempt to go through the has method, if it exists. Otherwise, do the default
            // action based on field type.
            final Method getter = entry.getValue();
            final Method hasMethod = hasMethods.get("has" + key);

            if (getter != null) {
                // The getter runs even when a has method decides presence, because its value is
                // what gets printed.
                final Object result = DelegateHolder2.invokeMethod(getter, message);
                final boolean hasBeenSet;

                if (hasMethod == null) {
                    if (result instanceof Boolean) {
                        // No "has" method, so false indicates unset.
                        hasBeenSet = ((Boolean) result) ? true : false;
                    } else if (result instanceof Integer) {
                        // No "has" method, so 0 indicates unset.
                        hasBeenSet = ((Integer) result) != 0;
                    } else if (result instanceof Float) {
                        // No "has" method, so 0.0f indicates unset.
                        hasBeenSet = Float.floatToRawIntBits((Float) result) != 0;
                    } else if (result instanceof Double) {
                        // No "has" method, so 0.0 indicates unset.
                        hasBeenSet = Double.doubleToRawLongBits((Double) result) != 0;
                    } else if (result instanceof String) {
                        // No "has" method, so an empty string indicates unset.
                        hasBeenSet = !((String) result).equals("");
                    } else if (result instanceof ByteString) {
                        // No "has" method, so an empty string indicates unset.
                        hasBeenSet = !result.equals(ByteString.EMPTY);
                    } else if (result instanceof MessageLite2) {
                        // No "has" method, so the default instance indicates unset.
                        hasBeenSet = (result != ((DelegateHolder2) result).dynamicMethod(6));
                    } else if (result instanceof Enum) {
                        // No "has" method, so the default (zero value) indicates unset.
                        hasBeenSet = (((Enum<?>) result).ordinal() != 0);
                    } else {
                        // Any other type is always printed.
                        hasBeenSet = true;
                    }
                } else {
                    hasBeenSet = (Boolean) DelegateHolder2.invokeMethod(hasMethod, message);
                }

                if (hasBeenSet) {
                    printField(output, indentLevel, key, result);
                }
            }
        }

        // Only the first count entries are read. Shifting each tag right by three gives its
        // printed name, so tag 42 prints under "5".
        final UnknownFieldSet2 unknownFields = message.unknownFields;
        if (unknownFields != null) {
            // Unknown fields are printed under their field numbers.
            for (int index = 0; index < unknownFields.count; index++) {
                printField(
                        output,
                        indentLevel,
                        String.valueOf(unknownFields.tags[index] >>> 3),
                        unknownFields.values[index]);
            }
        }
    }
}
