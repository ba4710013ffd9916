/*
 * Routes a click on the about screen to one of three actions fixed at construction: toggling the
 * info section, opening the EULA address or opening the privacy policy address, both addresses
 * through the fragment's browser chooser.
 */
package unnamed;

import android.view.View;

import com.cyvatro.android.activity.preferences.AboutFragment;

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
        AboutFragment fragment = this.fragment;
        switch (this.action) {
            case 0: {
                fragment.toggleInfoLayout();
                break;
            }

            case 1: {
                // The EULA address carries the tracking parameters AppLinkFactory adds.
                fragment.androidAppLauncher.openBrowserChooser(fragment.getActivity(), fragment.appLinkFactory.getEulaUrl());
                break;
            }

            // Any action value other than 0 or 1 lands here, so an unknown code opens the privacy
            // policy rather than doing nothing.
            default: {
                fragment.androidAppLauncher.openBrowserChooser(fragment.getActivity(), fragment.appLinkFactory.getPrivacyPolicyUrl());
                break;
            }
        }
    }
}
