/*
 * Editor fragment that shows an IdentityCreditCard in a BankCardFormView inside a scroll view.
 * onAttach pulls its collaborators from the app component. createContentView then builds the form,
 * wires its action button and binds the required item. After that, setItem and loadItem rebind the
 * form, and buildItemToSave asks the form to build the item to save. Lock and edit-mode calls are
 * forwarded to the presenter, so they depend on createContentView having run first.
 */
package unnamed;


import com.cyvatro.android.activity.autofill.AutofillEnableWorkflow;
import com.cyvatro.android.sync.SyncManager;
import com.cyvatro.android.model.SPItem;
import com.cyvatro.android.model.id.IdentityCreditCard;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.data.SpItemManager;
import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.spsl.SharedItemManager;
import com.cyvatro.android.di.DaggerAppComponent.AppComponentImpl;

public class PresenterFragment extends AbstractItemEditorFragment<IdentityCreditCard> {
  public BankCardFormView presenter;

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    // Each field is filled from a provider on the component. Go by the casts rather than the field
    // names: for example, keyManager holds the SpItemDeleter and lockHelper holds the SyncManager.
    AppComponentImpl appComponent = AppComponents.from(context);
    this.accountDialogs = (DeleteDialogHelper) appComponent.confirmDeleteDialogHelperProvider.get();
    this.toolbarMenuHelper = (MenuIconsHelper) appComponent.menuIconsHelperProvider.get();
    this.appManager = (SpAppManager) appComponent.spAppManagerProvider.get();
    this.itemManager = (SpItemManager) appComponent.spItemManagerProvider.get();
    this.keyManager = (SpItemDeleter) appComponent.spItemDeleterProvider.get();
    this.lockHelper = (SyncManager) appComponent.syncManagerProvider.get();
    this.sharedItemManager = (SharedItemManager) appComponent.sharedItemManagerProvider.get();
    this.editorHelper = (ItemIconProvider) appComponent.sPItemsDrawablesProvider.get();
    this.sessionTimer = (ContactlessAutofillHelper) appComponent.contactlessAutofillManagerProvider.get();
    this.vaultRepository = (AutofillEnableWorkflow) appComponent.autofillEnableWorkflowProvider.get();
    this.passwordGenerator = (AppSettings) appComponent.androidAppLauncherProvider.get();
    this.settingsPref = (SettingsPref) appComponent.settingsPrefProvider.get();
  }

  @Override
  public final void onDataChanged() {
  }

  @Override
  public final boolean isLockRequired() {
    // presenter stays null until createContentView has run, so this call must come after it.
    return this.presenter.isLockRequired();
  }

  @Override
  public final View createContentView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
    SpLog.logInfo(getClass().getSimpleName().concat(":onCreateView"));
    ScrollView scrollView = (ScrollView) layoutInflater.inflate(LayoutIds2.empty_scroll_view, viewGroup, false);
    BankCardFormView formView = new BankCardFormView(g());
    this.presenter = formView;
    scrollView.addView(formView.inflate(layoutInflater, scrollView));
    BankCardFormView clickTarget = this.presenter;
    ClickHandler4 clickHandler4 = new ClickHandler4(this, 14);
    // The click listener gets this fragment and the code 14.
    clickTarget.actionButton.setOnClickListener(clickHandler4);
    BankCardFormView boundView = this.presenter;
    // The form's item field is set before bind, so the form holds the same object it displays.
    IdentityCreditCard bankCardData = (IdentityCreditCard) requireItem();
    boundView.item = bankCardData;
    boundView.bind(bankCardData);
    // 8 is View.GONE, so the details section is hidden and takes no space in the layout.
    this.presenter.detailsSection.setVisibility(8);
    return scrollView;
  }

  @Override
  public final SPItem buildItemToSave() {
    // A new TaggedHolder is built on each save from the current database manager, item manager and
    // deleter.
    return this.presenter.buildItem(new TaggedHolder(this.appManager.getSpdbManager(), this.itemManager, this.keyManager));
  }

  @Override
  public final void setItem(SPItem accountInfo) {
    IdentityCreditCard bankCardData = (IdentityCreditCard) accountInfo;
    this.item = bankCardData;
    BankCardFormView formView = this.presenter;
    // If the view has not been created yet, only the fragment's item field is updated and no form
    // is bound.
    if (formView != null) {
      formView.item = bankCardData;
      formView.bind(bankCardData);
    }

  }

  @Override
  public final boolean isNewItem() {
    // Reports a new item regardless of the data that is bound.
    return true;
  }

  @Override
  public final void onEditModeChanged(boolean editMode) {
    // Like isLockRequired, this relies on presenter having been set by createContentView.
    this.presenter.setEditMode(editMode);
  }

  @Override
  public final void loadItem(SPItem accountInfo) {
    IdentityCreditCard bankCardData = (IdentityCreditCard) accountInfo;
    // Unlike setItem, this rebinds the form without updating this.item or the form's item field.
    this.presenter.bind(bankCardData);
  }
}
