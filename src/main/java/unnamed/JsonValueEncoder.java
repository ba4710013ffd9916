/*
 * Streams Java values as JSON through one Android JsonWriter wrapped around the given
 * BufferedWriter. encodeValue picks a branch by runtime type in this order: null, numbers, arrays
 * (byte arrays as Base64 text), collections, String-keyed maps, encoders registered for the exact
 * class, enums by name, and finally the fallback encoder. encodeField writes a named member and,
 * when skipNulls is set, leaves null members out entirely. Object encoders call back into addField
 * and addLong, so nested values recurse through encodeValue. Those calls emit names, so they only
 * work while encodeValue holds a JSON object open around the encoder.
 */
package unnamed;

import android.util.Base64;
import android.util.JsonWriter;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class JsonValueEncoder implements FieldValueWriter, ScalarValueWriter {
    public final boolean active = true;
    public final boolean skipNulls;
    public final JsonWriter writer;
    /**
     * Keyed by exact class and looked up with obj.getClass(), so a subclass of a registered type
     * does not match; each encoder writes fields into an object this class opens for it.
     */
    public final Map valueEncoders;
    /**
     * Also keyed by exact class, but these encoders write the value themselves with no surrounding
     * object.
     */
    public final Map typedEncoders;
    /**
     * Used for any value no earlier branch claims; it is always wrapped in a JSON object.
     */
    public final ObjectEncoder fallbackEncoder;

    /**
     * Both maps are stored as given, so later changes to them change how values are encoded.
     */
    public JsonValueEncoder(BufferedWriter bufferedWriter, HashMap hashMap, HashMap hashMap2, ObjectEncoderImpl objectEncoderImpl, boolean z) {
        JsonWriter jsonWriter = new JsonWriter(bufferedWriter);
        this.writer = jsonWriter;
        this.valueEncoders = hashMap;
        this.typedEncoders = hashMap2;
        this.fallbackEncoder = objectEncoderImpl;
        this.skipNulls = z;
    }

    /**
     * Order of checks matters: Number is tested before the registered encoders, so a Number
     * subclass can never reach them. Returns this for chaining.
     */
    public final JsonValueEncoder encodeValue(Object obj) throws IOException {
        JsonWriter jsonWriter = this.writer;
        if (obj == null) {
            jsonWriter.nullValue();
            return this;
        } else if (obj instanceof Number) {
            jsonWriter.value((Number) obj);
            return this;
        } else if (obj.getClass().isArray()) {
            int i = 0;
            if (obj instanceof byte[]) {
                byte[] bArr = (byte[]) obj;
                ensureActive();
                // Flag 2 is Base64.NO_WRAP, so the text has no line breaks; e.g. {1, 2, 3} becomes
                // "AQID".
                jsonWriter.value(Base64.encodeToString(bArr, 2));
            } else {
                jsonWriter.beginArray();
                if (obj instanceof int[]) {
                    int[] iArr = (int[]) obj;
                    int length = iArr.length;
                    while (i < length) {
                        // Each int is widened to long to use JsonWriter.value(long).
                        jsonWriter.value((long) iArr[i]);
                        i++;
                    }
                } else {
                    if (obj instanceof long[]) {
                        long[] jArr = (long[]) obj;
                        int length2 = jArr.length;
                        while (i < length2) {
                            long j = jArr[i];
                            ensureActive();
                            jsonWriter.value(j);
                            i++;
                        }
                    } else if (obj instanceof double[]) {
                        double[] dArr = (double[]) obj;
                        int length3 = dArr.length;
                        while (i < length3) {
                            jsonWriter.value(dArr[i]);
                            i++;
                        }
                    } else if (obj instanceof boolean[]) {
                        boolean[] zArr = (boolean[]) obj;
                        int length4 = zArr.length;
                        while (i < length4) {
                            jsonWriter.value(zArr[i]);
                            i++;
                        }
                    } else if (obj instanceof Number[]) {
                        Number[] numberArr = (Number[]) obj;
                        int length5 = numberArr.length;
                        while (i < length5) {
                            // Elements recurse through encodeValue, so a null element is written
                            // as null.
                            encodeValue(numberArr[i]);
                            i++;
                        }
                    } else {
                        // Any other array is treated as Object[]; e.g. a String[] {"a", null}
                        // becomes ["a", null] through recursion.
                        Object[] objArr = (Object[]) obj;
                        int length6 = objArr.length;
                        while (i < length6) {
                            encodeValue(objArr[i]);
                            i++;
                        }
                    }
                }
                jsonWriter.endArray();
            }
            return this;
        } else if (obj instanceof Collection) {
            Collection collection = (Collection) obj;
            jsonWriter.beginArray();
            Iterator it = collection.iterator();
            while (it.hasNext()) {
                encodeValue(it.next());
            }
            jsonWriter.endArray();
            return this;
        } else if (obj instanceof Map) {
            Map map = (Map) obj;
            jsonWriter.beginObject();
            // Members are written in the map's own iteration order.
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                Object key = entry.getKey();
                try {
                    // The String cast is where a non-String key fails; that ClassCastException is
                    // rethrown as EncodingException naming the key and its type.
                    encodeField(entry.getValue(), (String) key);
                } catch (ClassCastException e) {
                    throw new EncodingException(String.format("Only String keys are currently supported in maps, got %s of type %s instead.", new Object[]{key, key.getClass()}), e);
                }
            }
            jsonWriter.endObject();
            return this;
        } else {
            ObjectEncoder objectEncoder = (ObjectEncoder) this.valueEncoders.get(obj.getClass());
            if (objectEncoder != null) {
                jsonWriter.beginObject();
                // The encoder adds fields through addField and addLong while the object opened
                // above is still open.
                objectEncoder.encode(obj, this);
                jsonWriter.endObject();
                return this;
            }
            DisposableSource disposableSource = (DisposableSource) this.typedEncoders.get(obj.getClass());
            if (disposableSource != null) {
                disposableSource.encode(obj, this);
                return this;
            } else if (obj instanceof Enum) {
                // Enums are written by constant name, e.g. a constant RED becomes "RED".
                String name = ((Enum) obj).name();
                ensureActive();
                jsonWriter.value(name);
                return this;
            } else {
                jsonWriter.beginObject();
                this.fallbackEncoder.encode(obj, this);
                jsonWriter.endObject();
                return this;
            }
        }
    }

    /**
     * With skipNulls a null value writes nothing, not even the name; without it the name is
     * followed by JSON null.
     */
    public final JsonValueEncoder encodeField(Object obj, String str) throws IOException {
        boolean z = this.skipNulls;
        JsonWriter jsonWriter = this.writer;
        if (z) {
            if (obj == null) {
                return this;
            }
            ensureActive();
            jsonWriter.name(str);
            encodeValue(obj);
            return this;
        }
        ensureActive();
        jsonWriter.name(str);
        if (obj == null) {
            jsonWriter.nullValue();
            return this;
        }
        encodeValue(obj);
        return this;
    }

    public final void ensureActive() {
        if (!this.active) {
            ExceptionThrower.illegalState("Parent context used since this context was created. Cannot use this context anymore.");
        }
    }

    @Override
    public final FieldValueWriter addField(FieldDescriptor fieldDescriptor, Object obj) throws IOException {
        encodeField(obj, fieldDescriptor.name);
        return this;
    }

    @Override
    public final FieldValueWriter addLong(FieldDescriptor fieldDescriptor, long j) throws IOException {
        String str = fieldDescriptor.name;
        ensureActive();
        JsonWriter jsonWriter = this.writer;
        jsonWriter.name(str);
        ensureActive();
        jsonWriter.value(j);
        return this;
    }

    @Override
    public final ScalarValueWriter addString(String str) throws IOException {
        ensureActive();
        this.writer.value(str);
        return this;
    }

    @Override
    public final ScalarValueWriter addBoolean(boolean z) throws IOException {
        ensureActive();
        this.writer.value(z);
        return this;
    }
}
