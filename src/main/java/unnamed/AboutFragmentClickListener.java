package unnamed;

import android.view.View;

import com.cyvatro.android.activity.preferences.AboutFragment;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.spc.api.ifc.SpcException;

/**
 * One listener for three About screen actions chosen by action. Both link actions open a URL with
 * tracking parameters added.
 */
public final class AboutFragmentClickListener implements View.OnClickListener {

    public final AboutFragment fragment;
    public final int action;

    /* 0 - Toggle info
       1 - EULA
       other - Privacy */

    public AboutFragmentClickListener(AboutFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                int value = AboutFragment.defaultValue;
                this.fragment.toggleInfoLayout();
                break;
            }

            case 1: {
                int i = AboutFragment.defaultValue;
                AboutFragment fragment = this.fragment;
                AboutFragmentHelper aboutFragmentHelper = fragment.helperTwo;
                String baseUrl = aboutFragmentHelper.context().getString(StringResourceIds.eula_url);

                String str;
                try {
                    // baseUrl is overwritten only when this call returns, so on SpcException the
                    // unmodified URL is opened.
                    baseUrl = aboutFragmentHelper.spcApi().getURLWithParameters(baseUrl, aboutFragmentHelper.context().getString(StringResourceIds.trk_eula_button));

                    str = baseUrl;
                    // The full URL, parameters included, is logged.
                    SpLog.logInfo(baseUrl);
                } catch (SpcException e) {
                    SpLog.logException(e);
                    str = baseUrl;
                }
                fragment.helperOne.openUrl(fragment.getActivity(), str);
                break;
            }

            default: {
                int i2 = AboutFragment.defaultValue;
                AboutFragment fragment2 = this.fragment;
                AboutFragmentHelper fragmentContext = this.fragment.helperTwo;
                // Follows the same flow as the EULA link, with the privacy URL and its own
                // tracking id.
                String baseUrl2 = fragmentContext.context().getString(StringResourceIds.privacy_policy_url);

                String str;
                try {
                    baseUrl2 = fragmentContext.spcApi().getURLWithParameters(baseUrl2, fragmentContext.context().getString(StringResourceIds.trk_privacy_policy_button));

                    str = baseUrl2;
                    SpLog.logInfo(baseUrl2);
                } catch (SpcException e2) {
                    SpLog.logException(e2);
                    str = baseUrl2;
                }
                fragment2.helperOne.openUrl(fragment2.getActivity(), str);
                break;
            }
        }
    }
}
