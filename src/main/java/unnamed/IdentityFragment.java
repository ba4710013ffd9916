/*
 * Edits one Identity item through seven section presenters that createContentView builds and binds
 * in a fixed order. loadItem, onEditModeChanged, readItemFromForm and buildItemToSave each walk
 * that same list, and the list and view fields stay empty or null until createContentView has run.
 * readItemFromForm gives the form's current state as an Identity, and isLockRequired compares it
 * with the stored item. buildItemToSave and confirmThenRun both branch on that comparison. Saving
 * writes the main entry through the SPDB manager first and then lets every section save its own
 * part.
 */
package unnamed;

import io.reactivex.internal.observers.ConsumerSingleObserver;

import com.cyvatro.android.SPDBManager;
import com.cyvatro.android.model.id.Identity;
import com.cyvatro.android.model.SPItem;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selvalix.spdb.iface.SpdbRetValException;
import com.selvalix.spdb.iface.constants.RetVal;
import com.selvalix.spdb.iface.data.WLong;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.data.SpItemManager;
import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.spsl.SharedItemManager;

import java.util.ArrayList;
import java.util.Iterator;

public class IdentityFragment extends AbstractItemEditorFragment<Identity> {

	/**
	 * Filled only by createContentView; its order is the order in which sections load, apply, save
	 * and refresh.
	 */
	public final ArrayList<ViewPresenter> sections = new ArrayList<>();
	/**
	 * Views shown only in edit mode; onEditModeChanged switches each one between VISIBLE and GONE.
	 */
	public final ArrayList<View> editViews = new ArrayList<>();

	public EditText nameEdit;
	public TextView nameView;

	public LinearLayout headerViewLayout;
	public LinearLayout headerEditLayout;

	public ScrollView rootView;

	@Override
	public final void B(Context context) {
		super.B(context);
		// Each call assigns twelve inherited service fields from the component's providers;
		// buildItemToSave relies on appManager, itemManager and keyManager from here.
		AppComponentImpl component = VisibilityPropagation.component(context);
		accountDialogs = (DeleteDialogHelper) component.deleteDialogHelperProvider.get();
		toolbarMenuHelper = (ToolbarMenuHelper) component.toolbarMenuHelperProvider.get();
		appManager = (SpAppManager) component.appManagerProvider.get();
		itemManager = (SpItemManager) component.itemManagerProvider.get();
		keyManager = (KeyManager) component.keyManagerProvider.get();
		lockHelper = (LockHelper) component.lockHelperProvider.get();
		sharedItemManager = (SharedItemManager) component.sharedItemManagerProvider.get();
		editorHelper = (EditorHelper) component.editorHelperProvider.get();
		sessionTimer = (SessionTimer) component.sessionTimerProvider.get();
		vaultRepository = (VaultRepository) component.vaultRepositoryProvider.get();
		passwordGenerator = (PasswordGenerator) component.passwordGeneratorProvider.get();
		settingsPref = (SettingsPref) component.settingsPrefProvider.get();
	}

	@Override
	public final void O(Bundle state) {
		// The bundle is not read; each section's presenter restores its own state instead.
		M = true;
		for (ViewPresenter entry : this.sections) {
			entry.presenter.restoreState();
		}
	}

	@Override
	public final boolean isLockRequired() {
		Identity original = (Identity) requireItem();
		Identity edited = readItemFromForm();
		// Compares sameItem plus eight fields (title, three name parts, birth date, country, email
		// and note); a single difference skips the section check and returns true.
		if (VisibilityPropagation.sameItem(original, edited)
				&& VisibilityPropagation.areEqual(original.title, edited.title) && VisibilityPropagation.areEqual(original.firstName, edited.firstName)
				&& VisibilityPropagation.areEqual(original.middleName, edited.middleName) && VisibilityPropagation.areEqual(original.lastName, edited.lastName)
				&& VisibilityPropagation.areEqual(original.birthDate, edited.birthDate) && VisibilityPropagation.areEqual(original.getCountry(), edited.getCountry())
				&& VisibilityPropagation.areEqual(original.email, edited.email) && VisibilityPropagation.areEqual(original.note, edited.note)) {
			// The do-while stops at the first section that reports isExpanded and falls through to
			// return true; running out of sections returns false.
			Iterator it = this.sections.iterator();
			do {
				if (!it.hasNext())
					return false;
			} while (!((ViewPresenter) it.next()).isExpanded());
		}
		return true;
	}

	@Override
	public final void onDataChanged() {
	}

	@Override
	public final View createContentView(LayoutInflater inflater, ViewGroup container) {
		rootView = (ScrollView) inflater.inflate(LayoutIds2.fragment_identity, container, false);
		headerViewLayout = (LinearLayout) rootView.findViewById(ViewIds.headerViewLayout);
		nameView = (TextView) rootView.findViewById(ViewIds.nameView);
		headerEditLayout = (LinearLayout) rootView.findViewById(ViewIds.headerEditLayout);
		nameEdit = (EditText) rootView.findViewById(ViewIds.nameEdit);
		((ImageButton) rootView.findViewById(ViewIds.editIdentityButton)).setOnClickListener(new IdentityButtonClickListener(this, 0));
		((ImageButton) rootView.findViewById(ViewIds.identityOptionsButton)).setOnClickListener(new IdentityButtonClickListener(this, 1));
		// Only the direct children of the scroll view's first child are scanned, so a view tagged
		// "edit" nested deeper is never toggled.
		ViewGroup viewGroup = (ViewGroup) rootView.getChildAt(0);
		// Children tagged "edit" are only shown in edit mode
		for (int i = 0; i < viewGroup.getChildCount(); i++) {
			View v = viewGroup.getChildAt(i);
			if ("edit".equals(v.getTag())) editViews.add(v);
		}
		ArrayList<ViewPresenter> arrayList = this.sections;
		// Clearing first keeps a second call from adding a second set of sections.
		arrayList.clear();
		// This order fixes the order of applyTo in readItemFromForm, where each section receives
		// the result of the section before it.
		PersonalInfoSection personalInfo = new PersonalInfoSection(this);
		personalInfo.selection = null;
		arrayList.add(personalInfo);
		arrayList.add(new ContactDetailsForm(this));
		arrayList.add(new AddressSection(this));
		arrayList.add(new BusinessInfoSection(this));
		// The two IdentitySection instances differ only by the 0 or 1 passed in, and both get
		// fresh item lists before bind runs.
		IdentitySection s1 = new IdentitySection(this, 0);
		s1.items = new ArrayList<>();
		s1.pendingItems = new ArrayList<>();
		arrayList.add(s1);
		arrayList.add(new PaymentFormSection(this));
		IdentitySection s2 = new IdentitySection(this, 1);
		s2.items = new ArrayList<>();
		s2.pendingItems = new ArrayList<>();
		arrayList.add(s2);
		// Binding happens only after all seven sections are added, each against the same root
		// view.
		for (ViewPresenter it : this.sections) {
			it.bind(rootView);
		}
		ActivityInitializer.setUp(rootView);
		return rootView;
	}

	@Override
	public final SPItem buildItemToSave() {
		try {
			SPDBManager spdbManager = this.appManager.getSpdbManager();
			Identity profileData = readItemFromForm();
			// An empty or null name stops the save with the provide_identity_name message, since
			// TextUtils.isEmpty treats null as empty.
			if (TextUtils.isEmpty(profileData.getName())) {
				AbstractItemEditorFragment.fail(o().getString(StringResourceIds.provide_identity_name));
				throw null;
			}
			// For an unchanged existing item nothing is written and the sections don't save; the
			// stored identity is reloaded by id, passed to itemManager and returned.
			if (!this.isLockRequired() && !profileData.isNew()) {
				Identity identity = spdbManager.loadIdentityById(profileData.id);
				this.itemManager.updateIdentity(identity);
				return identity;
			}
			if (profileData.isNew()) {
				try {
					spdbManager.getClass();
					// The create call reports the new id through this WLong. The id is copied into
					// the item before its details are saved, so the details go to the new entry.
					WLong newId = new WLong();
					RetVal.checkRetValOk(spdbManager.spdb.Identity_CreateEntry(spdbManager.dbHandle, profileData.getName(), newId));
					long id = newId.getValue();
					profileData.id = id;
					spdbManager.saveIdentityDetails(profileData);
					// Reloading by id makes the returned and registered item the copy read back
					// from the store, not the form copy.
					profileData = spdbManager.loadIdentityById(id);
					SpLog.logInfo(String.valueOf(id));
					SpLog.logInfo(String.valueOf(profileData.id));
					this.itemManager.addIdentity(profileData);
				} catch (SpdbRetValException exception) {
					// A failing return code becomes a SaveException carrying the
					// could_not_create_identity message, with the original exception as its cause.
					throw new SaveException(o().getString(StringResourceIds.could_not_create_identity), exception);
				}
			} else {
				try {
					// For an existing item the entry's name is changed first, then its details are
					// saved and the reloaded copy goes to itemManager.updateIdentity.
					RetVal.checkRetValOk(spdbManager.spdb.Identity_ModifyEntry(spdbManager.dbHandle, profileData.id, profileData.getName()));
					spdbManager.saveIdentityDetails(profileData);
					profileData = spdbManager.loadIdentityById(profileData.id);
					this.itemManager.updateIdentity(profileData);
				} catch (SpdbRetValException ex) {
					spdbManager.loadIdentityById(profileData.id);
					throw new SaveException(o().getString(StringResourceIds.could_not_save_identity), ex);
				}
			}
			// Sections save only after the main entry exists, so a new identity already carries
			// its id; each section gets its own TaggedHolder built from the same three managers.
			for (ViewPresenter it : this.sections) {
				TaggedHolder holder = new TaggedHolder(spdbManager, this.itemManager, this.keyManager);
				it.save(holder);
			}
			return profileData;
		} catch (Throwable thrown) {
			// Anything thrown above, checked or not, leaves as the same Throwable rather than
			// wrapped.
			throw sneakyThrow(thrown);
		}
	}

	@Override
	public final void onEditModeChanged(boolean editMode) {
		// The header swaps between its edit and view layouts so that exactly one of them is
		// visible.
		if (editMode) {
			headerEditLayout.setVisibility(View.VISIBLE);
			headerViewLayout.setVisibility(View.GONE);
		} else {
			headerEditLayout.setVisibility(View.GONE);
			headerViewLayout.setVisibility(View.VISIBLE);
		}
		for (View v : this.editViews) {
			if (editMode) {
				v.setVisibility(View.VISIBLE);
			} else {
				v.setVisibility(View.GONE);
			}
		}
		// setEditMode runs before refresh, so each section is refreshed after it has the new mode.
		for (ViewPresenter it : this.sections) {
			it.setEditMode(editMode);
			it.refresh();
		}
	}

	@Override
	public final void loadItem(SPItem data) {
		Identity info = (Identity) data;
		// The name fills both the read-only text and the edit field, so switching modes shows the
		// same value.
		nameView.setText(info.getName());
		nameEdit.setText(info.getName());
		for (ViewPresenter entry : this.sections) {
			entry.load(info);
		}
	}

	public final Identity readItemFromForm() {
		// Starts from cloneSPItem of the current item and sets the name from nameEdit. It then
		// replaces the object with each section's applyTo result, in list order.
		Identity accountData = (Identity) ((Identity) requireItem()).cloneSPItem();
		accountData.setName(nameEdit.getText().toString());
		for (ViewPresenter it : this.sections) {
			accountData = it.applyTo(accountData);
		}
		return accountData;
	}

	public final void confirmThenRun(final Runnable runnable) {
		if (editMode) {
			// A new item with an empty name shows the provide_identity_name message and drops the
			// runnable.
			if (((Identity) requireItem()).isNew()) {
				if (TextUtils.isEmpty(readItemFromForm().getName())) {
					MessageHelper.showMessage(g(), o().getString(StringResourceIds.provide_identity_name), false, 1);
					return;
				}
			}
			// With no differences the runnable runs at once, without saving.
			if (!isLockRequired()) {
				runnable.run();
				return;
			}
			// A changed new item is saved through saveAndRun instead of asking for confirmation.
			if (((Identity) requireItem()).isNew()) {
				saveAndRun(runnable);
				return;
			}
			// A changed existing item opens a confirm dialog. Its result goes to a TaskDispatcher3
			// (code 23) holding this fragment and the runnable, and errors go to
			// CloseUtils.errorHandler.
			ReactiveSource src = KeyParameters.showConfirmDialog(g(), new DispatchFunction(12));
			ConsumerSingleObserver obs = new ConsumerSingleObserver(new TaskDispatcher3(23, this, runnable), CloseUtils.errorHandler);
			src.subscribe(obs);
			return;
		}
		// Outside edit mode the runnable always runs at once.
		runnable.run();
	}

	// Rethrows checked exceptions without declaring them
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
