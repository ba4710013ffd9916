/*
 * Single-method factory from an activity to the dialog to show for it.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;

/** Makes the dialog that TaskDispatcher3's kind 28 shows on the given activity; null shows none. */
public interface DialogFactory {
    Dialog create(Activity activity);
}
