/*
 * Pairs two PairRange values held in final fields, with value equality. equals needs the exact
 * same class and equal key and value, and hashCode combines the same two fields. toString renders
 * them as key=value.
 */
package unnamed;

import java.util.Objects;

public final class KeyValuePair {
   public static final int ZERO = 0;
   public final PairRange key;
   public final PairRange value;

   public KeyValuePair(PairRange key, PairRange value) {
      this.key = key;
      this.value = value;
   }

   @Override
   public final boolean equals(Object other) {
      boolean result = true;
      if(this != other) {
         label32: {
            if(other != null) {
               Class otherClass = other.getClass();
               Class ownClass = KeyValuePair.class;
               // An exact class check, not instanceof, so only another KeyValuePair can be equal.
               if(ownClass == otherClass) {
                  KeyValuePair pair = (KeyValuePair)other;
                  if(this.key.equals(pair.key) && this.value.equals(pair.value)) {
                     break label32;
                  }
               }
            }

            result = false;
         }
      }

      return result;
   }

   @Override
   public final int hashCode() {
      // Uses the same two fields as equals, so equal pairs hash alike.
      return Objects.hash(new Object[]{this.key, this.value});
   }

   @Override
   public final String toString() {
      return TextUtils2.build(TextUtils2.newBuilder().append(this.key).append('=').append(this.value));
   }
}
