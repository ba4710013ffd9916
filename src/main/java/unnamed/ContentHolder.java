/*
 * Mutable holder for a single ContentNode, null until assigned.
 */
package unnamed;

public final class ContentHolder {
   public ContentNode content;
}
