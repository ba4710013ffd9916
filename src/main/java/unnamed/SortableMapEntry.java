/*
 * A mutable key-value entry owned by a SortedEntryMap and ordered by its key. compareTo looks only
 * at keys, while equals and hashCode use both key and value as Map.Entry requires. Two entries
 * with the same key can therefore compare as 0 yet not be equal. setValue calls the owner's
 * checkMutable before changing the value.
 */
package unnamed;

import java.util.Map;

public final class SortableMapEntry implements Comparable, Map.Entry {
   public final SortedEntryMap collection;
   public final Comparable object;
   public Object value;

   public SortableMapEntry(SortedEntryMap owner, Comparable key, Object value) {
      collection = owner;
      object = key;
      this.value = value;
   }

   @Override
   public final int compareTo(Object other) {
      SortableMapEntry o = (SortableMapEntry)other;
      // Throws ClassCastException if the argument is not a SortableMapEntry, and
      // NullPointerException if this key is null.
      return object.compareTo(o.object);
   }

   @Override
   public final boolean equals(Object other) {
      if(other != this) {
         if(other instanceof Map.Entry) {
            Map.Entry e = (Map.Entry)other;
            Object obj;
            Object key;
            if(object == null) {
               obj = null;
            } else {
               obj = object;
            }

            key = e.getKey();
            // Null-safe match: a null key equals only a null key, and any other Map.Entry type can
            // match.
            if((obj == null?key == null:(object).equals(key))) {
               if(value == null) {
                  obj = null;
               } else {
                  obj = value;
               }

               key = e.getValue();
               // The values are compared the same way, so a null value matches only a null value.
               if((obj == null?key == null:(value).equals(key))) {
                  return true;
               }
            }
         }

         return false;
      } else {
         return true;
      }
   }

   @Override
   public final Object getKey() {
      return object;
   }

   @Override
   public final Object getValue() {
      return value;
   }

   @Override
   public final int hashCode() {
      int objHash = 0;
      int valHash = 0;
      if(object != null) {
         objHash = object.hashCode();
      }

      if(value != null) {
         valHash = value.hashCode();
      }

      // XOR of the key and value hashes, with null counted as 0; for example, key hash 6 and value
      // hash 3 give 5.
      return objHash ^ valHash;
   }

   @Override
   public final Object setValue(Object newValue) {
      // If checkMutable throws, the value stays unchanged, because the write comes after it.
      collection.checkMutable();
      Object old = value;
      value = newValue;
      return old;
   }

   @Override
   public final String toString() {
      String k = String.valueOf(object);
      String v = String.valueOf(value);
      // The capacity fits key, '=' and value exactly; for example, key "a" and value "bc" need 4.
      StringBuilder sb = new StringBuilder(k.length() + 1 + v.length());
      sb.append(k);
      sb.append('=');
      sb.append(v);
      return sb.toString();
   }
}
