/*
 * Tallies how often each int key is seen and returns every key that shares the highest tally.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class ModeCounter {
  public final HashMap counts;

  public ModeCounter() {
    super();
    this.counts = new HashMap();
  }

  public final int[] mostFrequentKeys() {
    ArrayList keys = new ArrayList();
    // Starting at -1 lets the first entry always win, and an empty map leaves the key list empty.
    int max = -1;
    for(Map.Entry entry: (Set<Map.Entry>) this.counts.entrySet()) {
      // A higher count clears the list and an equal count appends, so counts {3:2, 5:2, 7:1} give
      // keys 3 and 5 in map iteration order.
      if(((int)(((Integer)entry.getValue())))> max) {
        max = ((Integer)entry.getValue()).intValue();
        keys.clear();
        keys.add(((Integer)entry.getKey()));
        continue;
      }
      if ((((int) (((Integer)entry.getValue())))) != max) {
        continue;
      }
      keys.add(((Integer)entry.getKey()));
    }

    return SourceUtils.toIntArray(keys);
  }

  public final void increment(int key) {
    // An absent key counts as 0, so its first increment stores 1.
    this.counts.put(Integer.valueOf(key), Integer.valueOf(Integer.valueOf((this.counts.get(Integer.valueOf(key)) == null ? 0 : ((int)(((Integer)this.counts.get(Integer.valueOf(key))))))).intValue() + 1).intValue());
  }
}
