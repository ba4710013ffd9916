/*
 * Supplies sharing-center counts and labels. The size of SharedItemManager's pending list drives a
 * badge on the Sharing menu entry, shown as "99+" from 100 up. As an injected @Singleton, its
 * currentNotificationCount field is shared by every user of the helper. That field keeps whatever
 * count updateCurrentNotificationCount last copied in. translateRights maps a share role to its
 * rights label.
 */
package com.cyvatro.android.fragment.sharing;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.cyvatro.android.R;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.lists.MainListItem;
import com.cyvatro.android.misc.drawables.SPDrawableTools;
import com.cyvatro.android.spsl.SharedItemManager;
import com.cyvatro.android.spsl.model.SharedItemRole;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class SharingCenterHelper {
    @Inject
    SharedItemManager sharedItemManager;

    @Inject
    SpAppManager spAppManager;

    @Inject
    public SharingCenterHelper() {
    }

    public String getTotalString(int total, boolean enableLimit) {
        // The cap applies only when enableLimit is set: 100 gives "99+" and 99 gives "99". Without
        // the flag, 150 gives "150".
        if (enableLimit && total >= 100) {
            return "99+";
        } else {
            return String.valueOf(total);
        }
    }

    public int getNotificationCount() {
        return sharedItemManager.getSharedItemPendingList().size();
    }

    /**
     * The pending count as it stood when the sharing center was last shown.
     */
    public int currentNotificationCount;

    public void updateCurrentNotificationCount() {
        currentNotificationCount = getNotificationCount();
    }

    /**
     * Does nothing for any menu item other than Sharing. A locked app hides the badge before any
     * count is read.
     */
    public void sharingCenterMenuItem(Context context, MainListItem item, View view) {
        if (item == MainListItem.Sharing) {
            final TextView indicator = (TextView) view.findViewById(R.id.indicatorView);

            if (spAppManager.isLocked()) {
                indicator.setVisibility(View.GONE);
                return;
            }

            int total = getNotificationCount();
            if (total > 0) {
                final Drawable pendingCircle = SPDrawableTools.getDrawable(context, R.drawable.item_indicator_pending_bg);
                ViewCompat.setBackground(indicator, pendingCircle);
                indicator.setText(getTotalString(total, true));
                indicator.setVisibility(View.VISIBLE);
            } else {
                indicator.setVisibility(View.GONE);
            }
        }
    }

    public static String translateRights(Context context, SharedItemRole role) {
        String ret;
        // Compares ids rather than instances. Only the FULL id gets the full label, and every
        // other role reads as limited.
        if (role.getId() == SharedItemRole.FULL.getId()) {
            ret = context.getString(R.string.sharing_rights_full);
        } else {
            ret = context.getString(R.string.sharing_rights_limited);
        }
        return ret;
    }

}
