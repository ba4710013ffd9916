/*
 * Immutable value holding a field id, a field type and a string value, with equality, hashing and
 * a text form built from all three. Equality and hash both use every field, so two instances with
 * the same id, type and value act as the same map key.
 */
package unnamed;

public final class AccountField {
   public final long fieldId;
   public final long fieldType;
   public final String value;

   public AccountField(long fieldId, long fieldType, String value) {
      this.fieldId = fieldId;
      this.fieldType = fieldType;
      this.value = value;
   }

   @Override
   public final boolean equals(Object o) {
      boolean result;
      if (this != o) {
         matched: {
            if (o instanceof AccountField) {
               AccountField other = (AccountField)o;
               // Reaching the break skips the false result and falls through to the true one. The
               // identity case was already handled by the outer test.
               if (this.fieldId == other.fieldId && this.fieldType == other.fieldType && this.value.equals(other.value)) {
                  break matched;
               }
            }

            result = false;
            return result;
         }
      }

      result = true;
      return result;
   }

   @Override
   public final int hashCode() {
      // The three hashes are combined with the usual multiply-by-31 chain, in the same field order
      // that equals compares them.
      return (Long.hashCode(this.fieldId) * 31 + Long.hashCode(this.fieldType)) * 31 + this.value.hashCode();
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("AccountField(fieldId=");
      builder.append(this.fieldId);
      builder.append(", fieldType=");
      builder.append(this.fieldType);
      builder.append(", value=");
      builder.append(this.value);
      builder.append(")");
      return builder.toString();
   }
}
