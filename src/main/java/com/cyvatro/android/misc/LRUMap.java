/*
 * Caps the map at _maxSize entries, dropping the least recently accessed one after an overflowing
 * insertion.
 */
package com.cyvatro.android.misc;

import java.util.LinkedHashMap;
import java.util.Map;

public class LRUMap<A, B> extends LinkedHashMap<A, B> {

  public final int _maxSize;

  public LRUMap(int maxSize) {
    // True enables access order, so reads also make an entry recent.
    super(maxSize + 1, 1.0f, true);
    _maxSize = maxSize;
  }

  @Override
  public boolean removeEldestEntry(Map.Entry<A, B> eldest) {
    return size() > _maxSize;
  }
}
