/*
 * Shows a dialog warning about a single confirmed breach for a security-dashboard item, and lets
 * the user either acknowledge it or mark the item as safe. onAttach injects the dependencies and
 * creates the helper. onCreateDialog then calls createSecurityInfoCache, which refreshes the item
 * from the manager, keeps only providers whose breach status is Confirmed, caches those entries
 * and sorts them. The dialog displays only the first entry in the sorted cache. Both buttons
 * dismiss the dialog and run the callback passed to the constructor; "mark as safe" first waits
 * for the manager to finish marking the item ignored.
 */
package com.cyvatro.android.fragment.securitydashboard;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.cyvatro.android.R;
import com.cyvatro.android.activity.mydata.MyDataActivity;
import com.cyvatro.android.apps.AndroidAppLauncher;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.di.InjectorKt;
import com.cyvatro.android.dialogs.SpDialogFragment;
import com.cyvatro.android.fragment.securitydashboard.security_info.SecurityDashboardSecurityInfoHelper;
import com.cyvatro.android.model.acc.AccountBase;
import com.cyvatro.android.model.acc.AccountLogin;
import com.cyvatro.android.securitydashboard.SecurityDashboardManager;
import com.cyvatro.android.securitydashboard.SecurityDashboardSecurityInfoCache;
import com.cyvatro.android.securitydashboard.model.SecurityDashboardItem;
import com.cyvatro.android.securitydashboard.model.SecurityDashboardSecurityInfoItem;
import com.cyvatro.android.securitydashboard.model.SecurityDashboardSecurityInfoType;
import com.cyvatro.android.spph.api.ifc.BreachInfo;
import com.cyvatro.android.spph.api.ifc.BreachStatus;
import com.cyvatro.android.spph.api.ifc.Provider;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class CopyBreachedPasswordDialogFragment extends SpDialogFragment {
    public static String TAG = "SecurityInfoDialogFragment";

    /**
     * The three injected fields stay null until onAttach runs the injector, so nothing may use
     * them earlier.
     */
    @Inject
    protected SecurityDashboardManager securityDashboardManager;
    @Inject
    AndroidAppLauncher androidAppLauncher;
    @Inject
    SpAppManager spAppManager;

    /**
     * Not final because refreshSecurityDashboardItem replaces it with the manager's refreshed copy
     * each time the cache is rebuilt.
     */
    public SecurityDashboardItem securityDashboardItem;

    /**
     * Created once in the constructor, then cleared and refilled by each createSecurityInfoCache
     * call.
     */
    public final SecurityDashboardSecurityInfoCache securityInfoCache;
    public final Runnable markAsSafeCallback;
    public final Runnable iUnderstandCallback;
    public SecurityDashboardSecurityInfoHelper helper;

    /**
     * Both callbacks are run only after dismiss(), from the button handlers or from the
     * empty-cache path.
     */
    public CopyBreachedPasswordDialogFragment(SecurityDashboardItem securityDashboardItem, Runnable markAsSafeCallback, Runnable iUnderstandCallback) {
        this.securityDashboardItem = securityDashboardItem;
        this.markAsSafeCallback = markAsSafeCallback;
        this.iUnderstandCallback = iUnderstandCallback;
        securityInfoCache = new SecurityDashboardSecurityInfoCache();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Injection must finish here, because onCreateDialog calls createSecurityInfoCache, which
        // reads securityDashboardManager and spAppManager.
        InjectorKt.getAppInjector(context).inject(this);
        helper = new SecurityDashboardSecurityInfoHelper(context);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The cast requires the host to be a MyDataActivity; any other host throws
        // ClassCastException.
        MyDataActivity activity = (MyDataActivity) getActivity();

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater dialogInflater = activity.getLayoutInflater();
        View view = dialogInflater.inflate(R.layout.fragment_copy_breached_password_dialog, null);
        builder.setView(view);

        // The cache is rebuilt before the emptiness check, so the decision uses current breach
        // data rather than the result of an earlier call.
        createSecurityInfoCache();
        SecurityDashboardSecurityInfoItem firstItem = null;

        // An empty cache means no provider reported a Confirmed breach. The acknowledge callback
        // runs and the dialog is dismissed, but this method still builds and returns the dialog.
        if (securityInfoCache.isEmpty()) {
            iUnderstandCallback.run();
            dismiss();
        } else {
            // Only the first cached item is shown in the dialog
            for (SecurityDashboardSecurityInfoItem item : securityInfoCache.getAllItems()) {
                firstItem = item;
                helper.setBreachedValues(firstItem);
                ((TextView) view.findViewById(R.id.securityInfoName)).setText(firstItem.getTitle());
                ((TextView) view.findViewById(R.id.securityInfoMessage)).setText(Html.fromHtml(firstItem.getMessage().replace("\n", "<br>")));
                break;
            }
        }

        TextView moreInfoView = (TextView) view.findViewById(R.id.securityInfoMoreInfo);
        moreInfoView.setText(R.string.security_dashboard_security_information_more_info);
        // OR-ing in UNDERLINE_TEXT_FLAG adds the underline and keeps every flag the view already
        // has.
        moreInfoView.setPaintFlags(moreInfoView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // The link row is visible only when a first item exists and it has link text; in every
        // other case it is GONE.
        if (firstItem != null) {
            String infoLink = firstItem.getLinkText();
            if (infoLink != null) {
                moreInfoView.setText(infoLink);
                moreInfoView.setVisibility(View.VISIBLE);
                View.OnClickListener infoClickListener = firstItem.getClickListener();

                if (infoClickListener != null) {
                    moreInfoView.setOnClickListener(infoClickListener);
                }
            } else {
                moreInfoView.setVisibility(View.GONE);
            }
        } else {
            moreInfoView.setVisibility(View.GONE);
        }

        View iUnderstandButton = view.findViewById(R.id.iUnderstandButton);
        // The dialog is dismissed before the callback runs, so the callback never sees it still
        // showing.
        iUnderstandButton.setOnClickListener(view1 -> {
            dismiss();
            this.iUnderstandCallback.run();
        });
        View markAsSafeButton = view.findViewById(R.id.markAsSafeButton);
        // Dismissal and markAsSafeCallback happen only in the completion block handed to
        // setItemIgnored; if that block is never invoked, the dialog stays open.
        markAsSafeButton.setOnClickListener(view1 -> securityDashboardManager.setItemIgnored(securityDashboardItem, true, () -> {
            dismiss();
            this.markAsSafeCallback.run();
        }));

        return builder.create();
    }

    /**
     * Must run before any breach lookup so that getAccount, getLogin and getBreachInfoList all
     * read the same fresh item.
     */
    public final void refreshSecurityDashboardItem() {
        securityDashboardItem = securityDashboardManager.getRefreshedSecurityDashboardItem(securityDashboardItem);
    }

    public final AccountBase getAccount() {
        return securityDashboardItem.getAccount();
    }

    public final AccountLogin getLogin() {
        return securityDashboardItem.getAccountLogin();
    }

    /**
     * Derives the domain from the account's URL together with its type, through the spdb manager.
     */
    public final String getAccountDomain(AccountBase account) {
        return spAppManager.getSpdbManager().getUrlDomain(account.getUrl(), account.getType());
    }

    public final void createSecurityInfoCache() {
        securityInfoCache.clear();
        // Refreshing first means the breach map below and the account data captured in each entry
        // come from the same item state.
        refreshSecurityDashboardItem();
        List<SecurityDashboardSecurityInfoItem> items = new ArrayList<>();

        Map<Provider, BreachInfo> breachInfoList = securityDashboardManager.getBreachInfoList(securityDashboardItem);
        for (Map.Entry<Provider, BreachInfo> _breach : breachInfoList.entrySet()) {
            // Any status other than Confirmed is skipped, so unconfirmed breaches never reach the
            // dialog.
            if (_breach.getValue().getStatus() != BreachStatus.Confirmed)
                continue;
            Provider provider = _breach.getKey();
            BreachInfo breach = _breach.getValue();
            items.add(new SecurityDashboardSecurityInfoItem(
                    getAccount(), getLogin(), SecurityDashboardSecurityInfoType.breached, provider, breach, getAccountDomain(getAccount()),
                    securityDashboardItem.getSeverity(), v -> {
                        // A browser chooser opens only when the breach has a non-empty link and
                        // the fragment still has an activity; otherwise the click does nothing.
                        String link = breach.getBreachLink();
                        if (link != null && !link.isEmpty()) {
                            FragmentActivity a = getActivity();
                            if (a != null) {
                                androidAppLauncher.openBrowserChooser(a, link);
                            }
                        }
                    }));
        }

        // Sorting happens after caching, and the sort order decides which entry onCreateDialog
        // takes as the first item.
        securityInfoCache.cache(items);
        securityInfoCache.sort();
    }
}
