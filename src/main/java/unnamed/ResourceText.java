/*
 * Value pair of a resource id and text, compared by the text's string content, so different
 * CharSequence types holding the same characters are equal. Two null texts match. hashCode uses
 * the same string form, which keeps it consistent with equals.
 */
package unnamed;

import java.util.Arrays;

public final class ResourceText {
   public final int resourceId;
   public final CharSequence text;

   public ResourceText(final int resourceId, final CharSequence text) {
      this.resourceId = resourceId;
      this.text = text;
   }

   public final boolean equals(final Object o) {
      if (o instanceof ResourceText) {
         final ResourceText resourceText = (ResourceText)o;
         if (this.resourceId == resourceText.resourceId) {
            String otherText;
            if (resourceText.text != null) {
               otherText = resourceText.text.toString();
            }
            else {
               otherText = null;
            }
            String thisText;
            if (this.text != null) {
               thisText = this.text.toString();
            }
            else {
               thisText = null;
            }
            // For example, a StringBuilder "ab" and a String "ab" with the same resourceId compare
            // equal.
            if (thisText == null && otherText == null || thisText != null && thisText.equals(otherText)) {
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
      return Arrays.hashCode(new Object[]{this.resourceId, string});
   }
}
