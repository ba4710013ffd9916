/*
 * Ten int slots with a bit mask recording which slots were set. setValue ignores any index outside
 * 0 to 9.
 */
package unnamed;

public final class BitmaskArray {
   public final int[] values = new int[10];
   public int presenceMask;

   public final int getValueOrDefault() {
      // Bit 16 marks slot 4. If slot 4 was never set, 0xFFFF (65535) is returned.
      return (this.presenceMask & 16) == 0 ? '\uffff' : this.values[4];
   }

   public final void setValue(int index, int value) {
      if (index >= 0 && index < this.values.length) {
         this.presenceMask = 1 << index | this.presenceMask;
         this.values[index] = value;
      }
   }
}
