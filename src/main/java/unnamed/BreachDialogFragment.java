/*
 * Builds a dialog that shows one confirmed breach for a security dashboard item. onAttach takes
 * the dashboard manager and the app launcher from the app component, and onCreateDialog depends on
 * them being set. onCreateDialog refreshes the item, turns each Confirmed breach into a
 * SecurityInfoItem, sorts the rows and fills the layout from the first one. When no confirmed
 * breach remains, it runs onEmpty and dismisses itself. The two buttons share one listener class,
 * told apart by 0 and 1.
 */
package unnamed;

import com.cyvatro.android.model.acc.AccountBase;
import com.cyvatro.android.model.acc.AccountLogin;
import com.cyvatro.android.securitydashboard.model.SecurityDashboardItem;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.cyvatro.android.activity.mydata.MyDataActivity;
import com.cyvatro.android.spph.api.ifc.BreachInfo;
import com.cyvatro.android.spph.api.ifc.BreachStatus;
import com.cyvatro.android.spph.api.ifc.Provider;
import com.cyvatro.android.spph.api.ifc.Severity;
import com.cyvatro.android.di.DaggerAppComponent.AppComponentImpl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class BreachDialogFragment extends CancelableFragment {
	public final DialogCallback onEmpty;
	public final DialogCallback callback;
	public SecurityDashboardItem breachState;
	/**
	 * Set in onAttach and dereferenced in onCreateDialog, so the dialog can only be built after
	 * the fragment is attached.
	 */
	public SecurityDashboardManager breachService;
	public AutofillLauncher dispatcher;
	public FontInfoResult adapter;
	public final AccountLinkBinding listHolder;

	public BreachDialogFragment(SecurityDashboardItem breachState, DialogCallback callback, DialogCallback onEmpty) {
		this.breachState = breachState;
		this.callback = callback;
		this.onEmpty = onEmpty;
		// Its comparator orders the breach rows in onCreateDialog, and its items list holds the
		// rows built there.
		this.listHolder = new AccountLinkBinding(29);
	}

	@Override
	public final void onAttach(Context context) {
		super.onAttach(context);
		AppComponentImpl component = VisibilityPropagation.getComponent(context);
		this.breachService = (SecurityDashboardManager) component.securityDashboardManagerProvider.get();
		this.dispatcher = (AutofillLauncher) component.androidAppLauncherProvider.get();
		this.adapter = new FontInfoResult(context, 10, false);
	}

	@Override
	public final Dialog onCreateDialog(Bundle navController) {
		// The host must be a MyDataActivity; any other activity makes this cast throw
		// ClassCastException.
		Activity activity = (Activity) ((MyDataActivity) requireActivity());
		FontInfoResult consentDialog = new FontInfoResult(activity, 1, false);
		
		View view = activity.getLayoutInflater().inflate(LayoutIds2.fragment_copy_breached_password_dialog, null);
		// Setting customView on the builder's params is what makes create() at the end use the
		// inflated layout.
		DialogParams alerttcontroller = (DialogParams) consentDialog.payload;
		alerttcontroller.customView = view;
		
		AccountLinkBinding accountLinkBinding = this.listHolder;
		accountLinkBinding.getClass();
		accountLinkBinding.items = new ArrayList();
		
		// The item is refreshed first, so the breach map and the credential severity read below
		// reflect current state. The refreshed item replaces the one passed to the constructor.
		this.breachState = this.breachService.refresh(this.breachState);
		ArrayList arrayList = new ArrayList();
		// Only breaches with status Confirmed become rows. A map that holds only other statuses
		// therefore takes the empty path below.
		for (Map.Entry entry : (Set<Map.Entry>) this.breachService.getBreaches(this.breachState).entrySet()) {
			if (((BreachInfo) entry.getValue()).getStatus() != BreachStatus.Confirmed) {
				continue;
			}
			Provider provider = (Provider) entry.getKey();
			BreachInfo breachInfo = (BreachInfo) entry.getValue();
			SecurityDashboardItem loginRecord = this.breachState;
			AccountBase secureEntry = loginRecord.account;
			AccountLogin loginItem = loginRecord.accountlogin;
			String url = secureEntry.getUrl();
			UrlHelper.handle(secureEntry.link, url);
			Severity severity = this.breachState.credential.getSeverity();
			// Every row shares this item's account, login and severity. Rows differ by provider
			// and breach, and each gets a click action bound to this fragment and its breach.
			arrayList.add(new SecurityInfoItem(secureEntry, loginItem, 3, provider, breachInfo, severity, new ClickAction2(10, this, breachInfo)));
		}
		accountLinkBinding.items = arrayList;
		ViewUtils4.asMutableList(arrayList);
		// The sort decides which breach the dialog shows, because only the first row after sorting
		// fills the views.
		ListUtils.sortWith(arrayList, (SortComparator2) accountLinkBinding.comparator);
		SecurityInfoItem securityInfo = null;
		// On an empty list, onEmpty runs and the dialog is dismissed. The code below still runs
		// with securityInfo null, so the more-info view gets visibility 8 and a dialog is still
		// returned.
		if (((ArrayList) accountLinkBinding.items).isEmpty()) {
			this.onEmpty.run();
			dismissDialog(false, false);
		} else {
			Iterator it = ((ArrayList) accountLinkBinding.items).iterator();
			if (it.hasNext()) {
				// The title is shown as is. In the message, each newline becomes <br> before HTML
				// parsing, so line breaks survive Html.fromHtml.
				securityInfo = (SecurityInfoItem) it.next();
				this.adapter.handle(securityInfo);
				((TextView) view.findViewById(ViewIds.securityInfoName)).setText(securityInfo.title);
				((TextView) view.findViewById(ViewIds.securityInfoMessage)).setText(Html.fromHtml(securityInfo.message.replace("\n", "<br>"), 0));
			}
		}
		TextView textView = (TextView) view.findViewById(ViewIds.securityInfoMoreInfo);
		textView.setText(StringResourceIds.security_dashboard_security_information_more_info);
		// Flag 8 is ORed into the existing paint flags, which keeps any flags already set.
		textView.setPaintFlags(textView.getPaintFlags() | 8);
		if (securityInfo != null) {
			String str = securityInfo.moreInfoText;
			if (str != null) {
				textView.setText(str);
				textView.setVisibility(0);
				View.OnClickListener onClickListener = securityInfo.moreInfoListener;
				// Without a listener, the text is shown but clicking it does nothing.
				if (onClickListener != null) {
					textView.setOnClickListener(onClickListener);
				}
			} else {
				textView.setVisibility(8);
			}
		} else {
			textView.setVisibility(8);
		}
		// Both buttons use the same listener class on this fragment; 0 and 1 select the behaviour
		// inside it.
		view.findViewById(ViewIds.iUnderstandButton).setOnClickListener(new BreachDialogButtonListener(this, 0));
		view.findViewById(ViewIds.markAsSafeButton).setOnClickListener(new BreachDialogButtonListener(this, 1));
		return consentDialog.create();
	}
}
