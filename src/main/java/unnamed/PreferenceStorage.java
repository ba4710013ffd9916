/*
 * Stores one value under a fixed key in SharedPreferences, with encoding delegated to a
 * PreferenceAccessor. The constructor also builds a flow from the source observable: a KeyMapper
 * step for this key, named "<init>", followed by a StorageCallback bound to this storage.
 */
package unnamed;

import android.content.SharedPreferences;

public final class PreferenceStorage implements ValueStore {
    public final SharedPreferences prefs;
    public final String key;
    public final Object defaultValue;
    public final PreferenceAccessor serializer;
    public final ProcessorListener flow;

    public PreferenceStorage(SharedPreferences sharedPreferences, String key, Object defaultValue, PreferenceAccessor serializer, Observable2 source) {
        this.prefs = sharedPreferences;
        this.key = key;
        this.defaultValue = defaultValue;
        this.serializer = serializer;
        final KeyMapper keyMapper = new KeyMapper(key, 4);
        NamedObservable named = new ProcessorListener(source, keyMapper, 0).withName("<init>");
        StorageCallback callback = new StorageCallback(this, 16);
        this.flow = new ProcessorListener(named, callback, 1);
    }

    public final synchronized void clear() {
        // Removes the key with apply, which updates the in-memory preferences at once and writes
        // to disk in the background.
        this.prefs.edit().remove(this.key).apply();
    }

    public final synchronized Object load() {
        return this.serializer.readValue(this.key, this.prefs, this.defaultValue);
    }

    public final void save(Object value) {
        // The same editor is passed to the accessor, so whatever it writes is committed by one
        // apply. Unlike load and clear, save is not synchronized.
        SharedPreferences.Editor editor = this.prefs.edit();
        this.serializer.writeValue(this.key, value, editor);
        editor.apply();
    }
}
