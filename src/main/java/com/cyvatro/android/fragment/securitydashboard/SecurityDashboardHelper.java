/*
 * Fills in the badge on the security dashboard entry of the main menu, using the injected
 * dashboard and app managers. securityDashboardMenuItem hides the badge while the app is locked or
 * caching is in progress. Otherwise it counts category login ids plus one for the intro state, and
 * uses getBadgeTotalValue for the text. shouldShowOrangeIndicator picks the pending background.
 * getBadgeTotalValue is static so the insight widgets reuse the same text rule.
 */
package com.cyvatro.android.fragment.securitydashboard;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.cyvatro.android.R;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.lists.MainListItem;
import com.cyvatro.android.misc.drawables.SPDrawableTools;
import com.cyvatro.android.securitydashboard.SecurityDashboardManager;
import com.cyvatro.android.spc.api.model.SpphState;
import com.cyvatro.android.spph.api.ifc.SecurityDashboardCategory;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class SecurityDashboardHelper {
    /**
     * Categories scanned in this order by shouldShowOrangeIndicator; All is not among them, so
     * changes counted only under All do not reach that loop.
     */
    public final SecurityDashboardCategory[] CATEGORIES = new SecurityDashboardCategory[]{SecurityDashboardCategory.CriticalIssues,
            SecurityDashboardCategory.HighIssues, SecurityDashboardCategory.MediumIssues, SecurityDashboardCategory.Expired};

    @Inject
    protected SecurityDashboardManager securityDashboardManager;
    @Inject
    SpAppManager spAppManager;

    @Inject
    public SecurityDashboardHelper() {
    }

    // Shows the pending count with a plus sign when it is between 1 and 99, otherwise the total capped at "99+".
    public static String getBadgeTotalValue(final int totalCount, final int pendingCout) {
        // Examples: pending 5 gives "+5"; pending 0 and total 42 gives "42"; pending 150 and total
        // 30 gives "30"; pending 0 and total 250 gives "99+".
        if ((pendingCout > 0) && (pendingCout < 100)) {
            return "+" + pendingCout;
        } else {
            if (totalCount < 100) {
                return String.valueOf(totalCount);
            } else {
                return "99+";
            }
        }
    }

    /**
     * True if the given count is positive, or if any listed category reports a positive changed
     * count; stops at the first hit, so later categories are not queried.
     */
    public final boolean shouldShowOrangeIndicator(final int activeLoginCount) {
        if (activeLoginCount > 0) {
            return true;
        }
        for (final SecurityDashboardCategory currCategory : CATEGORIES) {
            final int categorySize = securityDashboardManager.shouldShowCategoryChanged(currCategory);
            if (categorySize > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Does nothing for any other menu item; the row view must contain an indicatorView.
     */
    public void securityDashboardMenuItem(Context context, MainListItem menuItem, View view) {
        if (menuItem != MainListItem.SecurityDashboard) {
            return;
        }
        final TextView indicatorView = view.findViewById(R.id.indicatorView);

        // A locked app or running cache hides the badge whatever the counts are.
        if (spAppManager.isLocked() || securityDashboardManager.isCachingInProgress()) {
            indicatorView.setVisibility(View.GONE);
        } else {
            final int firstRunTotalCount = securityDashboardManager.getAllCategoryLoginIds().length;
            final boolean shouldShowFirstRunIndicator = securityDashboardManager.getPasswordHealthState() == SpphState.Intro;
            // Example: 3 login ids in intro state give 4; 0 ids in intro state give 1, so intro
            // alone still shows a badge.
            final int totalCount = (firstRunTotalCount + (shouldShowFirstRunIndicator ? 1 : 0));
            if (totalCount == 0) {
                indicatorView.setVisibility(View.GONE);
            } else {
                final int passwordsChangedCount = securityDashboardManager.shouldShowCategoryChanged(SecurityDashboardCategory.All);

                boolean shouldShowOrangeIndicator = shouldShowOrangeIndicator(passwordsChangedCount);
                // The plain background is used only when neither intro nor changed passwords
                // apply; intro with 0 changes still gets the pending background.
                ViewCompat.setBackground(indicatorView, SPDrawableTools.getDrawable(context, (!shouldShowFirstRunIndicator && !shouldShowOrangeIndicator) ? R.drawable.item_indicator_bg : R.drawable.item_indicator_pending_bg));
                indicatorView.setText(getBadgeTotalValue(totalCount, passwordsChangedCount));

                indicatorView.setVisibility(View.VISIBLE);
            }
        }
    }
}
