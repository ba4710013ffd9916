/*
 * Builds the display values for one security-dashboard entry. Each set...Values method picks five
 * values from string, color and drawable resources: a title, a message, a tinted icon, a rounded
 * background and an optional link text. It then hands all five to the item's setValues in one
 * call, so whatever the item held before is overwritten. The list adapter chooses which method to
 * call from the entry's security info type. Messages that embed a date, a breach period or a
 * provider name wrap those parts in HTML bold and font tags, which the adapter renders with
 * Html.fromHtml. The only shared state is the context and the critical color resolved once at
 * construction.
 */
package com.cyvatro.android.fragment.securitydashboard.security_info;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.format.DateFormat;

import com.cyvatro.android.R;
import com.cyvatro.android.misc.drawables.SPDrawableTools;
import com.cyvatro.android.securitydashboard.SecurityDashboardDateHelper;
import com.cyvatro.android.securitydashboard.model.SecurityDashboardSecurityInfoItem;
import com.cyvatro.android.spph.api.ifc.BreachInfo;
import com.cyvatro.android.spph.api.ifc.BreachStatus;
import com.cyvatro.android.spph.api.ifc.Provider;
import com.cyvatro.android.spph.api.ifc.Severity;
import com.cyvatro.android.views.RoundedBackgroundDrawable;

import java.util.Date;

/**
 * Holds no per-item state, so one instance can serve every row of a list. Each method reads from
 * the item passed in and writes its results back into that same item.
 */
public class SecurityDashboardSecurityInfoHelper {

    public final Context context;
    /**
     * Resolved once in the constructor so that the expired and breached messages can put it into
     * their HTML font tags without a resource lookup for every row.
     */
    public final int criticalSeverityColor;

    public SecurityDashboardSecurityInfoHelper(Context context) {
        this.context = context;
        criticalSeverityColor = context.getResources().getColor(R.color.security_dashboard_critical_severity_color);
    }


    /**
     * Ignored entries get the neutral ok icon on the plain second background, unlike the warning
     * colors used for the other states. The link text is null, so no link is shown.
     */
    public void setIgnoreValues(SecurityDashboardSecurityInfoItem item) {
        String title = context.getString(R.string.security_dashboard_security_information_ignored);
        String message = context.getString(R.string.security_dashboard_security_information_ignored_message);
        int iconColor = R.color.icon_tint_secondary;
        Drawable icon = SPDrawableTools.getTintedDrawable(context, R.drawable.ic_ok, iconColor);
        RoundedBackgroundDrawable backgroundDrawable = new RoundedBackgroundDrawable(context, R.color.background_second, 26.0F, R.color.divider_section_identity, 3.0F);

        item.setValues(title, message, icon, backgroundDrawable, null);
    }

    public void setWeakValues(SecurityDashboardSecurityInfoItem item) {
        String title = context.getString(R.string.security_dashboard_security_information_weak);

        String message;
        // Only Medium selects the medium message. Every other severity, including High, Critical
        // or a null severity, gets the high-and-critical text.
        if (item.getSeverity() == Severity.Medium) {
            message = context.getString(R.string.security_dashboard_security_information_medium_weak_message);
        } else {
            message = context.getString(R.string.security_dashboard_security_information_high_and_critical_weak_message);
        }

        int iconColor = R.color.icon_tint_secondary;
        Drawable icon = SPDrawableTools.getTintedDrawable(context, R.drawable.ic_issue, iconColor);
        RoundedBackgroundDrawable backgroundDrawable = new RoundedBackgroundDrawable(context, R.color.security_dashboard_medium_severity_background_color, 26.0F, R.color.divider_section_identity, 3.0F);

        item.setValues(title, message, icon, backgroundDrawable, null);
    }

    /**
     * isReusedDisabled comes from the adapter's constructor. When it is true the link text stays
     * null and the adapter hides the show-reused link.
     */
    public void setReusedValues(SecurityDashboardSecurityInfoItem item, boolean isReusedDisabled) {
        String title = context.getString(R.string.security_dashboard_security_information_reused);
        String message = context.getString(R.string.security_dashboard_security_information_reused_message);
        int iconColor = R.color.icon_tint_secondary;
        Drawable icon = SPDrawableTools.getTintedDrawable(context, R.drawable.ic_reused, iconColor);
        RoundedBackgroundDrawable backgroundDrawable = new RoundedBackgroundDrawable(context, R.color.security_dashboard_medium_severity_background_color, 26.0F, R.color.divider_section_identity, 3.0F);
        String linkText = null;

        if (!isReusedDisabled) {
            linkText = context.getString(R.string.security_dashboard_security_information_show_reused);
        }

        item.setValues(title, message, icon, backgroundDrawable, linkText);
    }

    public void setExpiredValues(SecurityDashboardSecurityInfoItem item) {
        String title = context.getString(R.string.security_dashboard_security_information_expired);

        // item.getLogin() and its expiration are dereferenced here, so expired entries must carry
        // a login. The LocalDate is converted to a Date so that Android's DateFormat can format it
        // in the device's date order.
        Date expirationDate = SecurityDashboardDateHelper.localDateToDate(item.getLogin().getExpiration());
        String dateString = DateFormat.getDateFormat(context).format(expirationDate);
        // Wraps the formatted date in bold and the critical color, so that it renders highlighted
        // once Html.fromHtml processes the message.
        String expiredDateString = "<b><font color='" + criticalSeverityColor + "'>" + dateString + "</font></b>";
        String message5 = context.getString(R.string.security_dashboard_security_information_expired_message);
        // String.format fills the message resource's placeholder with the styled date. A resource
        // with more placeholders than this one argument would throw
        // MissingFormatArgumentException.
        String message = String.format(message5, expiredDateString);

        int iconColor = R.color.security_dashboard_high_severity_color;
        Drawable icon = SPDrawableTools.getTintedDrawable(context, R.drawable.ic_clock, iconColor);
        RoundedBackgroundDrawable backgroundDrawable = new RoundedBackgroundDrawable(context, R.color.security_dashboard_medium_severity_background_color, 26.0F, R.color.divider_section_identity, 3.0F);

        item.setValues(title, message, icon, backgroundDrawable, null);
    }

    public void setCompromisedValues(SecurityDashboardSecurityInfoItem item) {
        String title = context.getString(R.string.security_dashboard_security_information_compromised);

        String message;
        // Critical gets its own message. High and every other severity share the high message.
        if (item.getSeverity() == Severity.Critical) {
            message = context.getString(R.string.security_dashboard_security_information_critical_compromised_message);
        } else {
            message = context.getString(R.string.security_dashboard_security_information_high_compromised_message);
        }

        int iconColor = R.color.security_dashboard_chart_bad_color;
        Drawable icon = SPDrawableTools.getTintedDrawable(context, R.drawable.ic_warning_shield, iconColor);
        RoundedBackgroundDrawable backgroundDrawable = new RoundedBackgroundDrawable(context, R.color.security_dashboard_critical_severity_background_color, 26.0F, R.color.divider_section_identity, 3.0F);

        item.setValues(title, message, icon, backgroundDrawable, null);
    }

    /**
     * The title and the message are both built from the item's BreachInfo, which is dereferenced
     * without a check, so breached items must carry one.
     */
    public void setBreachedValues(SecurityDashboardSecurityInfoItem item) {
        BreachInfo breachInfo = item.getBreachInfo();
        String breachPeriodName = SecurityDashboardDateHelper.getBreachPeriodName(context, breachInfo);
        String providerName = getProviderName(item.getProvider());
        String compromisedDomain = breachInfo.getBreachDomain();
        String breachPeriodYear = SecurityDashboardDateHelper.getBreachPeriodYear(context, breachInfo.getStartDate());
        String titleFormat = context.getString(R.string.security_dashboard_security_information_breached);
        // The title resource is formatted with the breach start year that getBreachPeriodYear
        // derives from breachInfo.getStartDate().
        String title = String.format(titleFormat, breachPeriodYear);

        String message;
        // Indirect status uses the four-argument message, which names both the account domain and
        // the breached domain. The arguments go in the order provider, account domain, colored
        // period, breached domain.
        if (breachInfo.getStatus() == BreachStatus.Indirect) {
            String messageFormat = context.getString(R.string.security_dashboard_security_information_another_domain_breached_message);
            String accDomain = breachInfo.getAccDomain();
            String breachPeriod = "<b><font color='" + criticalSeverityColor + "'>" + breachPeriodName + "</font></b>";
            message = String.format(messageFormat, "<b>" + providerName + "</b>", "<b>" + accDomain + "</b>", breachPeriod, "<b>" + compromisedDomain + "</b>");
        } else {
            // Every other status uses the three-argument message, in the order provider, breached
            // domain, colored period. In both branches the argument order must match the
            // placeholders in the resource.
            String messageFormat = context.getString(R.string.security_dashboard_security_information_breached_message);
            String breachPeriod = "<b><font color='" + criticalSeverityColor + "'>" + breachPeriodName + "</font></b>";
            String formattedMessage = String.format(messageFormat, "<b>" + providerName + "</b>", "<b>" + compromisedDomain + "</b>", breachPeriod);
            message = formattedMessage;
        }

        int iconColor = R.color.security_dashboard_critical_severity_color;
        Drawable icon = SPDrawableTools.getTintedDrawable(context, R.drawable.ic_issue, iconColor);
        RoundedBackgroundDrawable backgroundDrawable = new RoundedBackgroundDrawable(context, R.color.security_dashboard_critical_severity_background_color, 26.0F, R.color.divider_section_identity, 3.0F);

        String breachLink = breachInfo.getBreachLink();
        // TextUtils.isEmpty treats null and the empty string alike. Either one leaves linkText
        // null, which hides the more-info link.
        boolean isBreachLinkEmpty = TextUtils.isEmpty(breachLink);
        String linkText = null;

        if (!isBreachLinkEmpty) {
            linkText = context.getString(R.string.security_dashboard_security_information_more_info);
        }

        item.setValues(title, message, icon, backgroundDrawable, linkText);
    }

    /**
     * Maps each of SP, HIBP and Arc to its display string, and any other constant to an empty
     * string. A null provider throws NullPointerException, because switching on a null enum does.
     */
    public final String getProviderName(Provider provider) {
        switch (provider) {
            case SP:
                return this.context.getString(R.string.security_dashboard_sp_provider_name);
            case HIBP:
                return this.context.getString(R.string.security_dashboard_hibp_provider_name);
            case Arc:
                return this.context.getString(R.string.security_dashboard_arc_provider_name);
            default:
                return "";
        }
    }
}
