/*
 * One-method contract whose boolean result tells the caller whether the back press was consumed.
 */
package unnamed;

/** A screen that handles the back key itself; true when it did. */
public interface BackPressHandler {

    boolean onBackPressed();
}
