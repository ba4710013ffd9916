/*
 * Edits an app account: it shows the name, package or link, and comment, lets the user pick an
 * installed app, and saves the result to the SPDB database and the item manager. updateWithSPItem
 * fills the views, and startEdit locks the URL field and may open the app chooser. The chooser
 * callback looks for web accounts whose URL matches the chosen package and offers them, and
 * fillFields copies in their logins that are not shared with the user. saveSPItem takes a form
 * copy from loadSPItem, validates it, then inserts or updates. changedAppInfo carries the picked
 * app from the chooser into loadSPItem.
 */
package com.cyvatro.android.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.selvalix.spdb.iface.SpdbRetValException;
import com.selvalix.spdb.iface.constants.LinkCompare;
import com.cyvatro.android.R;
import com.cyvatro.android.SPDBManager;
import com.cyvatro.android.accounts.SaveAccountException;
import com.cyvatro.android.apps.AndroidAppUtils;
import com.cyvatro.android.apps.MyDataHelper;
import com.cyvatro.android.di.InjectorKt;
import com.cyvatro.android.dialogs.listdialog.AppSelectionDialog;
import com.cyvatro.android.misc.DeviceName;
import com.cyvatro.android.model.acc.AccountApp;
import com.cyvatro.android.model.acc.AccountLogin;
import com.cyvatro.android.model.acc.AccountWeb;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import kotlin.Unit;

public class AppAccountFragment extends AccountFragment<AccountApp> {

  @Inject AndroidAppUtils androidAppUtils;
  @Inject WebAccountChooserDialogHelper webAccountChooserDialogHelper;

  /**
   * Set from androidAppUtils in updateWithSPItem, where it may be null, and replaced by fillFields
   * when an app is picked. It is also passed to the chooser dialog, and loadSPItem reads its
   * package name.
   */
  public AndroidAppInfo changedAppInfo;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Fills androidAppUtils and webAccountChooserDialogHelper, which updateWithSPItem and the
    // chooser need.
    InjectorKt.getAppInjector(context).inject(this);
  }

  @Override
  public void updateWithSPItem(AccountApp spItem) {
    imageView.setImageDrawable(spitemDrawables.getAppAccountIcon(getContext(), spItem));

    urlEditTextTitle.setHint(getString(R.string.app_placeholder));

    nameEdit.setText(spItem.getName());
    nameView.setText(spItem.getName());

    // When app info resolves, both URL views show its package name; otherwise they show the item's
    // stored link.
    changedAppInfo = androidAppUtils.getAndroidAppInfo(spItem);
    if (changedAppInfo != null) {
      urlEdit.setText(changedAppInfo.getPackageName());
      urlView.setText(changedAppInfo.getPackageName());
    } else {
      urlEdit.setText(spItem.getLink());
      urlView.setText(spItem.getLink());
    }
    urlLayout.setVisibility(View.VISIBLE);

    commentEdit.setText(spItem.getComment());
    commentView.setText(spItem.getComment());

    if (!TextUtils.isEmpty(spItem.getComment())) {
      commentView.setVisibility(View.VISIBLE);
    } else {
      commentView.setVisibility(View.GONE);
    }

    chooserButton.setOnClickListener(v -> openAppPathChooser());

    // The base update runs only after the app-specific views are filled.
    super.updateWithSPItem(spItem);
  }

  @Override
  public AccountApp saveSPItem() throws SaveAccountException, CouldNotCreateAccountException, SimpleSaveAccountException {
    // Validation runs on the form copy. Its link comes from the cloned item as loadSPItem leaves
    // it, because the text in urlEdit is never copied in.
    AccountApp spItem = loadSPItem();

    if (spItem.getName() == null || TextUtils.isEmpty(spItem.getName().trim())) {
      throwValidationError(provideNameForAccountError);
    }
    String link = spItem.getLink();
    if (link == null || TextUtils.isEmpty(link.trim())) {
      throwValidationError(provideUrlForAccountError);
    }

    validateLogins();

    SPDBManager spdbManager = spAppManager.getSpdbManager();

    // Both paths return the account as reloaded from the database, not the form copy.
    return spItem.isNew() ? insertItem(spdbManager, spItem) : updateItem(spdbManager, spItem);
  }

  @Override
  public void startEdit() {
    // The package can change only through the chooser, so the text field stays read-only.
    urlEdit.setEditable(false);

    // A new item with no package opens the chooser at once. A new item that already has a package
    // skips the chooser and only gets its login rows set up.
    if (getSPItem().isNew() || getSPItem().isAndroid()) {
      chooserButton.setVisibility(View.VISIBLE);
      if (getSPItem().isNew()) {
        if (getSPItem().getPackageName() == null) {
          openAppPathChooser();
        } else {
          fillFields(null, null);
        }
      }
    }
    // Checked after the visibility above, so a single shared link hides the chooser even when the
    // branch above showed it.
    if (isSingleSharedLink()) {
      chooserButton.setVisibility(View.GONE);
    }
    super.startEdit();
  }

  @Override
  public AccountApp loadSPItem() {
    // The fragment's own item is left untouched; only this clone takes the form values.
    AccountApp spItem = (AccountApp) getSPItem().cloneSPItem();
    spItem.setName(nameEdit.getText().toString());
    if (spItem.isAndroid() || spItem.isNew()) {
      // The chosen package is written only for Android or new items, and only if an app is known.
      if (changedAppInfo != null) spItem.setAndroidApplicationId(changedAppInfo.getPackageName());
    }
    spItem.setComment(commentEdit.getText().toString());
    return spItem;
  }

  /**
   * The new id is set on the item before saveLogins so the logins can attach to it. The account is
   * then reloaded by that id and registered with the item manager.
   */
  public final AccountApp insertItem(SPDBManager spdbManager, AccountApp spItem) throws SaveAccountException, CouldNotCreateAccountException {
    try {
      long id = spdbManager.insertAppAccount(spItem);
      spItem.setId(id);

      saveLogins(spdbManager, spItem);

      spItem = spdbManager.loadAppAccountById(id);
      spItemManager.addAccountApp(spItem);
      return spItem;
    } catch (SpdbRetValException.SpdbRetValAlreadyExists e) {
      String duplicateAccountName = findDuplicateAccountName(spItem);
      if (!TextUtils.isEmpty(duplicateAccountName)) {
        throw new CouldNotCreateAccountDuplicateException(getContext(), duplicateAccountName);
      } else {
        throw new CouldNotCreateAccountException(getContext());
      }
    } catch (SpdbRetValException e) {
      throw new CouldNotCreateAccountException(getContext());
    }
  }

  /**
   * Follows the same sequence as insertItem, but updates the existing id. A duplicate reports the
   * same exception types as a create.
   */
  public final AccountApp updateItem(SPDBManager spdbManager, AccountApp spItem) throws SaveAccountException, CouldNotCreateAccountException {
    try {
      spdbManager.updateAppAccount(spItem);

      saveLogins(spdbManager, spItem);

      spItem = spdbManager.loadAppAccountById(spItem.getId());
      spItemManager.updateAccountApp(spItem);
      return spItem;
    } catch (SpdbRetValException.SpdbRetValAlreadyExists e) {
      String duplicateAccountName = findDuplicateAccountName(spItem);
      if (!TextUtils.isEmpty(duplicateAccountName)) {
        throw new CouldNotCreateAccountDuplicateException(getContext(), duplicateAccountName);
      } else {
        throw new CouldNotCreateAccountException(getContext());
      }
    } catch (SpdbRetValException e) {
      throw new CouldNotCreateAccountException(getContext());
    }
  }

  /**
   * Returns the name of the first app account whose link equals the item's, or null when none
   * matches. With accounts A (link x) and B (link y) and an item whose link is y, it returns B's
   * name.
   */
  public final String findDuplicateAccountName(AccountApp spItem) {
    Iterable<AccountApp> appAccounts = spItemManager.getAppAccounts();
    for (AccountApp accountItem : appAccounts) {
      if (accountItem.getLink().equals(spItem.getLink())) {
        return accountItem.getName();
      }
    }

    return null;
  }

  public final void openAppPathChooser() {
    // Without an attached activity there is nothing to show the dialog on.
    if (getActivity() == null) return;

    AppSelectionDialog dialog = new AppSelectionDialog(getActivity(), changedAppInfo,
            path -> {
                // The chosen package is turned into link form so it can be compared with web
                // account URLs.
                String packageToLink = MyDataHelper.packageToLink(path.getPackageName());

                List<AccountWeb> webAccounts = new ArrayList<>();

                List<AccountWeb> accounts = new ArrayList<>(spItemManager.getWebAccounts());

                for (int i = 0, count = accounts.size(); i<count; i++) {
                  AccountWeb accountWeb = accounts.get(i);
                  List<AccountLogin> logins = spItemManager.getAccountLogins(accountWeb);
                  // An account is offered only if at least one of its logins is not shared with
                  // the user. With logins [shared, own] the flag becomes false and the account may
                  // be offered. An account with no logins keeps the flag true and is skipped.
                  boolean allLoginsAreShared = true;
                  for (int j = 0; j<logins.size(); j++) {
                    AccountLogin accountLogin = logins.get(j);
                    //do not offer accounts whose logins are all sharedWithMe
                    if (!sharedItemManager.isSharedLogin(accountLogin.getId())) {
                      allLoginsAreShared = false;
                    }
                  }
                  if (!allLoginsAreShared) {
                    if (LinkCompare.matchesUrl(accountWeb.getUrl(), packageToLink)) {
                      webAccounts.add(accountWeb);
                    }
                  }
                }


                // When web accounts match, the user picks one and its logins are used. Otherwise
                // only the app's name and package are filled.
                if (!webAccounts.isEmpty()) {
                  webAccountChooserDialogHelper.showWebAccChooser(getActivity(), webAccounts, webAccount -> {
                    fillFields(webAccount, path);
                    return Unit.INSTANCE;
                  });
                } else {
                  fillFields(null, path);
                }

                // The Kotlin callback type expects Unit to be returned.
                return Unit.INSTANCE;
            });

    dialog.show();
  }

  public final void fillFields(AccountWeb accountWeb, AndroidAppInfo path) {
    // The default name joins the app name and the device name, so app "Notes" on device "DeviceA"
    // gives "Notes - DeviceA".
    String deviceName = DeviceName.getDeviceName();
    if (path != null) {
      nameEdit.setText(path.getName() + " - " + deviceName);
      urlEdit.setText(path.getPackageName());
      changedAppInfo = path;
    }
    List<AccountLogin> logins = new ArrayList<>();
    if (accountWeb != null) {
      // Only the web account's logins that are not shared with the user are copied into the form.
      List<AccountLogin> loginsFromDb = spItemManager.getAccountLogins(accountWeb);
      for (AccountLogin accountLogin : loginsFromDb) {
        //do not fill data from sharedWithMe items
        if (!sharedItemManager.isSharedLogin(accountLogin.getId())) {
          logins.add(accountLogin);
        }
      }
    }

    getLayoutInflater();

    for (AccountLogin accountLogin : logins) {
      addLoginWidget(accountLogin);
    }
    // Makes sure at least one login row exists, adding a new one in the mode reported by
    // spAppManager.
    if (!hasAnyLogins()) addNewLogin(spAppManager.isAddLoginMode());
    updateLoginViewDeleteLayout();

    // When a web account supplied the data, the item is saved at once, with endEdit passed as the
    // callback.
    if (accountWeb != null) {
      saveSPItem(this::endEdit);
    }
  }

  @Override
  public String getCompromisedPasswordChangedText() {
    // Gives the confirmation text shown after a compromised password on an app account is changed.
    return getContext().getString(R.string.security_dashboard_change_password_app_account_confirmation);
  }
}
