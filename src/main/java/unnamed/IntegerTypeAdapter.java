/*
 * Converts nullable integers to and from JSON. A JSON null reads as null and a null number writes
 * as JSON null. Any other number is written through its intValue.
 */
package unnamed;

import java.io.IOException;

public class IntegerTypeAdapter extends TypeAdapter {
    @Override
    public final Object read(JsonReader jsonReader2) {
        if (jsonReader2.peek() == 9) {
            jsonReader2.nextNull();
            return null;
        }
        try {
            return jsonReader2.nextInt();
        } catch (NumberFormatException exception) {
            throw new JsonParseException(exception);
        }
    }

    @Override
    public final void write(JsonWriter2 jsonWriter2, Object obj) throws IOException {
        Number number = (Number) obj;
        if (number == null) {
            jsonWriter2.nullValue();
            return;
        }
        jsonWriter2.writeInt(number.intValue());
    }
}
