package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.cyvatro.android.apps.AndroidAppLauncher;
import com.cyvatro.android.misc.BackNavigation;
import com.cyvatro.android.spph.api.ifc.BreachInfo;

import java.util.Collections;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Row and button clicks, chosen by kind; first and second are what the click acts on.
 * 1 deletes the selected logins of the account editor once the user confirmed.
 * 7 and 17 hand the bottom-menu action or the login to the adapter's callback.
 * 10 and 27 open a breach's page in the chosen browser; rows without a link ignore taps.
 * 13, 22, 24, 25 and 28 hand the row's item to the adapter's click callback.
 * 14 runs the floating button's action.
 * 19 copies the history password shown in the row.
 * 26 flips the ignored state of the security item, then leaves the screen.
 */
public final class ClickAction2 implements View.OnClickListener {
    public final int kind;
    public final Object first;
    public final Object second;

    public ClickAction2(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        Object first = this.first;
        Object second = this.second;
        switch (this.kind) {
            case 1:
                ((AccountFragment) first).deleteLogins((List) second);
                return;
            case 7:
            case 17:
                ((DispatchingCallback) ((MultiViewAdapter) first).config).invoke(second);
                return;
            case 10:
                openBreachLink(((BreachDialogFragment) first).getActivity(), (BreachInfo) second);
                return;
            case 27:
                openBreachLink(((SecurityInfoFragment) first).getActivity(), (BreachInfo) second);
                return;
            case 13:
                ((SourceListAdapter) first).clickListener.invoke(second);
                return;
            case 14:
                ((Function0) second).invoke();
                return;
            case 19: {
                SelectableItemViewHolder holder = (SelectableItemViewHolder) first;
                EditText passwordView = (EditText) holder.binding.passwordField;
                ParcelWriter.copyToClipboard((Context) second, passwordView.getText().toString());
                return;
            }
            case 22:
                ((SpItemAdapter) first).clickHandler.invoke(second);
                return;
            case 24:
            case 25:
                ((SecurityDashboardAdapter) first).clickListener.invoke(second);
                return;
            case 26: {
                SecurityInfoFragment fragment = (SecurityInfoFragment) first;
                Activity activity = (Activity) second;
                fragment.presenter.setLoginsIgnored(Collections.singletonList(fragment.item), !fragment.item.ignored, () -> BackNavigation.dispatch(activity));
                return;
            }
            case 28:
                ((Function1) ((SelectableItemAdapter) first).clickCallback).invoke(second);
                return;
        }
    }

    public static void openBreachLink(Activity activity, BreachInfo breachInfo) {
        String breachLink = breachInfo.getBreachLink();
        if (activity != null && breachLink != null && !breachLink.isEmpty()) {
            AndroidAppLauncher launcher = AppComponents.from(activity).androidAppLauncherProvider.get();
            launcher.openBrowserChooser(activity, breachLink);
        }
    }
}
