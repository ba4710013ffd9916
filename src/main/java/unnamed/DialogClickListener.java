package unnamed;

import android.content.DialogInterface;

/**
 * Dialog click handler whose behaviour is fixed by kind. Kind 0 leaves the dialog open. Any other
 * kind dismisses it, whichever button was pressed.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;

    public DialogClickListener(int kind) {
        this.kind = kind;
    }

    private final void handleClick(DialogInterface dialog, int which) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0:
                break;
            case 1:
                dialog.dismiss();
                break;
            default:
                dialog.dismiss();
                return;
        }
    }
}
