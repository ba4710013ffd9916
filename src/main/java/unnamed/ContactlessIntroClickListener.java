package unnamed;

import android.view.View;

import com.cyvatro.android.activity.autofill.ContactlessConnectIntroActivity;
import com.cyvatro.android.spc.api.ifc.SpcException;

public final class ContactlessIntroClickListener implements View.OnClickListener {
    public final ContactlessConnectIntroActivity activity;
    public final int actionType;

    public ContactlessIntroClickListener(ContactlessConnectIntroActivity activity, int actionType) {
        this.actionType = actionType;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.actionType) {
            case 0:
                ContactlessAutofillHelper controller = this.activity.contactlessController;
                controller.getClass();

                try {
                    controller.getSpAppManager().getSpcManager().contactlessDidDisplayIntro();
                } catch (SpcException e) {
                    LogHelper.logMessage("contactlessDidDisplayIntro. ", e.getMessage(), "SpLog");
                }

                this.activity.finish();
                controller = this.activity.contactlessController;
                controller.startTransaction(controller.pendingRequest);
                break;
            case 1:
                this.activity.finish();
                break;
            default:
                this.activity.finish();
                ActivityLauncher.launch(this.activity);
        }

    }
}
