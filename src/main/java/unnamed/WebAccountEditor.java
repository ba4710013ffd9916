/*
 * Edits a web account on top of the shared editor base. Collaborators are taken from the app
 * component on attach; onAccountLoaded fills the views, and startEditing may seed a new, empty
 * account with a draft login. The edited fields are copied onto a clone of the loaded model, then
 * checked and written to the database session. A duplicate-entry error becomes a conflict
 * exception naming an existing account for the same URL, when one has a name.
 */
package unnamed;


import com.cyvatro.android.activity.autofill.AutofillEnableWorkflow;
import com.cyvatro.android.sync.SyncManager;
import com.cyvatro.android.SPDBManager;
import com.cyvatro.android.model.acc.AccountBase;
import com.cyvatro.android.model.acc.AccountWeb;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.selvalix.spdb.iface.SpdbRetValException;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.data.SpItemManager;
import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.credentials.CredentialManager;
import com.cyvatro.android.spsl.SharedItemManager;
import com.cyvatro.android.di.DaggerAppComponent.AppComponentImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Web account editor, allows creation, editing and dependent logins.
 */
public class WebAccountEditor extends AccountEditorBase<AccountWeb> {
	/**
	 * Every collaborator field is assigned here, so no other method may use them before the
	 * fragment is attached.
	 */
	@Override
	public final void onAttach(final Context context) {
		super.onAttach(context);
		final AppComponentImpl appComponent = AppComponents.from(context);
		deleteDialogHelper = (DeleteDialogHelper) appComponent.confirmDeleteDialogHelperProvider.get();
		vault = (Vault) appComponent.menuIconsHelperProvider.get();
		spAppManager = (SpAppManager) appComponent.spAppManagerProvider.get();
		spItemManager = (SpItemManager) appComponent.spItemManagerProvider.get();
		spItemDeleter = (SpItemDeleter) appComponent.spItemDeleterProvider.get();
		syncManager = (SyncManager) appComponent.syncManagerProvider.get();
		sharedItemManager = (SharedItemManager) appComponent.sharedItemManagerProvider.get();
		itemIconProvider = (ItemIconProvider) appComponent.sPItemsDrawablesProvider.get();
		contactlessAutofillHelper = (ContactlessAutofillHelper) appComponent.contactlessAutofillManagerProvider.get();
		autofillEnableWorkflow = (AutofillEnableWorkflow) appComponent.autofillEnableWorkflowProvider.get();
		appSettings = (AppSettings) appComponent.androidAppLauncherProvider.get();
		settingsPref = (SettingsPref) appComponent.settingsPrefProvider.get();
		loginSaver = (LoginSaver) appComponent.accountsControllerProvider.get();
		faviconLoader = (FaviconLoader) appComponent.iconToViewLoaderProvider.get();
		securityDashboardManager = (SecurityDashboardManager) appComponent.securityDashboardManagerProvider.get();
		vaultStatusSync = (VaultStatusSync) appComponent.securityDashboardPasswordVerifierProvider.get();
		credentialManager = (CredentialManager) appComponent.credentialManagerProvider.get();
		// resolved from the component but not kept
		final com.cyvatro.android.activity.unlock.UnlockController unlockController = appComponent.unlockControllerProvider.get();
	}

	@Override
	public final String getSubtitle() {
		return getHostContext().getString(StringResourceIds.security_dashboard_change_password_web_account_confirmation);
	}

	@Override
	public final AccountBase createAccountModel() {
		// The draft already carries the typed name, URL and comment.
		final AccountWeb account = createAccountDraft();

		// If normalization yields an empty string, the raw typed URL is kept and the blank check
		// below decides.
		final String normalizedUrl = UrlUtils.normalizeUrl(urlEditText.getText().toString());
		if (!TextUtils.isEmpty(normalizedUrl)) {
			account.setUrl(normalizedUrl);
		} else {
			account.setUrl(urlEditText.getText().toString());
		}
		// Name is checked before URL, so when both are blank only the name prompt is flagged.
		if (account.getName() == null || TextUtils.isEmpty(account.getName().trim())) {
			FieldErrors.fail(namePrompt);
			throw null;
		}
		final String url = account.getUrl();
		if (url == null || TextUtils.isEmpty(url.trim())) {
			FieldErrors.fail(urlPrompt);
			throw null;
		}
		return account;
	}

	@Override
	public final AccountBase createAccountHelper(SPDBManager session, AccountBase model, Context context) throws AccountSaveException {
		final AccountWeb account = (AccountWeb) model;
		try {
			session.updateWebAccount(account);
			final AccountWeb savedAccount = session.loadWebAccount(account.id);
			spItemManager.updateAccountWeb(savedAccount);
			return savedAccount;
		} catch (SpdbRetValException.SpdbRetValAlreadyExists e) {
			// The first account found for the same URL names the conflict; no match, or an empty
			// name, gives the generic save exception.
			final List<AccountWeb> similarAccounts = spItemManager.findSuitableWebAccounts(account.getUrl());
			final String name;
			if (similarAccounts.isEmpty()) {
				name = null;
			} else {
				name = similarAccounts.get(0).getName();
			}
			if (!TextUtils.isEmpty(name)) {
				throw new AccountNameConflictException(context, name);
			}
			throw new AccountSaveException(context);
		} catch (SpdbRetValException ex) {
			throw new AccountSaveException(context);
		}
	}

	@Override
	public final void startEditing() {
		// create a draft login when there is none yet
		final AccountWeb account = (AccountWeb) getDefaultModel();
		if (account.isNew() && draftLogin == null && loginList.isEmpty()) {
			createDraftLogin();
			final boolean previewOnly = isEditingLogin();
			final ListItem draftLogin = this.draftLogin;
			final View loginsRecyclerView = WebAccountEditor.this.loginsRecyclerView;
			if (draftLogin != null && loginsRecyclerView != null) {
				previewLogin = previewOnly ? draftLogin : null;
				loginsRecyclerView.post(new DraftLoginRunnable(this, loginsRecyclerView, draftLogin, 0));
			}
		}
		// The URL field becomes read-only when the account is a limited share.
		if (urlEditText != null) {
			urlEditText.setEditable(!isSharedLimited());
		}

		super.startEditing();
	}

	@Override
	public final AccountWeb createAccountDraft() {
		final AccountWeb defaultModel = (AccountWeb) getDefaultModel();
		//noinspection ConstantConditions
		final AccountWeb clonedAccount = (AccountWeb) defaultModel.cloneSPItem();
		clonedAccount.setName(nameEditText.getText().toString());
		clonedAccount.setUrl(urlEditText.getText().toString());
		clonedAccount.setComment(commentEditText.getText().toString());
		clonedAccount.accountId = getAccountId();
		return clonedAccount;
	}

	@Override
	public final void onAccountLoaded(AccountWeb account) {
		// The generic web type icon is set first, and the favicon loader is then given the same
		// header view for the account's URL.
		headerImage.setImageDrawable(itemIconProvider.getTypeIcon(getHostContext(), (byte) 1));
		faviconLoader.loadFavicon(account.getUrl(), headerImage);

		urlNameHint.setHint(getStringResource(StringResourceIds.url));
		nameEditText.setText(account.getName());
		nameView.setText(account.getName());
		urlEditText.setText(account.getUrl());
		urlView.setText(account.getDisplayUrl());
		urlLayout.setVisibility(View.VISIBLE);

		commentEditText.setText(account.getComment());
		commentView.setText(account.getComment());
		// The comment row is hidden when the comment is empty, so no blank row is shown.
		if (!TextUtils.isEmpty(account.getComment())) {
			commentView.setVisibility(View.VISIBLE);
		} else {
			commentView.setVisibility(View.GONE);
		}

		super.onAccountLoaded(account);
	}

	@Override
	public final AccountBase createSaveHelper(SPDBManager session, AccountBase model, ArrayList list, Context context) {
		try {
			final AccountWeb account = (AccountWeb) model;
			try {
				return loginSaver.saveAccountWeb(session, account, list);
			} catch (SpdbRetValException.SpdbRetValAlreadyExists e) {
				final List<AccountWeb> similarAccounts = spItemManager.findSuitableWebAccounts(account.getUrl());
				final String name;
				if (similarAccounts.isEmpty()) {
					name = null;
				} else {
					name = similarAccounts.get(0).getName();
				}
				if (!TextUtils.isEmpty(name)) {
					throw new AccountNameConflictException(context, name);
				}
				throw new AccountSaveException(context);
			} catch (SpdbRetValException ex) {
				throw new AccountSaveException(context);
			}
		} catch (Throwable throwable) {
			throw sneakyThrow(throwable);
		}
	}

	// rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
		// The cast to T is erased at run time, so the original throwable propagates unchanged;
		// callers write throw sneakyThrow(...) so the compiler treats the call as never
		// completing.
		throw (T) throwable;
	}
}
