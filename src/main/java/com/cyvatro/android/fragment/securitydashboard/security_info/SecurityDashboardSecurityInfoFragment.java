/*
 * Shows one dashboard item's account and login, the list of its security issues, and buttons to
 * change the password, toggle ignoring and open a popup menu. onCreateView fills the header and
 * buttons; createSecurityInfoCache then refreshes the item from SecurityDashboardManager and turns
 * its flags and breach map into rows held in securityInfoCache. subscribe pipes that cache's item
 * stream into listAdapter. The item field is shared state: the refresh replaces it, and the click
 * handlers read the field at click time, so they act on the refreshed item.
 */
package com.cyvatro.android.fragment.securitydashboard.security_info;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import com.cyvatro.android.R;
import com.cyvatro.android.activity.mydata.MyDataActivity;
import com.cyvatro.android.apps.AndroidAppLauncher;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.di.InjectorKt;
import com.cyvatro.android.fragment.securitydashboard.SecurityDashboardNavigation;
import com.cyvatro.android.misc.BackNavigation;
import com.cyvatro.android.misc.ScreenItemOwnerFragment;
import com.cyvatro.android.misc.ToolbarUtils;
import com.cyvatro.android.misc.drawables.SPItemsDrawables;
import com.cyvatro.android.misc.favicons.IconToViewLoader;
import com.cyvatro.android.model.acc.AccountApp;
import com.cyvatro.android.model.acc.AccountBase;
import com.cyvatro.android.model.acc.AccountLogin;
import com.cyvatro.android.model.acc.AccountWeb;
import com.cyvatro.android.securitydashboard.SecurityDashboardManager;
import com.cyvatro.android.securitydashboard.SecurityDashboardSecurityInfoCache;
import com.cyvatro.android.securitydashboard.model.SecurityDashboardItem;
import com.cyvatro.android.securitydashboard.model.SecurityDashboardSecurityInfoItem;
import com.cyvatro.android.securitydashboard.model.SecurityDashboardSecurityInfoScreenItem;
import com.cyvatro.android.securitydashboard.model.SecurityDashboardSecurityInfoType;
import com.cyvatro.android.spph.api.ifc.BreachInfo;
import com.cyvatro.android.spph.api.ifc.Provider;
import com.cyvatro.android.ui.SubscribingListFragment;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class SecurityDashboardSecurityInfoFragment extends SubscribingListFragment
        implements ScreenItemOwnerFragment<SecurityDashboardSecurityInfoScreenItem> {

    @Inject protected SecurityDashboardManager securityDashboardManager;
    /**
     * refreshSecurityDashboardItem replaces this field, so any later read sees the refreshed item.
     */
    public SecurityDashboardItem securityDashboardItem;
    public Context context;
    /**
     * Holds the rows built by createSecurityInfoCache; there is one per fragment, and it is
     * cleared before each rebuild.
     */
    public final SecurityDashboardSecurityInfoCache securityInfoCache;
    public SecurityDashboardSecurityInfoListAdapter listAdapter;
    /**
     * When true, clicking the reused row does nothing instead of opening the reused list for this
     * login. The value is also passed to the list adapter.
     */
    public final boolean isReusedDisabled;
    public SecurityDashboardSecurityInfoScreenItem screenItem;

    @Inject SpAppManager spAppManager;
    @Inject IconToViewLoader faviconLoader;
    @Inject SPItemsDrawables spItemsDrawables;
    @Inject AndroidAppLauncher androidAppLauncher;

    public SecurityDashboardSecurityInfoFragment(SecurityDashboardItem securityDashboardItem, boolean isReusedDisabled) {
        this.securityDashboardItem = securityDashboardItem;
        this.isReusedDisabled = isReusedDisabled;
        this.securityInfoCache = new SecurityDashboardSecurityInfoCache();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        InjectorKt.getAppInjector(context).inject(this);
        // Kept for the icon lookups in onCreateView.
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View securityInfoLayout = inflater.inflate(R.layout.fragment_spitem_toolbar_and_container, container, false);

        // The host is cast to MyDataActivity. Each handler below checks it for null and does
        // nothing when there is no activity.
        final MyDataActivity activity = (MyDataActivity) getActivity();
        final Toolbar toolbar = (Toolbar) securityInfoLayout.findViewById(R.id.toolbar);
        if (activity != null) {
            activity.setToolbarBackNavWhenNotLast(toolbar);
        }
        ToolbarUtils.setTitleWithFont(toolbar, R.string.security_dashboard_security_information);
        ToolbarUtils.disableTitleSingleLine(toolbar);

        ViewGroup innerContainer = (ViewGroup) securityInfoLayout.findViewById(R.id.innerContainer);
        View securityInfoView = inflater.inflate(R.layout.security_dashboard_security_info_view, innerContainer, false);
        innerContainer.addView(securityInfoView);

        ImageView itemIconView = (ImageView) securityInfoView.findViewById(R.id.securityInfoAccountIcon);
        TextView accountNameView = (TextView) securityInfoView.findViewById(R.id.securityInfoAccountName);
        TextView loginNameView = (TextView) securityInfoView.findViewById(R.id.securityInfoLoginName);
        // App accounts get their app icon; any other account type leaves the icon as inflated.
        if (getAccount() instanceof AccountWeb) {
            // generic web item icon, replaced once the favicon is loaded
            itemIconView.setImageDrawable(spItemsDrawables.getSpItemIcon(context, (byte) 1));
            faviconLoader.loadFavicon(getAccount().getUrl(), itemIconView);
        } else if (getAccount() instanceof AccountApp) {
            itemIconView.setImageDrawable(spItemsDrawables.getAppAccountIcon(context, (AccountApp)getAccount()));
        }
        accountNameView.setText(getAccount().getName());
        loginNameView.setText(getLogin().getDisplayName());

        final Button changePasswordButton = (Button) securityInfoView.findViewById(R.id.securityInfoChangePasswordButton);
        // Only web and app accounts react; a click for any other account type does nothing.
        changePasswordButton.setOnClickListener(v -> {
            if (activity != null) {
                final AccountBase account = securityDashboardItem.getAccount();
                if (account instanceof AccountWeb) {
                    // Disabled while the URL request is pending so repeated taps start no further
                    // requests; both callbacks enable it again.
                    changePasswordButton.setEnabled(false);
                    securityDashboardManager.getPasswordChangeUrl(account.getId(),
                            new SecurityDashboardManager.PasswordChangeUrlCallback() {
                                @Override
                                public void onSuccess(final String url) {
                                    // The result is handled through runOnUiThread, so the view
                                    // changes happen on the main thread.
                                    activity.runOnUiThread(() -> {
                                        // A null or empty URL opens nothing, but the button is
                                        // still enabled again.
                                        if (url != null && !url.isEmpty()) {
                                            androidAppLauncher.openBrowserChooser(activity, url);
                                            // The edit screen for this login's id opens right
                                            // after the browser chooser.
                                            activity.showEditAccountScreen(account, getLogin().getId());
                                        }
                                        changePasswordButton.setEnabled(true);
                                    });
                                }
                                @Override
                                public void onError(Exception e) {
                                    activity.runOnUiThread(() -> changePasswordButton.setEnabled(true));
                                }
                            });
                } else if (account instanceof AccountApp) {
                    // Apps need no URL lookup: the app is launched and the edit screen opened at
                    // once.
                    androidAppLauncher.openAppForItem(activity, (AccountApp) account);
                    activity.showEditAccountScreen(account, getLogin().getId());
                }
            }
        });

        final Button ignoreButton = (Button) securityInfoView.findViewById(R.id.securityInfoIgnoreButton);
        // The label follows the item's ignored flag as it stands at this point, before
        // createSecurityInfoCache refreshes the item further down.
        ignoreButton.setText(securityDashboardItem.isIgnored() ? R.string.security_dashboard_remove_from_ignored : R.string.security_dashboard_security_info_dismiss_problem);
        ignoreButton.setOnClickListener(v -> {
                    if (activity != null) {
                        // Flips the ignored state and navigates back once the manager calls the
                        // completion.
                        securityDashboardManager.setItemIgnored(
                                securityDashboardItem,
                                !securityDashboardItem.isIgnored(), ()-> BackNavigation.dispatch(activity));
                    }
                }
        );

        ImageButton menuButton = (ImageButton) securityInfoView.findViewById(R.id.securityInfoMenuButton);
        menuButton.setOnClickListener(v -> {
                    if (activity != null) {
                        // The first callback does nothing and the second navigates back; the
                        // boolean arguments go to the manager as they are.
                        securityDashboardManager.showPopupMenu(
                                securityDashboardItem,
                                activity,
                                getContext(),
                                () -> {},
                                () -> BackNavigation.dispatch(activity),
                                false, false, true, true);
                    }
                });

        // Rows are built before the adapter exists; they reach it only through subscribe.
        createSecurityInfoCache();

        setListAdapter(listAdapter = new SecurityDashboardSecurityInfoListAdapter(securityInfoLayout.getContext(), isReusedDisabled));

        return securityInfoLayout;
    }

    private void refreshSecurityDashboardItem() {
        // Asks the manager for the refreshed item and replaces the field with it, so the flags and
        // breach data used for the rows are current.
        securityDashboardItem = securityDashboardManager.getRefreshedSecurityDashboardItem(securityDashboardItem);
    }

    private AccountBase getAccount() {
        return securityDashboardItem.getAccount();
    }

    private AccountLogin getLogin() {
        return securityDashboardItem.getAccountLogin();
    }

    private String getAccountDomain(AccountBase account) {
        // Called once for each breach row.
        return spAppManager.getSpdbManager().getUrlDomain(account.getUrl(), account.getType());
    }

    private void createSecurityInfoCache() {
        // Cleared first so a rebuild keeps no rows from an earlier item state.
        securityInfoCache.clear();

        refreshSecurityDashboardItem();
        // One row per set flag. For example, an item that is weak and reused but not ignored, with
        // two breach providers, yields four rows: weak, reused and two breached.
        List<SecurityDashboardSecurityInfoItem> items = new ArrayList<>();

        if (securityDashboardItem.isIgnored()) {
            items.add(new SecurityDashboardSecurityInfoItem(
                    getAccount(), getLogin(), SecurityDashboardSecurityInfoType.ignored, securityDashboardItem.getSeverity(), v -> {}
            ));
        }
        if (securityDashboardItem.isWeak()) {
            items.add(new SecurityDashboardSecurityInfoItem(
                    getAccount(), getLogin(), SecurityDashboardSecurityInfoType.weak, securityDashboardItem.getSeverity(), v -> {}
            ));
        }
        // An ignored item gets no reused row even when its password is reused.
        if (securityDashboardItem.isReused() && !securityDashboardItem.isIgnored()) {
            items.add(new SecurityDashboardSecurityInfoItem(
                    getAccount(), getLogin(), SecurityDashboardSecurityInfoType.reused, securityDashboardItem.getSeverity(), v -> {
                // With reused disabled, the row ignores clicks.
                if (isReusedDisabled) {
                    return;
                }
                final MyDataActivity myDataActivity = (MyDataActivity) getActivity();
                if (myDataActivity != null) {
                    // Navigates back from this screen before adding the reused list filtered to
                    // this login.
                    BackNavigation.dispatch(myDataActivity);
                    SecurityDashboardNavigation.findSecurityDashboardNavigation(getActivity()).addSecurityDashboardReusedListFragment(getLogin());
                }
            }));
        }
        if (securityDashboardItem.isExpired()) {
            items.add(new SecurityDashboardSecurityInfoItem(
                    getAccount(), getLogin(), SecurityDashboardSecurityInfoType.expired, securityDashboardItem.getSeverity(), v -> {}
            ));
        }
        if (securityDashboardItem.isCompromised()) {
            items.add(new SecurityDashboardSecurityInfoItem(
                    getAccount(), getLogin(), SecurityDashboardSecurityInfoType.compromised, securityDashboardItem.getSeverity(), v -> {}
            ));
        }
        // One breached row per provider in the manager's breach map; an empty map adds none.
        for (Map.Entry<Provider, BreachInfo> entry: securityDashboardManager.getBreachInfoList(securityDashboardItem).entrySet()) {
            final Provider provider = entry.getKey();
            final BreachInfo breachInfo = entry.getValue();

            items.add(new SecurityDashboardSecurityInfoItem(
                    getAccount(), getLogin(), SecurityDashboardSecurityInfoType.breached,
                    provider, breachInfo, getAccountDomain(getAccount()), securityDashboardItem.getSeverity(), v -> {
                final String breachLink = breachInfo.getBreachLink();
                // Rows without a breach link do nothing on click, and so does a row whose fragment
                // is detached.
                if (breachLink != null && !breachLink.isEmpty()) {
                    final FragmentActivity fragmentActivity = getActivity();
                    if (fragmentActivity != null) {
                        androidAppLauncher.openBrowserChooser(fragmentActivity, breachLink);
                    }
                }
            }));
        }

        securityInfoCache.cache(items);
        // Sorted after caching, so the display order comes from the cache's sort and not from the
        // order the rows were added above.
        securityInfoCache.sort();
    }

    @Override
    public SecurityDashboardSecurityInfoScreenItem getScreenItem() {
        return screenItem;
    }

    public void setScreenItem(SecurityDashboardSecurityInfoScreenItem screenItem) {
        this.screenItem = screenItem;
    }

    @Override
    public Disposable subscribe() {
        // Each emission replaces the adapter's whole item list. listAdapter, set in onCreateView,
        // is dereferenced on every emission.
        return securityInfoCache.getAllItemsObservable().subscribe(items -> listAdapter.setItems(items));
    }
}
