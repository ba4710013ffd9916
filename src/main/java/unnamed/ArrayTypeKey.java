/*
 * Serves as a value key for an array type: an element TypeName paired with a nesting depth. It
 * compares by both fields and renders as nested kotlin/Array generics.
 */
package unnamed;

public final class ArrayTypeKey {
   public final TypeName elementType;
   public final int dimensions;

   public ArrayTypeKey(TypeName elementType, int dimensions) {
      this.elementType = elementType;
      this.dimensions = dimensions;
   }

   @Override
   public final boolean equals(Object other) {
      if (this != other) {
         if (other instanceof ArrayTypeKey) {
            ArrayTypeKey key = (ArrayTypeKey)other;
            if (this.elementType.equals(key.elementType) && this.dimensions == key.dimensions) {
               return true;
            }
         }

         return false;
      }

      return true;
   }

   @Override
   public final int hashCode() {
      // Multiplying the element hash by 31 before adding the depth separates keys that share an
      // element but differ in depth. Both fields also take part in equals.
      int elementHash = this.elementType.hashCode() * 31;
      return Integer.hashCode(this.dimensions) + elementHash;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder();
      int opened = 0;

      // Emits one "kotlin/Array<" per dimension, then the element, then the same number of ">". An
      // element E with 2 dimensions gives kotlin/Array<kotlin/Array<E>>, and 0 or fewer dimensions
      // give just E.
      while (true) {
         int dimensions = this.dimensions;
         if (opened >= dimensions) {
            builder.append(this.elementType);

            for (int closed = 0; closed < dimensions; ++closed) {
               builder.append(">");
            }

            return builder.toString();
         }

         builder.append("kotlin/Array<");
         ++opened;
      }
   }
}
