/*
 * Holds a disk store key with its sequence number and the sources for its entries; closing the
 * snapshot closes each source in list order.
 */
package unnamed;

import java.io.Closeable;
import java.util.ArrayList;

public final class CacheSnapshot implements Closeable {
  public final LruDiskStore store;
  
  public final String key;
  
  public final long sequence;
  
  public final ArrayList sources;
  
  public CacheSnapshot(LruDiskStore store, String key, long sequence, ArrayList sources, long[] lengths) {
    this.store = store;
    this.key = key;
    this.sequence = sequence;
    this.sources = sources;
  }
  
  @Override
  public final void close() {
    for (CacheEntrySource source : (ArrayList<CacheEntrySource>) this.sources)
      CloseUtils.close(source); 
  }
}
