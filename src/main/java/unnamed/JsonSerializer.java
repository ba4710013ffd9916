/*
 * Wraps one Gson instance; fromJson takes the class first, the reverse of Gson's own argument
 * order.
 */
package unnamed;

import com.google.gson.Gson;

/**
 * Reads and writes JSON with Gson. Fields are matched by their SerializedName annotations, so the
 * WebAuthn option classes keep their exact JSON keys.
 */
public final class JsonSerializer {
    /**
     * A plain Gson with default settings, so fields that are null are left out of the output.
     */
    private final Gson gson = new Gson();

    public <T> T fromJson(Class<T> type, String json) {
        return gson.fromJson(json, type);
    }

    public String serialize(Object value) {
        return gson.toJson(value);
    }
}
