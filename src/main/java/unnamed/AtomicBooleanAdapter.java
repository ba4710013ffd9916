/*
 * Converts AtomicBoolean values to and from JSON booleans: a read boolean is wrapped in a new
 * AtomicBoolean, and writing emits its current value.
 */
package unnamed;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

public class AtomicBooleanAdapter extends TypeAdapter {
    @Override
    public final Object read(JsonReader jsonReader2) {
        return new AtomicBoolean(jsonReader2.nextBoolean());
    }

    @Override
    public final void write(JsonWriter2 jsonWriter2, Object obj) throws IOException {
        jsonWriter2.writeBoolean(((AtomicBoolean) obj).get());
    }
}
