/*
 * Second intro page for a host DwmIntroActivity: onAttach stores the host, then onCreateView
 * inflates the page and wires its allow and skip buttons to DwmClickListener modes 0 and 1.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvatro.android.activity.dwm.DwmIntroActivity;
import com.cyvatro.android.logging.SpLog;

public class DwmIntroStep2Fragment extends BaseFragment {

    /**
     * Assigned in onAttach, so it holds the host only after the fragment is attached.
     */
    public DwmIntroActivity activity;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // A host that is not a DwmIntroActivity is passed to ErrorUtils.throwClassCastWithMessage
        // with a message instead of being stored.
        try {
            activity = (DwmIntroActivity) context;
        } catch (ClassCastException ex) {
            ErrorUtils.throwClassCastWithMessage(context, " must implement OnMasterPasswordListener");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SpLog.logInfo("DwmIntroStep2Fragment onCreateView");
        final View root = inflater.inflate(LayoutIds2.security_dashboard_intro_page2, container, false);
        root.findViewById(ViewIds.allowNotificationsButton).setOnClickListener(new DwmClickListener(this, 0));
        root.findViewById(ViewIds.skipNotificationsButton).setOnClickListener(new DwmClickListener(this, 1));
        return root;
    }
}
