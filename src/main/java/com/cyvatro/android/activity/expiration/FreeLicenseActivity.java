/*
 * Shows the free-licence form of the shared expiration screen: after the parent builds the layout,
 * it hides the ending-licence block, shows the free-licence block and fills its text with the
 * product name.
 */
package com.cyvatro.android.activity.expiration;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.StringResourceIds;
import unnamed.ViewIds;

public class FreeLicenseActivity extends ExpirationActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LinearLayout greenLayout = (LinearLayout) findViewById(ViewIds.endingLicenseLayout);
        greenLayout.setVisibility(View.GONE);

        LinearLayout greyLayout = (LinearLayout) findViewById(ViewIds.freeLicenseLayout);
        greyLayout.setVisibility(View.VISIBLE);

        TextView freeLicenseText = (TextView) findViewById(ViewIds.freeLicenseText);
        // The non-breaking space keeps the two words of the name on one line.
        freeLicenseText.setText(getResources().getString(StringResourceIds
                .you_are_using_sp_free, "Example\u00a0Vault"));
    }
}
