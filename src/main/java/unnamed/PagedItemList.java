/*
 * Pairs a list with a position index, which starts at 0 in both constructors.
 */
package unnamed;

import java.util.ArrayList;

public final class PagedItemList {
   public final ArrayList items;
   public int position;

   public PagedItemList(final ArrayList items) {
      this.items = items;
   }

   public PagedItemList() {
      this.items = new ArrayList();
      this.position = 0;
   }
}
