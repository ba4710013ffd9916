/*
 * Single-method contract that turns one ContentInfo2 into a resulting ContentInfo2.
 */
package unnamed;

public interface ItemConverter {
    ContentInfo2 convert(ContentInfo2 contentInfo2);
}
