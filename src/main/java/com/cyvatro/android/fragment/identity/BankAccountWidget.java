/*
 * Builds and drives the form for one bank account. createView inflates the layout and wires each
 * field, setBankAccount stores an item and fills the views, and updateViewEditable switches
 * between read-only and edit mode. saveSPItem reads the form into a copy of the held item and
 * writes that copy through the database manager. isUnsavedChangesExists compares the held item
 * with the current form contents. createView must run before any method that touches views,
 * because every view field stays null until then. Database failures during saving are shown as
 * error snackbars on the UI thread rather than thrown.
 */
package com.cyvatro.android.fragment.identity;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.selvalix.spdb.iface.SpdbRetValException;
import com.selvalix.spdb.iface.enums.SPDBBankAccountType;
import com.cyvatro.android.R;
import com.cyvatro.android.SPDBManager;
import com.cyvatro.android.dialogs.listdialog.BankAccountTypeSelectionDialog;
import com.cyvatro.android.dialogs.listdialog.SpListSelector;
import com.cyvatro.android.fragment.SPItemFragment;
import com.cyvatro.android.fragment.SaveSpItemTools;
import com.cyvatro.android.misc.ClipboardUtils;
import com.cyvatro.android.misc.CompareUtils;
import com.cyvatro.android.misc.MiscMethods;
import com.cyvatro.android.misc.PhoneNumberFormatter;
import com.cyvatro.android.misc.SpDialogs;
import com.cyvatro.android.model.id.IdentityBankAccount;
import com.cyvatro.android.widget.SpTextInputEditText;
import com.cyvatro.android.widget.SpTextInputLayout;

import kotlin.Unit;

public class BankAccountWidget {


  /**
   * Visible only in edit mode for an item that is not new; what a click does is supplied from
   * outside through setOnDeleteClickListener.
   */
  @NonNull
  public Button deleteButton;

  /**
   * Holds the chosen account type as a string key; keys set from an item are the enum constant's
   * name.
   */
  @NonNull public SpListSelector typeListSelector;

  /**
   * Read-only header row; it is also handed to the expanding header wrapper, and hosts may hide it
   * entirely.
   */
  @NonNull public LinearLayout headerViewLayout;


  @NonNull public TextView nameView;


  /**
   * Contains the name editor and is shown only in edit mode.
   */
  @NonNull public LinearLayout headerEditLayout;


  @NonNull public EditText nameEdit;


  @NonNull public LinearLayout bankLayout;

  @NonNull public SpTextInputLayout bankTitle;

  @NonNull public SpTextInputEditText bankEdit;


  @NonNull public LinearLayout accNumLayout;

  @NonNull public SpTextInputEditText accNumEdit;

  @NonNull public LinearLayout typeLayout;


  @NonNull public LinearLayout routingNumLayout;

  @NonNull public SpTextInputLayout routingNumTitle;

  @NonNull public SpTextInputEditText routingNumEdit;

  @NonNull public LinearLayout branchLayout;

  @NonNull public SpTextInputLayout branchTitle;

  @NonNull public SpTextInputEditText branchEdit;

  @NonNull public LinearLayout phoneLayout;

  @NonNull public SpTextInputLayout phoneTitle;

  @NonNull public SpTextInputEditText phoneEdit;

  @NonNull public LinearLayout addressLayout;

  @NonNull public SpTextInputLayout addressTitle;

  @NonNull public SpTextInputEditText addressEdit;

  @NonNull public LinearLayout swiftLayout;

  @NonNull public SpTextInputLayout swiftTitle;

  @NonNull public SpTextInputEditText swiftEdit;

  @NonNull public LinearLayout ownerLayout;

  @NonNull public SpTextInputLayout ownerTitle;

  @NonNull public SpTextInputEditText ownerEdit;

  @NonNull public LinearLayout pinLayout;

  @NonNull public SpTextInputEditText pinEdit;

  /**
   * Both copy buttons are visible only in read-only mode and copy the current text of pinEdit or
   * accNumEdit.
   */
  @NonNull public View copyPin;

  @NonNull public View copyNumber;

  @NonNull public SimpleExpandingHeaderWrapper expandingHeaderWrapper;

  /**
   * The item as last passed to setBankAccount. loadSPItem works on a clone of it, and
   * isUnsavedChangesExists uses it as the baseline, so it must be non-null before either runs.
   */
  @Nullable public IdentityBankAccount bankAccount;

  @NonNull public final FragmentActivity activity;

  /**
   * Only stores the activity; no views exist until createView is called.
   */
  public BankAccountWidget(@NonNull FragmentActivity activity) {
    this.activity = activity;
  }


  /**
   * Requires createView to have run first, since deleteButton is assigned there.
   */
  public void setOnDeleteClickListener(View.OnClickListener listener) {
    deleteButton.setOnClickListener(listener);
  }


  /**
   * Returns the same field as getBankAccount; the rest of this class reads the item through this
   * method, and it is null until setBankAccount is called.
   */
  public final IdentityBankAccount getSPItem() {
    return bankAccount;
  }

  public IdentityBankAccount getBankAccount() {
    return bankAccount;
  }

  /**
   * Needs createView first and a non-null item, because updateWithSPItem writes every view from
   * it.
   */
  public void setBankAccount(@Nullable IdentityBankAccount bankAccount) {
    this.bankAccount = bankAccount;
    updateWithSPItem(bankAccount);
  }

  @NonNull
  public View createView(LayoutInflater inflater, ViewGroup container) {

    final View linearLayout = inflater.inflate(R.layout.bank_account_widget, container, false);

    // The wrapper is given the header row and the bankAccountLayout container before the
    // individual view fields are looked up.
    expandingHeaderWrapper = new SimpleExpandingHeaderWrapper(getActivity(), linearLayout.findViewById(R.id.headerViewLayout), (LinearLayout) linearLayout.findViewById(R.id.bankAccountLayout));

    deleteButton = (Button) linearLayout.findViewById(R.id.deleteButton);
    headerViewLayout = (LinearLayout) linearLayout.findViewById(R.id.headerViewLayout);
    nameView = (TextView) linearLayout.findViewById(R.id.nameView);
    headerEditLayout = (LinearLayout) linearLayout.findViewById(R.id.headerEditLayout);

    nameEdit = (EditText) linearLayout.findViewById(R.id.nameEditText);

    bankLayout = (LinearLayout) linearLayout.findViewById(R.id.bankLayout);
    bankTitle = (SpTextInputLayout) linearLayout.findViewById(R.id.bankTitle);
    bankEdit = (SpTextInputEditText) linearLayout.findViewById(R.id.bankEdit);

    // Each text field gets a LongClickCopyListener built with its own label string.
    bankEdit.setOnLongClickListener(new MiscMethods.LongClickCopyListener(getString(R.string.bank)));

    accNumLayout = (LinearLayout) linearLayout.findViewById(R.id.numberLayout);

    accNumEdit = (SpTextInputEditText) linearLayout.findViewById(R.id.numberEdit);
    accNumEdit.setOnLongClickListener(new MiscMethods.LongClickCopyListener(getString(R.string.number)));

    //type
    typeLayout = (LinearLayout) linearLayout.findViewById(R.id.typeLayout);
    final SpTextInputEditText typeEdit = (SpTextInputEditText) linearLayout.findViewById(R.id.typeSelector);
    // The type field cannot be typed into; its value comes only from the selection dialog opened
    // through the selector.
    typeEdit.setEditable(false);
    typeListSelector = new SpListSelector(BankAccountTypeSelectionDialog.getBankAccountTypeOptions(getActivity()), typeEdit);
    // When the selector asks for its dialog, it passes the current key, and the dialog's callback
    // stores the picked key back into the selector; Unit.INSTANCE is the return value the Kotlin
    // function type needs.
    typeListSelector.setOnDialogShowListener(selectedKey -> new BankAccountTypeSelectionDialog(getActivity(), selectedKey,
        newKey -> {
          typeListSelector.setSelectedKey(newKey);
          return Unit.INSTANCE;
        }
    ).show());

    //routing number
    routingNumLayout = (LinearLayout) linearLayout.findViewById(R.id.routingNumLayout);
    routingNumTitle = (SpTextInputLayout) linearLayout.findViewById(R.id.routingNumTitle);
    routingNumEdit = (SpTextInputEditText) linearLayout.findViewById(R.id.routingNumEdit);
    routingNumEdit.setOnLongClickListener(new MiscMethods.LongClickCopyListener(getString(R.string.routing_number)));

    //branch
    branchLayout = (LinearLayout) linearLayout.findViewById(R.id.branchLayout);
    branchTitle = (SpTextInputLayout) linearLayout.findViewById(R.id.branchTitle);
    branchEdit = (SpTextInputEditText) linearLayout.findViewById(R.id.branchEdit);
    branchEdit.setOnLongClickListener(new MiscMethods.LongClickCopyListener(getString(R.string.branch)));

    //phone
    phoneLayout = (LinearLayout) linearLayout.findViewById(R.id.phoneLayout);
    phoneTitle = (SpTextInputLayout) linearLayout.findViewById(R.id.phoneTitle);
    phoneEdit = (SpTextInputEditText) linearLayout.findViewById(R.id.phoneEdit);
    // PhoneNumberFormatter watches phoneEdit and reformats its text as it changes.
    phoneEdit.addTextChangedListener(new PhoneNumberFormatter());
    phoneEdit.setOnLongClickListener(new MiscMethods.LongClickCopyListener(getString(R.string.phone)));

    //address
    addressLayout = (LinearLayout) linearLayout.findViewById(R.id.addressLayout);
    addressTitle = (SpTextInputLayout) linearLayout.findViewById(R.id.addressTitle);
    addressEdit = (SpTextInputEditText) linearLayout.findViewById(R.id.addressEdit);
    addressEdit.setOnLongClickListener(new MiscMethods.LongClickCopyListener(getString(R.string.address)));

    //swift
    swiftLayout = (LinearLayout) linearLayout.findViewById(R.id.swiftLayout);
    swiftTitle = (SpTextInputLayout) linearLayout.findViewById(R.id.swiftTitle);
    swiftEdit = (SpTextInputEditText) linearLayout.findViewById(R.id.swiftEdit);
    swiftEdit.setOnLongClickListener(new MiscMethods.LongClickCopyListener(getString(R.string.swift)));

    //account owner
    ownerLayout = (LinearLayout) linearLayout.findViewById(R.id.ownerLayout);
    ownerTitle = (SpTextInputLayout) linearLayout.findViewById(R.id.ownerTitle);
    ownerEdit = (SpTextInputEditText) linearLayout.findViewById(R.id.ownerEdit);
    ownerEdit.setOnLongClickListener(new MiscMethods.LongClickCopyListener(getString(R.string.owner)));

    //pin
    pinLayout = (LinearLayout) linearLayout.findViewById(R.id.pinLayout);
    pinEdit = (SpTextInputEditText) linearLayout.findViewById(R.id.pinEdit);
    pinEdit.setOnLongClickListener(new MiscMethods.LongClickCopyListener(getString(R.string.pin)));

    copyNumber = linearLayout.findViewById(R.id.copyNumberButton);
    copyPin = linearLayout.findViewById(R.id.copyPinButton);
    // Both copy actions read the field text at click time, so unsaved edits are what gets copied.
    copyNumber.setOnClickListener(v -> ClipboardUtils.copy(accNumEdit.getText().toString(), getActivity()));
    copyPin.setOnClickListener(v -> ClipboardUtils.copy(pinEdit.getText().toString(), getActivity()));

    return linearLayout;
  }

  /**
   * Writes every property of spItem into the views; each text property goes through
   * updateTextDetail together with its edit text and row layout. The held bankAccount is not
   * changed, so calling this directly only refreshes the display.
   */
  public void updateWithSPItem(@NonNull IdentityBankAccount spItem) {

    //name
    nameEdit.setText(spItem.getName());
    // The name goes to both the editor and the read-only header label.
    nameView.setText(spItem.getName());

    //bank
    IdentityFieldUtils.updateTextDetail(spItem.getBank(), bankEdit, bankLayout);

    // account number
    IdentityFieldUtils.updateTextDetail(spItem.getAccountNumber(), accNumEdit, accNumLayout);

    // account type
    final SPDBBankAccountType type = spItem.getAccountType();
    // A missing type hides the row and leaves the selector without a key. Edit mode shows the
    // row, and loadSPItem saves a missing key as null, so an item stays without a type until one
    // is picked.
    if (type != null) {
      typeListSelector.setSelectedKey(spItem.getAccountType().name());
      typeLayout.setVisibility(View.VISIBLE);
    } else {
      typeListSelector.setSelectedKey(null);
      // The visible text is cleared along with the key, so no earlier type label stays in the
      // field.
      typeListSelector.getSelector().setText("");
      typeLayout.setVisibility(View.GONE);
    }

    // routing number
    IdentityFieldUtils.updateTextDetail(spItem.getRoutingNumber(), routingNumEdit, routingNumLayout);

    //branch
    IdentityFieldUtils.updateTextDetail(spItem.getBranch(), branchEdit, branchLayout);

    //phone
    IdentityFieldUtils.updateTextDetail(spItem.getPhone(), phoneEdit, phoneLayout);

    //address
    IdentityFieldUtils.updateTextDetail(spItem.getAddress(), addressEdit, addressLayout);

    //swift
    IdentityFieldUtils.updateTextDetail(spItem.getSwift(), swiftEdit, swiftLayout);

    //owner
    IdentityFieldUtils.updateTextDetail(spItem.getAccountOwner(), ownerEdit, ownerLayout);

    //pin
    IdentityFieldUtils.updateTextDetail(spItem.getPin(), pinEdit, pinLayout);
  }

  /**
   * A value of true means edit mode. Copy buttons appear only when read-only and the name header
   * only when editing. Account number and pin are toggled on their edit texts alone, while the
   * other fields also pass their title layouts to setTextFieldEditable.
   */
  public void updateViewEditable(boolean value) {
    IdentityFieldUtils.setVisibleWhenReadOnly(copyNumber, value);
    IdentityFieldUtils.setVisibleWhenReadOnly(copyPin, value);

    IdentityFieldUtils.setVisibleWhenEditable(headerEditLayout, value);
    IdentityFieldUtils.setTextFieldEditable(bankTitle, bankEdit, value);
    accNumEdit.setEditable(value);
    IdentityFieldUtils.setTextFieldEditable(routingNumTitle, routingNumEdit, value);
    IdentityFieldUtils.setTextFieldEditable(branchTitle, branchEdit, value);
    IdentityFieldUtils.setTextFieldEditable(phoneTitle, phoneEdit, value);
    IdentityFieldUtils.setTextFieldEditable(addressTitle, addressEdit, value);
    IdentityFieldUtils.setTextFieldEditable(swiftTitle, swiftEdit, value);
    IdentityFieldUtils.setTextFieldEditable(ownerTitle, ownerEdit, value);
    pinEdit.setEditable(value);

    if (value) {
      //number, bank, type and owner are always shown while editing; delete button only for saved items
      IdentityFieldUtils.setAlwaysPresent(accNumLayout);
      IdentityFieldUtils.setAlwaysPresent(bankLayout);
      IdentityFieldUtils.setAlwaysPresent(typeLayout);
      IdentityFieldUtils.setAlwaysPresent(ownerLayout);
      // getSPItem must be non-null here, as isNew is read from it.
      if (getSPItem().isNew()) {
        deleteButton.setVisibility(View.GONE);
      } else {
        deleteButton.setVisibility(View.VISIBLE);
      }
    } else {
      this.deleteButton.setVisibility(View.GONE);
    }

  }

  /**
   * Reads the form into a copy and requires a non-empty name, then inserts a new account or
   * updates an existing one and returns the version reloaded from the database. The account row
   * and its details are written in separate calls, and a failed details write only shows a
   * snackbar while the save continues.
   */
  @NonNull
  public IdentityBankAccount saveSPItem(@NonNull final SaveSpItemTools saveTools) throws SPItemFragment.SimpleSaveAccountException {

    final SPDBManager spdbManager = saveTools.spdbManager;

    final IdentityBankAccount bankAccount = loadSPItem();

    if (TextUtils.isEmpty(bankAccount.getName())) {
      // TextUtils.isEmpty is true for both null and an empty string, so either fails validation
      // here.
      SPItemFragment.throwValidationError(getResources().getString(R.string.provide_name_for_bank_account));
    }


    if (bankAccount.isNew()) {

      try {
        // The id from the insert is set on the copy before saveBankAccountDetails, so the details
        // write can refer to the new row.
        final long bankAccountId = spdbManager.insertBankAccount(bankAccount);
        bankAccount.setId(bankAccountId);

        try {
          spdbManager.saveBankAccountDetails(bankAccount);
        } catch (final SpdbRetValException e) {
          // Snackbars are posted through runOnUi, which runs them on the activity's UI thread.
          runOnUi(() -> SpDialogs.showSnackbar(getActivity(), getResources().getString(R.string.could_not_save_bank_account_details), false, SpDialogs.ToastStyle.ERROR));
        }

        // The account is reloaded by id, so the item manager and the caller receive the stored
        // version rather than the form copy.
        final IdentityBankAccount newBankAccount = spdbManager.loadBankAccountById(bankAccountId);

        saveTools.spItemManager.addIdentityBankAccount(newBankAccount);

        return newBankAccount;
      } catch (SpdbRetValException e) {
        // If creating the account fails, only a snackbar is shown and control falls through to the
        // final return of the form copy.
        runOnUi(() -> SpDialogs.showSnackbar(getActivity(), getResources().getString(R.string.could_not_create_bank_account), false, SpDialogs.ToastStyle.ERROR));
      }
    } else {
      try {
        spdbManager.updateBankAccount(bankAccount);
        try {
          spdbManager.saveBankAccountDetails(bankAccount);
        } catch (final SpdbRetValException e) {
          runOnUi(() -> SpDialogs.showSnackbar(getActivity(), getResources().getString(R.string.could_not_save_bank_account_details), false, SpDialogs.ToastStyle.ERROR));
        }

        final IdentityBankAccount reloadedAccount = spdbManager.loadBankAccountById(bankAccount.getId());

        // An updated account replaces its entry in the item manager, while a new one is added.
        saveTools.spItemManager.updateIdentityBankAccount(reloadedAccount);

        return reloadedAccount;
      } catch (SpdbRetValException e) {
        // When the update fails, the account is reloaded and returned, so the caller gets the
        // stored state instead of the rejected edits.
        final IdentityBankAccount reloadedAccount = spdbManager.loadBankAccountById(bankAccount.getId());

        runOnUi(() -> SpDialogs.showSnackbar(getActivity(), getResources().getString(R.string.could_not_save_bank_account_details), false, SpDialogs.ToastStyle.ERROR));
        return reloadedAccount;
      }
    }
    // Reached only when creating a new account failed, because each update path returns inside its
    // own branch.
    return bankAccount;
  }

  /**
   * Clones the held item and overwrites it with the current form contents. Text fields are stored
   * as their strings, so a cleared field becomes an empty string rather than null. The held item
   * must be non-null.
   */
  @NonNull
  public IdentityBankAccount loadSPItem() {
    final IdentityBankAccount bankAccount = (IdentityBankAccount) getSPItem().cloneSPItem();
    bankAccount.setName(nameEdit.getText().toString());

    bankAccount.setBank(bankEdit.getText().toString());
    bankAccount.setAccountNumber(accNumEdit.getText().toString());

    // A hidden type row means the type is saved as null even if the selector still holds a key; in
    // read-only mode an item with no type keeps its row hidden, so null is saved again.
    if (typeLayout.getVisibility() == View.VISIBLE) {
      String key = typeListSelector.getSelectedKey();
      if (key != null && !key.isEmpty()) {
        bankAccount.setAccountType(BankAccountTypeSelectionDialog.fromKey(key));
      } else {
        bankAccount.setAccountType(null);
      }
    } else {
      bankAccount.setAccountType(null);
    }

    bankAccount.setRoutingNumber(routingNumEdit.getText().toString());
    bankAccount.setBranch(branchEdit.getText().toString());
    bankAccount.setPhone(phoneEdit.getText().toString());
    bankAccount.setAddress(addressEdit.getText().toString());
    bankAccount.setSwift(swiftEdit.getText().toString());
    bankAccount.setAccountOwner(ownerEdit.getText().toString());
    bankAccount.setPin(pinEdit.getText().toString());

    return bankAccount;
  }

  public boolean isUnsavedChangesExists() {
    final IdentityBankAccount originalBankAccount = getSPItem();
    final IdentityBankAccount bankAccount = loadSPItem();

    // The account type is checked on its own before the general comparison, so a change to the
    // type alone always reports unsaved changes.
    if (!CompareUtils.nullableObjectEquals(originalBankAccount.getAccountType(), bankAccount.getAccountType())) {
      return true;
    }

    return !CompareUtils.compareTwoSPItems(originalBankAccount, bankAccount);
  }

  public final FragmentActivity getActivity() {
    return activity;
  }

  /**
   * Returns the activity itself, which provides getString for looking up messages.
   */
  public final Activity getResources() {
    return activity;
  }

  /**
   * When no activity is present the runnable is dropped instead of run.
   */
  public final void runOnUi(Runnable runnable) {
    Activity currentActivity = getActivity();
    if (currentActivity != null) {
      currentActivity.runOnUiThread(runnable);
    }
  }

  public final String getString(int stringId) {
    return activity.getString(stringId);
  }

}
