/*
 * Maps a StoreKey to a File and saves a MenuItemBinding under a key, leaving both to
 * implementations.
 */
package unnamed;

import java.io.File;

public interface FileStore {
    File fileFor(StoreKey key);
    void saveTo(StoreKey key, MenuItemBinding binding);
}
