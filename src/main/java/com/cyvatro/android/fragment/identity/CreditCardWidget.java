/*
 * Binds one credit card record to an inflated layout. It shows the card read-only or editable and
 * turns the edited views back into a record for saving. createView inflates the views and wires
 * their listeners. setCreditCard stores the baseline card and fills the views, and
 * updateViewEditable switches between viewing and editing. loadSPItem reads the views into a copy
 * of the baseline, which saveSPItem persists and isUnsavedChangesExists compares against the
 * baseline. The two dates live in the expiration and validFrom fields rather than in text, because
 * they are only set through a picker. createView must run before any other method that touches
 * views, and setCreditCard must run before loadSPItem, saveSPItem, isUnsavedChangesExists or
 * updateViewEditable in edit mode, since these dereference creditCard.
 */
package com.cyvatro.android.fragment.identity;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.selvalix.spdb.iface.SpdbRetValException;
import com.selvalix.spdb.iface.enums.SPDBCardType;
import com.selvalix.spdb.iface.enums.SPDBEnumsUtils;
import com.cyvatro.android.R;
import com.cyvatro.android.dialogs.LocalDatePickerDialogHelper;
import com.cyvatro.android.formats.Formats;
import com.cyvatro.android.fragment.SPItemFragment;
import com.cyvatro.android.fragment.SaveSpItemTools;
import com.cyvatro.android.misc.ClipboardUtils;
import com.cyvatro.android.misc.CompareUtils;
import com.cyvatro.android.misc.MiscMethods;
import com.cyvatro.android.misc.PhoneNumberFormatter;
import com.cyvatro.android.misc.SpDialogs;
import com.cyvatro.android.misc.creditcardvalidator.CreditCardFormatter;
import com.cyvatro.android.misc.creditcardvalidator.CreditCardTransformationMethod;
import com.cyvatro.android.model.id.IdentityCreditCard;
import com.cyvatro.android.widget.CreditCardTextInputLayout;
import com.cyvatro.android.widget.SpTextInputEditText;
import com.cyvatro.android.widget.SpTextInputLayout;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.threeten.bp.LocalDate;

public class CreditCardWidget {

    public final FragmentActivity activity;
    /**
     * Baseline record set by setCreditCard. loadSPItem clones it, so values not backed by a view
     * carry over into saves, and isUnsavedChangesExists compares the views against it.
     */
    public IdentityCreditCard creditCard;

    public SimpleExpandingHeaderWrapper expandingHeaderWrapper;

    public Button deleteButton;
    public View copyNumber;
    public View copyCvv;
    public View copyPin;

    public LinearLayout headerViewLayout;
    //name
    public TextView nameView;
    public LinearLayout headerEditLayout;
    public EditText nameEdit;

    //View and edit mode
    //type
    public LinearLayout typeLayout;
    public SpTextInputLayout typeTitle;
    public AutoCompleteTextView typeEdit;
    //number
    public LinearLayout numberLayout;
    /**
     * One instance is created per widget and handed to numberInputLayout in createView.
     */
    public final CreditCardTransformationMethod cardTransformationMethod = new CreditCardTransformationMethod();
    public CreditCardTextInputLayout numberInputLayout;
    public SpTextInputEditText numberEdit;
    //valCode
    public LinearLayout valCodeLayout;
    public SpTextInputEditText valCodeEdit;
    //expiration
    public LinearLayout expirationLayout;
    public SpTextInputLayout expirationTitle;
    public SpTextInputEditText expirationButton;
    public ImageButton deleteExpirationButton;
    /**
     * Expiry date chosen in the picker, or null when unset. loadSPItem reads this field, not the
     * button text, so the button label is only for display.
     */
    public LocalDate expiration = null;
    //validFrom
    public LinearLayout validFromLayout;
    public SpTextInputLayout validFromTitle;
    public SpTextInputEditText validFromButton;
    public ImageButton deleteValidFromButton;
    /**
     * Start date handled like expiration: null means unset, and only the picker or
     * updateWithSPItem assigns a value.
     */
    public LocalDate validFrom = null;
    //username
    public LinearLayout usernameLayout;
    public SpTextInputLayout usernameTitle;
    public SpTextInputEditText usernameEdit;
    //bank
    public LinearLayout bankLayout;
    public SpTextInputLayout bankTitle;
    public SpTextInputEditText bankEdit;
    //custService
    public LinearLayout custServiceLayout;
    public SpTextInputLayout custServiceTitle;
    public SpTextInputEditText custServiceEdit;
    //intService
    public LinearLayout intServiceLayout;
    public SpTextInputLayout intServiceTitle;
    public SpTextInputEditText intServiceEdit;
    //pin
    public LinearLayout pinLayout;
    public SpTextInputEditText pinEdit;

    public final int MY_SCAN_REQUEST_CODE = 8642;

    public CreditCardWidget(FragmentActivity activity){
        this.activity = activity;
    }

    public final FragmentActivity getActivity() {
        return activity;
    }

    /**
     * Returns the activity typed as Activity, so calls written as getResources().getString(id) in
     * this class resolve to the activity's own string lookup, not to an
     * android.content.res.Resources object.
     */
    public final Activity getResources() {
        return activity;
    }

    /**
     * Posts the runnable to the UI thread, or drops it if the activity is null. saveSPItem uses
     * this for its error snackbars.
     */
    public final void runOnUi(final Runnable runnable){
        final Activity activity = getActivity();
        if(activity != null){
            activity.runOnUiThread(runnable);
        }
    }

    public final String getString(final int resId){
        return activity.getString(resId);
    }

    /**
     * Needs createView to have run first; before that deleteButton is null and this throws.
     */
    public void setOnDeleteClickListener(View.OnClickListener onDeleteClickListener){
        deleteButton.setOnClickListener(onDeleteClickListener);
    }

    /**
     * Looks up every view, stores it in the public fields and attaches listeners; the returned
     * view is not attached to container because attachToRoot is false.
     */
    public View createView(LayoutInflater inflater, ViewGroup container){
        View view = inflater.inflate(R.layout.credit_card_widget, container, false);

        expandingHeaderWrapper = new SimpleExpandingHeaderWrapper(getActivity(),
                view.findViewById(R.id.headerViewLayout), view.findViewById(R.id.creditCardLayout));

        deleteButton = view.findViewById(R.id.deleteButton);
        copyNumber = view.findViewById(R.id.copyNumberButton);
        copyCvv = view.findViewById(R.id.copyCvvButton);
        copyPin = view.findViewById(R.id.copyPinButton);
        // Spaces are stripped before copying, so a displayed "4111 1111" goes to the clipboard as
        // "41111111"; the CVV and PIN are copied exactly as shown.
        copyNumber.setOnClickListener((v) -> ClipboardUtils.copy(numberEdit.getText().toString().replaceAll(" ", ""), getActivity()));
        copyCvv.setOnClickListener((v) -> ClipboardUtils.copy(valCodeEdit.getText().toString(), getActivity()));
        copyPin.setOnClickListener((v) -> ClipboardUtils.copy(pinEdit.getText().toString(), getActivity()));

        //Name
        headerViewLayout = view.findViewById(R.id.headerViewLayout);
        nameView = view.findViewById(R.id.nameView);

        headerEditLayout = view.findViewById(R.id.headerEditLayout);
        nameEdit = view.findViewById(R.id.nameEditText);

        //View and edit mode
        //type
        typeLayout = view.findViewById(R.id.typeLayout);
        typeTitle = view.findViewById(R.id.typeTitle);
        typeEdit = view.findViewById(R.id.typeSpinner);
        // Each SPDBCardType value is turned into a localized label for the dropdown. Arrays.asList
        // is backed by the types array, so the sort reorders the labels in place, alphabetically
        // rather than in enum order.
        String[] types = new String[SPDBCardType.values().length];
        for (int i = 0; i < SPDBCardType.values().length; i++) {
            types[i] = SPDBEnumsUtils.creditCardTypeToString(getActivity(), SPDBCardType.values()[i]);
        }
        List<String> items = Arrays.asList(types);
        Collections.sort(items);
        typeEdit.setAdapter(new StringSpinnerAdapter(getActivity(), items));
        // AutoCompleteTextView treats a threshold of zero or less as one, so suggestions appear
        // after one typed character.
        typeEdit.setThreshold(0);
        typeEdit.setClickable(false);
        //number
        numberLayout = view.findViewById(R.id.numberLayout);
        numberInputLayout = view.findViewById(R.id.numberInputLayout);
        numberEdit = view.findViewById(R.id.numberEdit);
        numberInputLayout.setCardTransformationMethod(cardTransformationMethod);
        // The formatter's callback is validateCreditCardNumber, whose body is empty, so this
        // listener only affects formatting.
        numberEdit.addTextChangedListener(new CreditCardFormatter(this::validateCreditCardNumber));
        //valCode
        valCodeLayout = view.findViewById(R.id.valCodeLayout);
        valCodeEdit = view.findViewById(R.id.valCodeEdit);
        //expiration
        expirationLayout = view.findViewById(R.id.expiryLayout);
        expirationTitle = view.findViewById(R.id.expiryTitle);
        expirationButton = view.findViewById(R.id.expiryButton);
        deleteExpirationButton = view.findViewById(R.id.deleteExpiryButton);
        // Clearing resets the date to null and restores the placeholder label; a later loadSPItem
        // then stores no expiration.
        deleteExpirationButton.setOnClickListener((v) -> {
            expiration = null;
            expirationButton.setText(getResources().getString(R.string.set_expiration));
        });
        // Typing is blocked, so the date can change only through the picker or the clear button.
        expirationButton.setEditable(false);
        expirationButton.setOnClickListener((v) -> {
            // The picker opens on the stored date, or on today's date when none is set.
            LocalDate date = expiration != null ? expiration : LocalDate.now();
            LocalDatePickerDialogHelper.showLocalDatePickerDialog(getActivity(), date, (selectedDate) -> {
                expiration = selectedDate;
                expirationButton.setText(selectedDate.format(Formats.INSTANCE.getCreditCardValidityDateFormatter()));
                // The callback must return a value; null satisfies that and carries no meaning.
                return null;
            });
        });
        //validFrom
        validFromLayout = view.findViewById(R.id.validFromLayout);
        validFromTitle = view.findViewById(R.id.validFromTitle);
        validFromButton = view.findViewById(R.id.validFromButton);
        deleteValidFromButton = view.findViewById(R.id.deleteValidFromButton);
        // Same clearing rule as the expiration button, for the start date.
        deleteValidFromButton.setOnClickListener((v) -> {
            validFrom = null;
            validFromButton.setText(getResources().getString(R.string.set_valid_from));
        });
        validFromButton.setEditable(false);
        validFromButton.setOnClickListener((v) -> {
            // Opens on the stored start date, falling back to today exactly as the expiration
            // picker does.
            LocalDate date = validFrom != null ? validFrom : LocalDate.now();
            LocalDatePickerDialogHelper.showLocalDatePickerDialog(getActivity(), date, (selectedDate) -> {
                validFrom = selectedDate;
                validFromButton.setText(selectedDate.format(Formats.INSTANCE.getCreditCardValidityDateFormatter()));
                return null;
            });
        });
        //username
        usernameLayout = view.findViewById(R.id.usernameLayout);
        usernameTitle = view.findViewById(R.id.usernameTitle);
        usernameEdit = view.findViewById(R.id.usernameEdit);
        //bank
        bankLayout = view.findViewById(R.id.bankLayout);
        bankTitle = view.findViewById(R.id.bankTitle);
        bankEdit = view.findViewById(R.id.bankEdit);
        //custService
        custServiceLayout = view.findViewById(R.id.customerServicePhoneLayout);
        custServiceTitle = view.findViewById(R.id.customerServicePhoneTitle);
        custServiceEdit = view.findViewById(R.id.customerServicePhoneEdit);
        // Both service phone fields get their own PhoneNumberFormatter instance, added here once
        // per createView.
        custServiceEdit.addTextChangedListener(new PhoneNumberFormatter());
        //intService
        intServiceLayout = view.findViewById(R.id.intServicePhoneLayout);
        intServiceTitle = view.findViewById(R.id.intServicePhoneTitle);
        intServiceEdit = view.findViewById(R.id.intServicePhoneEdit);
        intServiceEdit.addTextChangedListener(new PhoneNumberFormatter());
        //pin
        pinLayout = view.findViewById(R.id.pinLayout);
        pinEdit = view.findViewById(R.id.pinEdit);

        // These long-click copy listeners match the view-mode set; updateViewEditable removes them
        // in edit mode and attaches new instances when leaving it.
        typeEdit.setOnLongClickListener(new MiscMethods.LongClickCopyListener(getString(R.string.type)));
        custServiceEdit.setOnLongClickListener(new MiscMethods.LongClickCopyListener(getString(R.string.customer_service_phone)));
        intServiceEdit.setOnLongClickListener(new MiscMethods.LongClickCopyListener(getString(R.string.international_service_phone)));
        pinEdit.setOnLongClickListener(new MiscMethods.LongClickCopyListener(getString(R.string.pin)));
        bankEdit.setOnLongClickListener(new MiscMethods.LongClickCopyListener(getString(R.string.bank)));
        usernameEdit.setOnLongClickListener(new MiscMethods.LongClickCopyListener(getString(R.string.username)));
        valCodeEdit.setOnLongClickListener(new MiscMethods.LongClickCopyListener(getString(R.string.validation_code)));
        numberEdit.setOnLongClickListener(new MiscMethods.LongClickCopyListener(getString(R.string.number)));

        return view;
    }

    public IdentityCreditCard getCreditCard() {
        return creditCard;
    }

    /**
     * Stores the baseline before filling the views, so later loads and comparisons run against
     * this card.
     */
    public void setCreditCard(IdentityCreditCard creditCard){
        this.creditCard = creditCard;
        updateWithSPItem(creditCard);
    }

    /**
     * Only refreshes views and the two date fields; creditCard is left unchanged. The date fields
     * are overwritten from the argument here, so a value picked earlier but not saved is lost.
     */
    public void updateWithSPItem(IdentityCreditCard creditCard) {
        nameEdit.setText(creditCard.getName());
        nameView.setText(creditCard.getName());

        final String defaultValue = "";
        final String creditCardType = creditCard.getType();
        // Only null hides the type row; an empty string still shows it. loadSPItem later saves a
        // type only while the row is visible, so a hidden row round-trips as null.
        if(creditCardType != null){
            typeEdit.setText(creditCard.getType());
            typeLayout.setVisibility(View.VISIBLE);
        }else{
            typeEdit.setText(defaultValue);
            typeLayout.setVisibility(View.GONE);
        }
        // Each call passes the value together with its edit field and its row layout.
        IdentityFieldUtils.updateTextDetail(creditCard.getNumber(), numberEdit, numberLayout);
        IdentityFieldUtils.updateTextDetail(creditCard.getValidationCode(), valCodeEdit, valCodeLayout);
        // A present date is copied into the field and formatted for the button. A missing one sets
        // the field to null, shows the placeholder and hides the row.
        if(creditCard.getExpiration() != null){
            expiration = creditCard.getExpiration();
            expirationButton.setText(expiration.format(Formats.INSTANCE.getCreditCardValidityDateFormatter()));
            expirationLayout.setVisibility(View.VISIBLE);
        }else{
            expiration = null;
            expirationButton.setText(getResources().getString(R.string.set_expiration));
            expirationLayout.setVisibility(View.GONE);
        }
        if(creditCard.getValidFrom() != null){
            validFrom = creditCard.getValidFrom();
            validFromButton.setText(validFrom.format(Formats.INSTANCE.getCreditCardValidityDateFormatter()));
            validFromLayout.setVisibility(View.VISIBLE);
        }else{
            validFrom = null;
            validFromButton.setText(getResources().getString(R.string.set_valid_from));
            validFromLayout.setVisibility(View.GONE);
        }
        IdentityFieldUtils.updateTextDetail(creditCard.getUsername(), usernameEdit, usernameLayout);
        IdentityFieldUtils.updateTextDetail(creditCard.getBank(), bankEdit, bankLayout);
        IdentityFieldUtils.updateTextDetail(creditCard.getCustomerServicePhone(), custServiceEdit, custServiceLayout);
        IdentityFieldUtils.updateTextDetail(creditCard.getInternationalServicePhone(), intServiceEdit, intServiceLayout);

        //pin
        pinEdit.setText(!TextUtils.isEmpty(creditCard.getPin()) ? creditCard.getPin() : defaultValue);
    }

    /**
     * Switches every control between view and edit mode. In edit mode this reads
     * creditCard.isNew(), so setCreditCard must have been called first.
     */
    public void updateViewEditable(boolean editable) {
        IdentityFieldUtils.setVisibleWhenEditable(headerEditLayout, editable);

        if(editable) {
            // The type dropdown is enabled or disabled through the helper with a null title, since
            // typeTitle is not passed.
            IdentityFieldUtils.enableTextDetail(null, typeEdit);
        }else{
            IdentityFieldUtils.disableTextDetail(null, typeEdit);
        }

        numberEdit.setEditable(editable);
        valCodeEdit.setEditable(editable);

        // The date buttons stay read-only text in both modes; enabling them only allows clicks
        // that open the picker.
        expirationButton.setEnabled(editable);
        IdentityFieldUtils.setVisibleWhenEditable(deleteExpirationButton, editable);

        validFromButton.setEnabled(editable);
        IdentityFieldUtils.setVisibleWhenEditable(deleteValidFromButton, editable);

        IdentityFieldUtils.setTextFieldEditable(usernameTitle, usernameEdit, editable);
        IdentityFieldUtils.setTextFieldEditable(bankTitle, bankEdit, editable);
        IdentityFieldUtils.setTextFieldEditable(custServiceTitle, custServiceEdit, editable);
        IdentityFieldUtils.setTextFieldEditable(intServiceTitle, intServiceEdit, editable);

        pinEdit.setEditable(editable);

        // Edit mode hides the copy buttons and removes the long-press copy listeners. It also
        // marks the main rows always present and shows delete only for a card that already exists.
        if(editable) {
            copyNumber.setVisibility(View.GONE);
            copyCvv.setVisibility(View.GONE);
            copyPin.setVisibility(View.GONE);
            typeEdit.setOnLongClickListener(null);
            custServiceEdit.setOnLongClickListener(null);
            intServiceEdit.setOnLongClickListener(null);
            pinEdit.setOnLongClickListener(null);
            bankEdit.setOnLongClickListener(null);
            usernameEdit.setOnLongClickListener(null);
            valCodeEdit.setOnLongClickListener(null);
            numberEdit.setOnLongClickListener(null);
            IdentityFieldUtils.setAlwaysPresent(usernameLayout);
            IdentityFieldUtils.setAlwaysPresent(typeLayout);
            IdentityFieldUtils.setAlwaysPresent(numberLayout);
            IdentityFieldUtils.setAlwaysPresent(expirationLayout);
            IdentityFieldUtils.setAlwaysPresent(valCodeLayout);

            if(creditCard.isNew()) {
                deleteButton.setVisibility(View.GONE);
            }else{
                deleteButton.setVisibility(View.VISIBLE);
            }
        }else{
            copyNumber.setVisibility(View.VISIBLE);
            copyCvv.setVisibility(View.VISIBLE);
            copyPin.setVisibility(View.VISIBLE);
            typeEdit.setOnLongClickListener(new MiscMethods.LongClickCopyListener(getString(R.string.type)));
            custServiceEdit.setOnLongClickListener(new MiscMethods.LongClickCopyListener(getString(R.string.customer_service_phone)));
            intServiceEdit.setOnLongClickListener(new MiscMethods.LongClickCopyListener(getString(R.string.international_service_phone)));
            pinEdit.setOnLongClickListener(new MiscMethods.LongClickCopyListener(getString(R.string.pin)));
            bankEdit.setOnLongClickListener(new MiscMethods.LongClickCopyListener(getString(R.string.bank)));
            usernameEdit.setOnLongClickListener(new MiscMethods.LongClickCopyListener(getString(R.string.username)));
            valCodeEdit.setOnLongClickListener(new MiscMethods.LongClickCopyListener(getString(R.string.validation_code)));
            numberEdit.setOnLongClickListener(new MiscMethods.LongClickCopyListener(getString(R.string.number)));
            deleteButton.setVisibility(View.GONE);
        }

        // Runs the empty validation hook after every mode switch.
        validateCreditCardNumber();
    }

    // Intentionally does nothing.
    public final void validateCreditCardNumber() {
    }

    /**
     * Reads the views into a new record, checks the name, then inserts or updates through
     * saveTools.spdbManager and registers the stored result with saveTools.spItemManager. It
     * returns the record reloaded from the database when that works. If the insert fails, it
     * returns the unsaved copy without an assigned id.
     */
    public IdentityCreditCard saveSPItem(SaveSpItemTools saveTools) throws SPItemFragment.SimpleSaveAccountException {
        IdentityCreditCard createdCreditCard = loadSPItem();
        // Both a null and an empty name go to throwValidationError, with a message asking for a
        // name.
        if(TextUtils.isEmpty(createdCreditCard.getName())){
            SPItemFragment.throwValidationError(getResources().getString(R.string.provide_name_for_credit_card));
        }

        // New card: insert to get an id, save the details under that id, reload by id and add the
        // result to the item manager. If saving the details fails, only a snackbar is shown and
        // the reload still happens.
        if(createdCreditCard.isNew()){
            //vlozit novou
            try {
                long creditCardId = saveTools.spdbManager.insertCreditCard(createdCreditCard);
                createdCreditCard.setId(creditCardId);

                try {
                    //ulozit cc details
                    saveTools.spdbManager.saveCreditCardDetails(createdCreditCard);
                } catch (SpdbRetValException sve) {
                    runOnUi(() -> {
                        SpDialogs.showSnackbar(getActivity(), getResources().getString(R.string.could_not_save_credit_card_details), false, SpDialogs.ToastStyle.ERROR);
                    });
                }

                createdCreditCard = saveTools.spdbManager.loadCreditCardById(creditCardId);
                saveTools.spItemManager.addIdentityCreditCard(createdCreditCard);
            } catch (SpdbRetValException sve) {
                runOnUi(() -> {
                    SpDialogs.showSnackbar(getActivity(), getResources().getString(R.string.could_not_create_credit_card), false, SpDialogs.ToastStyle.ERROR);
                });
            }
        }else{
            //updatnout existujucu
            try {
                // Existing card: the same order as for a new card, but with update instead of
                // insert and the existing id for the reload.
                saveTools.spdbManager.updateCreditCard(createdCreditCard);

                try {
                    //ulozit cc details
                    saveTools.spdbManager.saveCreditCardDetails(createdCreditCard);
                } catch (SpdbRetValException sve) {
                    runOnUi(() -> {
                        SpDialogs.showSnackbar(getActivity(), getResources().getString(R.string.could_not_save_credit_card_details), false, SpDialogs.ToastStyle.ERROR);
                    });
                }

                createdCreditCard = saveTools.spdbManager.loadCreditCardById(createdCreditCard.getId());
                saveTools.spItemManager.updateIdentityCreditCard(createdCreditCard);
            } catch (SpdbRetValException sve) {
                // On failure the card is reloaded from the database, so the caller gets the stored
                // state instead of the edits. This reload is not inside a try block.
                createdCreditCard = saveTools.spdbManager.loadCreditCardById(createdCreditCard.getId());

                runOnUi(() -> {
                    SpDialogs.showSnackbar(getActivity(), getResources().getString(R.string.could_not_save_credit_card_details), false, SpDialogs.ToastStyle.ERROR);
                });
            }
        }

        return createdCreditCard;
    }

    /**
     * Builds the record from the views on a clone of the baseline, so the id and isNew state come
     * from creditCard. Text fields are stored as typed, so empty fields become empty strings, not
     * null.
     */
    public IdentityCreditCard loadSPItem(){
        IdentityCreditCard defaultCreditCard = (IdentityCreditCard) creditCard.cloneSPItem();
        defaultCreditCard.setName(nameEdit.getText().toString());
        if(typeLayout.getVisibility() == View.VISIBLE){
            defaultCreditCard.setType(typeEdit.getText().toString());
        } else {
            defaultCreditCard.setType(null);
        }
        // Every non-digit is removed, so "4111-1111 11" is stored as "411111111".
        defaultCreditCard.setNumber(numberEdit.getText().toString().replaceAll("[^0-9]+", ""));
        defaultCreditCard.setValidationCode(valCodeEdit.getText().toString());
        // Both branches store the field's current value, so a null expiration is saved as null.
        if(expiration != null){
            defaultCreditCard.setExpiration(expiration);
        } else {
            defaultCreditCard.setExpiration(null);
        }
        if(validFrom != null){
            defaultCreditCard.setValidFrom(validFrom);
        } else {
            defaultCreditCard.setValidFrom(null);
        }
        defaultCreditCard.setUsername(usernameEdit.getText().toString());
        defaultCreditCard.setBank(bankEdit.getText().toString());
        defaultCreditCard.setCustomerServicePhone(custServiceEdit.getText().toString());
        defaultCreditCard.setInternationalServicePhone(intServiceEdit.getText().toString());
        defaultCreditCard.setPin(pinEdit.getText().toString());
        return defaultCreditCard;
    }

    /**
     * Returns true as soon as one check finds a difference between the baseline and a fresh
     * loadSPItem result. The dates are also checked on their own with null-aware equality, so
     * setting or clearing either one counts as a change.
     */
    public boolean isUnsavedChangesExists() {
        final IdentityCreditCard baseItem = creditCard;
        final IdentityCreditCard loadedItem = loadSPItem();

        if (!CompareUtils.compareTwoSPItems(baseItem, loadedItem)) {
            return true;
        }

        if (!CompareUtils.nullableObjectEquals(baseItem.getValidFrom(), loadedItem.getValidFrom())) {
            return true;
        }

        if (!CompareUtils.nullableObjectEquals(baseItem.getExpiration(), loadedItem.getExpiration())) {
            return true;
        }

        return false;
    }
}
