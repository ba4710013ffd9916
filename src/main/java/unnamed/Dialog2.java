/*
 * Contract for a dialog that can be shown, dismissed and queried for its content.
 */
package unnamed;

public interface Dialog2 {

    boolean isShowing();

    void dismiss();

    DialogContent getContentView();

    void show();

}
