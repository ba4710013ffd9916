/*
 * Builds the view shown in place of sharing content for free or expired accounts. It inflates the
 * upsell layout without a parent and wires its get-premium button to start the buy-license flow
 * from the given activity.
 */
package com.cyvatro.android.fragment.sharing;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.cyvatro.android.R;
import com.cyvatro.android.activity.expiration.ExpirationActivityInvokerKt;

class NoLicenseSharingViewFactory {

    public static View createNoLicenseView(Activity contextActivity, LayoutInflater inflater) {
        View v = inflater.inflate(R.layout.sharing_free_or_expired_view, null);
        Button button = (Button) v.findViewById(R.id.sharingGetPremiumNowButton);
        button.setOnClickListener(view -> ExpirationActivityInvokerKt.startBuyLicenseActivity(contextActivity));
        return v;
    }
}
