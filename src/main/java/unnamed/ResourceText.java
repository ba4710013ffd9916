package unnamed;

import java.util.Arrays;

public final class ResourceText {
   public final int resourceId;
   public final CharSequence text;

   public ResourceText(final int resourceId, final CharSequence text) {
      this.resourceId = resourceId;
      this.text = text;
   }

   /**
    * Text is compared by its string form, so different CharSequence types with the same characters
    * are equal. Two null texts are equal.
    */
   public final boolean equals(final Object o) {
      if (o instanceof ResourceText) {
         final ResourceText resourceText = (ResourceText)o;
         if (this.resourceId == resourceText.resourceId) {
            String s2;
            if (resourceText.text != null) {
               s2 = resourceText.text.toString();
            }
            else {
               s2 = null;
            }
            String string;
            if (this.text != null) {
               string = this.text.toString();
            }
            else {
               string = null;
            }
            if (string == null && s2 == null || string != null && string.equals(s2)) {
               return true;
            }
         }
      }
      return false;
   }

   public final int hashCode() {
      String string;
      if (this.text != null) {
         string = this.text.toString();
      }
      else {
         string = null;
      }
      // Hashes the same string form that equals uses, so the two stay consistent.
      return Arrays.hashCode(new Object[]{this.resourceId, string});
   }
}
