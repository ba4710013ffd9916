/*
 * Joins a RegistrantGroup on construction: the new object is appended to the group's registrants
 * list unless the list already contains it, and keeps the group as owner. The list argument must
 * be empty; if it has any element, the constructor throws whatever StringUtils3.checkIndex returns
 * for index 0.
 */
package unnamed;

import java.util.ArrayList;

public final class Registrant {
   public int count;
   public boolean flag;
   public final ArrayList items = new ArrayList<>();
   public final RegistrantGroup owner;

   public Registrant(RegistrantGroup group, ArrayList list) {
      if (list.size() > 0) {
         throw StringUtils3.checkIndex(list, 0);
      }

      if (list.size() > 0) {
         throw StringUtils3.checkIndex(list, 0);
      }

      ArrayList registrants = group.registrants;
      // Registrant does not override equals, so contains compares by identity.
      if (!registrants.contains(this)) {
         registrants.add(this);
         int last = this.items.size() - 1;
         if (last >= 0) {
            throw StringUtils3.checkIndex(this.items, last);
         }

         int lastAgain = this.items.size() - 1;
         if (lastAgain >= 0) {
            throw StringUtils3.checkIndex(this.items, lastAgain);
         }
      }

      this.owner = group;
   }
}
