/*
 * Shows an error snackbar on the owning view's host activity, with the message picked by the
 * action type given at construction; as a Runnable it can be handed to a handler or executor and
 * run later.
 */
package unnamed;

import com.cyvatro.android.misc.SpDialogs;

import androidx.fragment.app.FragmentActivity;

public final class BankAccountErrorRunnable implements Runnable {
    /**
     * Chooses the message in run(): 0 and 2 both mean bank account details could not be saved, 1
     * means an account could not be created, and any other value gives the credit card message.
     */
    public final int actionType;
    public final ItemDetailView owner;

    public BankAccountErrorRunnable(ItemDetailView itemDetailView, int i) {
        this.actionType = i;
        this.owner = itemDetailView;
    }

    @Override
    public final void run() {
        switch(this.actionType) {
            case 0: {
                FragmentActivity host = this.owner.host;
                // Every branch uses the same call shape, passing false as the third argument and
                // the error style; only the string resource differs.
                SpDialogs.showSnackbar(host, host.getString(
                    StringResourceIds.could_not_save_bank_account_details), false, SpDialogs.ToastStyle.ERROR);
                return;
            }
            case 1: {
                FragmentActivity host = this.owner.host;
                SpDialogs.showSnackbar(host, host.getString(
                    StringResourceIds.could_not_create_bank_account), false, SpDialogs.ToastStyle.ERROR);
                return;
            }
            case 2: {
                FragmentActivity host = this.owner.host;
                SpDialogs.showSnackbar(host, host.getString(
                    StringResourceIds.could_not_save_bank_account_details), false, SpDialogs.ToastStyle.ERROR);
                return;
            }
            default: {
                FragmentActivity host = this.owner.host;
                SpDialogs.showSnackbar(host, host.getString(
                    StringResourceIds.could_not_save_credit_card_details), false, SpDialogs.ToastStyle.ERROR);
                return;
            }
        }
    }
}
