/*
 * Fragment showing the security details of one dashboard item: the account icon and name, the
 * login, the action buttons and a sorted list of issue rows. onAttach must run first, because
 * onCreateView uses the presenter, icon provider and image loader that onAttach pulls from the app
 * component. onCreateView refreshes the item through the presenter and builds one row for each
 * flagged condition and each breach entry. It then stores the rows in the AccountLinkBinding and
 * sorts them with that binding's comparator. buildSecurityStream subscribes to the binding's item
 * source, maps the emission through the binding and delivers the result to this fragment.
 */
package unnamed;

import io.reactivex.internal.observers.ConsumerSingleObserver;

import com.cyvatro.android.model.acc.AccountApp;
import com.cyvatro.android.model.acc.AccountWeb;
import com.cyvatro.android.securitydashboard.model.SecurityDashboardItem;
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

import com.cyvatro.android.activity.mydata.MyDataActivity;
import com.cyvatro.android.spph.api.ifc.BreachInfo;
import com.cyvatro.android.spph.api.ifc.Provider;
import com.cyvatro.android.di.DaggerAppComponent.AppComponentImpl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;

public final class SecurityInfoFragment extends StreamListFragment implements ContentHost {
    public Context context;
    public ItemIconProvider iconProvider;
    public FaviconLoader imageLoader;
    public AutofillLauncher dialogs;
    /**
     * Binding that holds the issue rows, the comparator used to sort them and the stream source
     * that buildSecurityStream subscribes to.
     */
    public final AccountLinkBinding itemList;
    /**
     * Replaced in onCreateView by the presenter's refreshed copy before any issue row is built.
     */
    public SecurityDashboardItem item;
    /**
     * Handed to the adapter as given by the caller; it is independent of the item's own ignored
     * flag.
     */
    public final boolean ignoredMode;
    public SecurityInfoAdapter adapter;
    public NoOpCallback router;
    public SecurityDashboardManager presenter;

    public SecurityInfoFragment(SecurityDashboardItem item, boolean ignoredMode) {
        super();
        this.item = item;
        this.ignoredMode = ignoredMode;
        this.itemList = new AccountLinkBinding(29);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context is stored as well, because the icon lookups in onCreateView need one.
        AppComponentImpl appComponent = VisibilityPropagation.appComponentOf(context);
        this.presenter = (SecurityDashboardManager) appComponent.securityDashboardManagerProvider.get();
        this.imageLoader = (FaviconLoader) appComponent.iconToViewLoaderProvider.get();
        this.iconProvider = (ItemIconProvider) appComponent.sPItemsDrawablesProvider.get();
        this.dialogs = (AutofillLauncher) appComponent.androidAppLauncherProvider.get();
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.fragment_spitem_toolbar_and_container, container, false);
        View innerItem;
        ImageView icon;
        TextView account;
        TextView login;
        ViewGroup innerContainer;
        // The host is cast to MyDataActivity. When it is null, toolbar navigation is skipped, but
        // the same reference is still passed to the button click actions.
        MyDataActivity activity = (MyDataActivity) getHostActivity();
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        if (activity != null) {
            activity.setupToolbarNavigation(toolbar);
        }
        CompatUtils.setToolbarTitleRes(toolbar, StringResourceIds.security_dashboard_security_information);
        CompatUtils.makeToolbarTitlesSingleLine(toolbar);
        innerContainer = view.findViewById(R.id.innerContainer);
        innerItem = layoutInflater.inflate(R.layout.security_dashboard_security_info_view, innerContainer, false);
        innerContainer.addView(innerItem);
        icon = ((ImageView) innerItem.findViewById(R.id.securityInfoAccountIcon));
        account = ((TextView) innerItem.findViewById(R.id.securityInfoAccountName));
        login = ((TextView) innerItem.findViewById(R.id.securityInfoLoginName));
        // A web account first gets the generic type icon, and then the image loader is asked to
        // load the icon for the account URL into the same view. An app account uses its own item
        // icon. Any other account type keeps the layout's image.
        if (this.item.account instanceof AccountWeb) {
            ItemIconProvider itemIconProvider = this.iconProvider;
            Context c = this.context;
            itemIconProvider.getClass();
            icon.setImageDrawable(ItemIconProvider.getTypeIcon(c, (byte) 1));
            this.imageLoader.loadIcon(this.item.account.getUrl(), icon, null, false);
        } else if (this.item.account instanceof AccountApp) {
            icon.setImageDrawable(this.iconProvider.getItemIcon(this.context, (AccountApp) this.item.account));
        }
        account.setText(this.item.account.getName());
        login.setText(this.item.login.getDisplayName());
        Button changePasswordButton = ((Button) innerItem.findViewById(R.id.securityInfoChangePasswordButton));
        changePasswordButton.setOnClickListener(new ViewClickAction(this, activity, changePasswordButton, 11));
        Button ignoreButton = ((Button) innerItem.findViewById(R.id.securityInfoIgnoreButton));
        // The label follows the item's state: an ignored item offers removal from the ignored
        // list, and any other item offers to dismiss the problem.
        ignoreButton.setText(this.item.ignored ? StringResourceIds.security_dashboard_remove_from_ignored : StringResourceIds.security_dashboard_security_info_dismiss_problem);
        ignoreButton.setOnClickListener(new ClickAction2(26, this, activity));
        ((ImageButton) innerItem.findViewById(R.id.securityInfoMenuButton)).setOnClickListener(new ActionClickListener(this, 0));
        this.itemList.items = new ArrayList<>();
        // Refreshing first makes the flags checked below reflect the current credential rather
        // than the item given to the constructor.
        this.item = this.presenter.refreshLoginCredential(this.item);
        ArrayList items = new ArrayList();
        // Each condition adds one row with a type code (ignored 1, compromised 2, breach 3, weak
        // 4, reused 5, expired 6) and the credential's severity. Only the reused row gets a real
        // click action, and that row is left out for ignored items. For example, a weak, reused,
        // non-ignored credential yields rows 4 and 5.
        if (this.item.ignored) {
            items.add(new SecurityIssueItem(this.item.account, this.item.login, 1, this.item.credential.getSeverity(), new EmptyAction(0)));
        }
        if (this.item.credential.getIsWeak()) {
            items.add(new SecurityIssueItem(this.item.account, this.item.login, 4, this.item.credential.getSeverity(), new EmptyAction(0)));
        }
        if (this.item.credential.getIsReused() && !this.item.ignored) {
            items.add(new SecurityIssueItem(this.item.account, this.item.login, 5, this.item.credential.getSeverity(), new ActionClickListener(this, 1)));
        }
        if (this.item.expired) {
            items.add(new SecurityIssueItem(this.item.account, this.item.login, 6, this.item.credential.getSeverity(), new EmptyAction(0)));
        }
        if (this.item.credential.getIsCompromised()) {
            items.add(new SecurityIssueItem(this.item.account, this.item.login, 2, this.item.credential.getSeverity(), new EmptyAction(0)));
        }
        // One clickable breach row is added for each provider entry the presenter returns, and
        // each row carries its BreachInfo to the click action.
        Iterator it = this.presenter.getBreachStatuses(this.item).entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry pair = (Map.Entry) it.next();
            Provider provider = (Provider) pair.getKey();
            BreachInfo breachInfo = (BreachInfo) pair.getValue();
            String url = this.item.account.getUrl();
            EntryUrlUtils.attachUrl(this.item.account.urlInfo, url);
            items.add(new SecurityIssueItem(this.item.account, this.item.login, 3, provider, breachInfo, this.item.credential.getSeverity(), new ClickAction2(27, this, breachInfo)));
        }
        this.itemList.items = items;
        // Rows are prepared and then sorted in place with the binding's comparator, so the final
        // order follows that comparator rather than the order in which rows were added.
        ViewUtils4.prepareList(items);
        ListUtils.sortWith(items, (ItemComparator) this.itemList.comparator);
        this.adapter = new SecurityInfoAdapter(view.getContext(), this.ignoredMode);
        setListAdapter(this.adapter);
        return view;
    }

    @Override
    public HostContainer getNavigator() {
        return this.router;
    }

    @Override
    public Disposable buildSecurityStream() {
        AccountLinkBinding itemList = this.itemList;
        StreamSource source = (ItemStreamSource) itemList.source;
        // The binding function maps the source's emission, and the StreamLambda of kind 12 hands
        // the mapped value to this fragment. Errors go to RxJava's missing-error handler.
        BindingFunction mapper = new BindingFunction(itemList, 3);
        StreamLambda mapping = new StreamLambda(mapper, 11);
        StreamLambda onNext = new StreamLambda(this, 12);
        io.reactivex.functions.Consumer<Throwable> onError = Functions.ON_ERROR_MISSING;
        ConsumerSingleObserver observer = new ConsumerSingleObserver(onNext, onError);
        // Subscribes the observer to the item source through the mapping step.
        try {
            MappingObserver mappingObserver = new MappingObserver(observer, mapping, 1);
            try {
                // The ConsumerSingleObserver is returned as the Disposable that ends this
                // subscription.
                source.subscribeActual(new ObserverAdapter(mappingObserver));
                return observer;
            } catch (NullPointerException e) {
                throw e;
            } catch (Throwable e) {
                io.reactivex.exceptions.Exceptions.throwIfFatal(e);
                io.reactivex.plugins.RxJavaPlugins.onError(e);
                NullPointerException npe = new NullPointerException("Actually not, but can't throw other exceptions due to RS");
                npe.initCause(e);
                throw npe;
            }
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            throw ExceptionUtils.wrapNullPointer(e, e, "Actually not, but can't throw other exceptions due to RS", e);
        }
    }
}
