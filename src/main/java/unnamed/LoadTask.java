/*
 * Runnable that performs one of two actions on a DialogController for a FillRequest2, chosen by
 * kind. Kind 0 starts a credentials-store load whose results go to an AutofillResultConsumer; any
 * other kind adds a login from the dialog.
 */
package unnamed;

public final class LoadTask implements Runnable {
    public final int kind;
    public final DialogController owner;
    public final FillRequest2 request;


    public LoadTask(DialogController dialogController, FillRequest2 fillRequest2, int n) {
        this.kind = n;
        this.owner = dialogController;
        this.request = fillRequest2;
    }


    @Override
    public final void run() {
        int n = this.kind;
        DialogController dialogController = this.owner;
        switch (n) {
            case 0: {
                // Throws NullPointerException right away if the owner is null.
                dialogController.getClass();
                FillRequest2 fillRequest2 = this.request;
                AutofillResultConsumer autofillResultConsumer = new AutofillResultConsumer(0, dialogController, fillRequest2);
                // The load receives the controller's operation scope, its wrapped service, a
                // WaitScreenCallback and a DialogControllerCallback alongside the result consumer.
                dialogController.credentialsStore.load(fillRequest2, dialogController.operationScope, Preconditions3.wrap(dialogController.service), new WaitScreenCallback(0), autofillResultConsumer, new DialogControllerCallback(dialogController, 0));
                break;
            }
            default: {
                dialogController.addLoginFromDialog(this.request);
                break;
            }
        }
    }
}
