/*
 * Runs one of two actions on the fragment's current dashboard item. Kind 0 opens the item's screen
 * in MyDataActivity using its login id and account id. Any other kind asks the presenter to
 * confirm deleting that single login, with an ActionClickListener2 of kind 2 as the follow-up.
 */
package unnamed;

import com.cyvatro.android.securitydashboard.model.SecurityDashboardItem;
import com.cyvatro.android.activity.mydata.MyDataActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import java.util.Collections;
import java.util.List;

public final class MyDataChangeListener implements Function0<Unit> {
    public final int kind;
    public final SecurityInfoFragment fragment;
    public final MyDataActivity activity;

    public MyDataChangeListener(SecurityInfoFragment fragment, MyDataActivity activity, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public final Unit invoke() {
        switch (this.kind) {
            case 0: {
                SecurityDashboardManager presenter = fragment.presenter;
                SecurityDashboardItem item = this.fragment.item;
                // getClass() throws a NullPointerException when the fragment has no presenter,
                // even though this branch then uses only the activity.
                presenter.getClass();
                activity.showItemScreenById(item.loginId, item.account.id);
                return Unit.INSTANCE;
            }
            default: {
                SecurityDashboardManager presenter = fragment.presenter;
                // The delete confirmation always receives a one-element list holding just this
                // item.
                List logins = Collections.singletonList(this.fragment.item);
                ActionClickListener2 listener = new ActionClickListener2(this.activity, 2);
                presenter.getClass();
                SecurityDashboardManager.confirmDeleteLogins(presenter, logins, this.activity, listener);
                return Unit.INSTANCE;
            }
        }
    }
}
