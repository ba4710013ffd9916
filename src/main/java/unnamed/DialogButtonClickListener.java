/*
 * Handles a click on one of an SPDialog's buttons according to the button type fixed at
 * construction. Types 2, 3 and 4 call the dialog's positive, negative or neutral listener when one
 * is set. They then dismiss the dialog only if its dismissOnClick is true. Types 0 and 1, and any
 * other value, just dismiss.
 */
package unnamed;

import com.cyvatro.android.misc.SPDialog;

import android.view.View;

public final class DialogButtonClickListener implements View.OnClickListener
{
    public final int buttonType;
    public final SPDialog dialog;
    
    public DialogButtonClickListener(final SPDialog dialog, final int buttonType) {
        this.buttonType = buttonType;
        this.dialog = dialog;
    }
    
    @Override
    public final void onClick(final View view) {
        // For types 2 to 4 the listener always runs before any dismissal, so it sees the dialog
        // still open. With dismissOnClick false the dialog stays shown after the click.
        switch (this.buttonType) {
            case 0: {
                this.dialog.dismiss();
                return;
            }
            case 1: {
                this.dialog.dismiss();
                return;
            }
            case 2: {
                final View.OnClickListener onClickListener = this.dialog.positiveButtonOnClickListener;
                if (onClickListener != null) {
                    onClickListener.onClick(view);
                }
                if (this.dialog.dismissOnClick) {
                    this.dialog.dismiss();
                }
                return;
            }
            case 3: {
                final View.OnClickListener onClickListener = this.dialog.negativeButtonOnClickListener;
                if (onClickListener != null) {
                    onClickListener.onClick(view);
                }
                if (this.dialog.dismissOnClick) {
                    this.dialog.dismiss();
                }
                return;
            }
            case 4: {
                final View.OnClickListener onClickListener = this.dialog.neutralButtonOnClickListener;
                if (onClickListener != null) {
                    onClickListener.onClick(view);
                }
                if (this.dialog.dismissOnClick) {
                    this.dialog.dismiss();
                }
                return;
            }
            default: {
                this.dialog.dismiss();
                return;
            }
        }
    }
}
