/*
 * Stores pairs of numbers as two parallel float lists, with x values taken from each entry's first
 * part and y values from its second, and compacts both lists after filling them.
 */
package unnamed;

public final class PointTable {
  public final FloatValues xs;
  
  public final FloatValues ys;
  
  static {
    // Class initialization builds a table from the points (0, 0) and (0.5, 0.5).
    CurrencyEntry[] entries = new CurrencyEntry[2];
    Float zero = Float.valueOf(0.0F);
    entries[0] = new CurrencyEntry(zero, zero);
    Float half = Float.valueOf(0.5F);
    entries[1] = new CurrencyEntry(half, half);
    new PointTable(entries);
  }
  
  public PointTable(CurrencyEntry... entries) {
    this.xs = new FloatValues(entries.length);
    this.ys = new FloatValues(entries.length);
    for (int i = 0; i < entries.length; i++) {
      FloatValues floatList = this.xs;
      float f = ((Number)(entries[i]).first).floatValue();
      floatList.add(f);
      this.ys.add(((Number)(entries[i]).second).floatValue());
    } 
    ViewModelUtil.compact(this.xs);
    ViewModelUtil.compact(this.ys);
  }
}
