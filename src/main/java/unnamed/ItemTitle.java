/*
 * Title that reads the credential source's name once at construction. It returns that stored
 * string afterwards, so later name changes are not reflected.
 */
package unnamed;

public final class ItemTitle extends BaseItemTitle {
   public final CredentialSource source;
   public final String title;

   public ItemTitle(CredentialSource source) {
      this.source = source;
      this.title = source.getName();
   }

   @Override
   public final String getTitle() {
      return title;
   }
}
