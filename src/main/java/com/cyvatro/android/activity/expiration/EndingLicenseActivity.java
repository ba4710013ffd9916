/*
 * Shows the ending-licence form of the shared expiration screen. It shows the green ending-licence
 * block, hides the free-licence block and fills in the expiration date when the account has one.
 * It also turns the toolbar's help item into a "not now" action that closes the screen.
 */
package com.cyvatro.android.activity.expiration;

import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.spc.account.StickyAccountInfo;

import unnamed.MenuRes;
import unnamed.StringResourceIds;
import unnamed.ViewIds;

public class EndingLicenseActivity extends ExpirationActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both blocks come from the layout set up in super.onCreate, so this must run after it;
        // FreeLicenseActivity sets the opposite visibilities.
        LinearLayout greenLayout = (LinearLayout) findViewById(ViewIds.endingLicenseLayout);
        greenLayout.setVisibility(View.VISIBLE);

        LinearLayout greyLayout = (LinearLayout) findViewById(ViewIds.freeLicenseLayout);
        greyLayout.setVisibility(View.GONE);

        StickyAccountInfo accountInfo = CyvaTroApp.getInstance().getSpAppManager().getStickyAccountInfo();

        // With no expiration date, the date text keeps whatever the layout gives it.
        if (accountInfo.getDateExpiration() != null) {
            java.text.DateFormat dateFormat = DateFormat.getDateFormat(this);
            String dateAsString = dateFormat.format(accountInfo.getDateExpiration().getTime());

            TextView dateText = (TextView) findViewById(ViewIds.endingLicenseDate);
            dateText.setText(dateAsString);
        }

        mActionBarToolbar.inflateMenu(MenuRes.activity_frw);
        Menu menu = mActionBarToolbar.getMenu();
        MenuItem closeMenuItem = menu.findItem(ViewIds.menu_help);
        closeMenuItem.setTitle(getResources().getString(StringResourceIds.not_now));
        // Only the relabelled item closes the screen; any other item returns false, so this
        // listener does not consume it.
        mActionBarToolbar.setOnMenuItemClickListener(item -> {
            if (item != closeMenuItem) {
                return false;
            }
            finish();
            return true;
        });
    }
}
