/*
 * Shows and edits the contact part of an identity: phones, web, email, two flags, postal address,
 * country and timezone. onCreateView must run first, because it assigns every view field and the
 * inherited expandingHeaderWrapper that the other methods use. updateWithIdentity copies an
 * Identity into the views, and updateViewEditable switches the inputs between read-only and
 * editable. processDetailsVisibility folds each field's visibility into one result for the section
 * header. loadIdentity goes the other way: it clones the given Identity and overwrites every
 * contact field with the current view values.
 */
package com.cyvatro.android.fragment.identity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvatro.android.R;
import com.cyvatro.android.dialogs.listdialog.CountrySelectionDialog;
import com.cyvatro.android.dialogs.listdialog.SpListSelector;
import com.cyvatro.android.dialogs.listdialog.TimezoneSelectionDialog;
import com.cyvatro.android.misc.MiscMethods;
import com.cyvatro.android.misc.PhoneNumberFormatter;
import com.cyvatro.android.model.id.Identity;
import com.cyvatro.android.widget.SpTextInputEditText;
import com.cyvatro.android.widget.SpTextInputLayout;

import kotlin.Unit;

public class IdentityContactViewsManager extends AbstractIdentityViewsManager {

    /**
     * Row containers, one per field, each wrapping a title and an input; every one except
     * countryLayout is also added to the inherited linearLayoutList.
     */
    public LinearLayout hPhoneLayout;
    public LinearLayout mPhoneLayout;
    public LinearLayout faxLayout;
    public LinearLayout webLayout;
    public LinearLayout emailLayout;
    public LinearLayout hideEmailLayout;
    public LinearLayout receiveNewsLayout;
    public LinearLayout countryLayout;
    public LinearLayout stateLayout;
    public LinearLayout cityLayout;
    public LinearLayout zipLayout;
    public LinearLayout address1Layout;
    public LinearLayout address2Layout;
    public LinearLayout timezoneLayout;

    /**
     * Titles are paired with their layouts in processDetailsVisibility; country has no title field
     * and takes no part in that pass.
     */
    public SpTextInputLayout hPhoneTitle;
    public SpTextInputLayout mPhoneTitle;
    public SpTextInputLayout faxTitle;
    public SpTextInputLayout webTitle;
    public SpTextInputLayout emailTitle;
    public TextView hideEmailTitle;
    public TextView receiveNewsTitle;
    public SpTextInputLayout stateTitle;
    public SpTextInputLayout cityTitle;
    public SpTextInputLayout zipTitle;
    public SpTextInputLayout address1Title;
    public SpTextInputLayout address2Title;
    public SpTextInputLayout timezoneTitle;

    /**
     * Inputs that updateWithIdentity fills and loadIdentity reads back.
     */
    public SpTextInputEditText hPhoneEdit;
    public SpTextInputEditText mPhoneEdit;
    public SpTextInputEditText faxEdit;
    public SpTextInputEditText webEdit;
    public SpTextInputEditText emailEdit;
    public CheckBox hideEmailCheckBox;
    public CheckBox receiveNewsCheckBox;
    public SpTextInputEditText cityEdit;
    public SpTextInputEditText stateEdit;
    public SpTextInputEditText zipEdit;
    public SpTextInputEditText address1Edit;
    public SpTextInputEditText address2Edit;
    /**
     * Both selectors hold string keys; the timezone key is the decimal text of an integer id, and
     * the country key is the country code.
     */
    public SpListSelector timezoneListSelector;
    public SpListSelector countryListSelector;

    public IdentityContactViewsManager(IdentityFragment fragment) {
        super(fragment);
    }

    @Override
    public void onCreateView(View view) {
        // The header wraps the section's check box and container, and is built first because
        // updateViewEditable and processDetailsVisibility call into it.
        expandingHeaderWrapper = new ExpandingHeaderWrapper(fragment.getActivity(), view.findViewById(R.id.contactCheckBox), (LinearLayout) view.findViewById(R.id.contactLayout), R.drawable.icon_identity_contact, R.string.contact);

        hPhoneLayout = (LinearLayout) view.findViewById(R.id.hPhoneLayout);
        linearLayoutList.add(hPhoneLayout);
        hPhoneTitle = (SpTextInputLayout) view.findViewById(R.id.hPhoneTitle);
        hPhoneEdit = (SpTextInputEditText) view.findViewById(R.id.hPhoneEdit);
        // The formatter is attached as a text watcher, so it sees every text change, typed or set
        // by updateWithIdentity; each phone field gets its own instance.
        hPhoneEdit.addTextChangedListener(new PhoneNumberFormatter());
        // A long press copies the field's value, with the localized field name passed to the
        // listener as its label.
        hPhoneEdit.setOnLongClickListener(new MiscMethods.LongClickCopyListener(fragment.getString(R.string.home_phone)));
        mPhoneLayout = (LinearLayout) view.findViewById(R.id.mPhoneLayout);
        linearLayoutList.add(mPhoneLayout);
        mPhoneTitle = (SpTextInputLayout) view.findViewById(R.id.mPhoneTitle);
        mPhoneEdit = (SpTextInputEditText) view.findViewById(R.id.mPhoneEdit);
        mPhoneEdit.addTextChangedListener(new PhoneNumberFormatter());
        mPhoneEdit.setOnLongClickListener(new MiscMethods.LongClickCopyListener(fragment.getString(R.string.mobile_phone)));
        faxLayout = (LinearLayout) view.findViewById(R.id.faxLayout);
        linearLayoutList.add(faxLayout);
        faxTitle = (SpTextInputLayout) view.findViewById(R.id.faxTitle);
        faxEdit = (SpTextInputEditText) view.findViewById(R.id.faxEdit);
        faxEdit.addTextChangedListener(new PhoneNumberFormatter());
        faxEdit.setOnLongClickListener(new MiscMethods.LongClickCopyListener(fragment.getString(R.string.fax)));
        webLayout = (LinearLayout) view.findViewById(R.id.webLayout);
        linearLayoutList.add(webLayout);
        webTitle = (SpTextInputLayout) view.findViewById(R.id.webTitle);
        webEdit = (SpTextInputEditText) view.findViewById(R.id.webEdit);
        webEdit.setOnLongClickListener(new MiscMethods.LongClickCopyListener(fragment.getString(R.string.website)));
        emailLayout = (LinearLayout) view.findViewById(R.id.emailLayout);
        linearLayoutList.add(emailLayout);
        emailTitle = (SpTextInputLayout) view.findViewById(R.id.emailTitle);
        emailEdit = (SpTextInputEditText) view.findViewById(R.id.emailEdit);
        emailEdit.setOnLongClickListener(new MiscMethods.LongClickCopyListener(fragment.getString(R.string.email)));
        hideEmailLayout = (LinearLayout) view.findViewById(R.id.hideEmailLayout);
        linearLayoutList.add(hideEmailLayout);
        hideEmailTitle = (TextView) view.findViewById(R.id.hideEmailTitle);
        hideEmailCheckBox = (CheckBox) view.findViewById(R.id.hideEmailCheckBox);
        receiveNewsLayout = (LinearLayout) view.findViewById(R.id.receiveNewsLayout);
        linearLayoutList.add(receiveNewsLayout);
        receiveNewsTitle = (TextView) view.findViewById(R.id.receiveNewsTitle);
        receiveNewsCheckBox = (CheckBox) view.findViewById(R.id.receiveNewsCheckBox);

        // countryLayout is looked up but, unlike the other rows, is not added to linearLayoutList.
        countryLayout = (LinearLayout) view.findViewById(R.id.countryLayout);
        SpTextInputEditText countrySelectorInput = (SpTextInputEditText) view.findViewById(R.id.countrySelector);
        // Typing is turned off so the country can only come from the selection dialog.
        countrySelectorInput.setEditable(false);
        countryListSelector = new SpListSelector(CountrySelectionDialog.getCountryOptions(fragment.getContext()), countrySelectorInput);
        // Each time the selector asks for its dialog, a new CountrySelectionDialog is built around
        // it, and the chosen code becomes the selected key; the callback returns Unit.INSTANCE
        // because it implements a Kotlin function type.
        countryListSelector.setOnDialogShowListener((selector) -> new CountrySelectionDialog(fragment.getContext(), selector, countryCodeResult -> {
            countryListSelector.setSelectedKey(countryCodeResult);
            return Unit.INSTANCE;
        }).show());
        stateLayout = (LinearLayout) view.findViewById(R.id.stateLayout);
        linearLayoutList.add(stateLayout);
        stateTitle = (SpTextInputLayout) view.findViewById(R.id.stateTitle);
        stateEdit = (SpTextInputEditText) view.findViewById(R.id.stateEdit);
        stateEdit.setOnLongClickListener(new MiscMethods.LongClickCopyListener(fragment.getString(R.string.state)));
        cityLayout = (LinearLayout) view.findViewById(R.id.cityLayout);
        linearLayoutList.add(cityLayout);
        cityTitle = (SpTextInputLayout) view.findViewById(R.id.cityTitle);
        cityEdit = (SpTextInputEditText) view.findViewById(R.id.cityEdit);
        cityEdit.setOnLongClickListener(new MiscMethods.LongClickCopyListener(fragment.getString(R.string.city)));
        zipLayout = (LinearLayout) view.findViewById(R.id.zipLayout);
        linearLayoutList.add(zipLayout);
        zipTitle = (SpTextInputLayout) view.findViewById(R.id.zipTitle);
        zipEdit = (SpTextInputEditText) view.findViewById(R.id.zipEdit);
        zipEdit.setOnLongClickListener(new MiscMethods.LongClickCopyListener(fragment.getString(R.string.zip)));
        address1Layout = (LinearLayout) view.findViewById(R.id.address1Layout);
        linearLayoutList.add(address1Layout);
        address1Title = (SpTextInputLayout) view.findViewById(R.id.address1Title);
        address1Edit = (SpTextInputEditText) view.findViewById(R.id.address1Edit);
        address1Edit.setOnLongClickListener(new MiscMethods.LongClickCopyListener(fragment.getString(R.string.address)));
        address2Layout = (LinearLayout) view.findViewById(R.id.address2Layout);
        linearLayoutList.add(address2Layout);
        address2Title = (SpTextInputLayout) view.findViewById(R.id.address2Title);
        address2Edit = (SpTextInputEditText) view.findViewById(R.id.address2Edit);
        address2Edit.setOnLongClickListener(new MiscMethods.LongClickCopyListener(fragment.getString(R.string.address)));
        timezoneLayout = (LinearLayout) view.findViewById(R.id.timezoneLayout);
        linearLayoutList.add(timezoneLayout);
        timezoneTitle = (SpTextInputLayout) view.findViewById(R.id.timezoneTitle);

        SpTextInputEditText spinnerInput = (SpTextInputEditText) view.findViewById(R.id.timezoneSpinner);
        spinnerInput.setEditable(false);
        timezoneListSelector = new SpListSelector(TimezoneSelectionDialog.getTimezoneOptions(fragment.getContext()), spinnerInput);
        // The listener gets the current key as a string: null or "" becomes a null id, otherwise
        // it is parsed, so "12" opens the dialog with 12 preselected. A key that is not numeric
        // would throw NumberFormatException here.
        timezoneListSelector.setOnDialogShowListener(timezoneId -> {
            Integer typedTimezoneId = timezoneId != null && !timezoneId.isEmpty() ? Integer.parseInt(timezoneId) : null;
            new TimezoneSelectionDialog(fragment.getContext(), typedTimezoneId, timezoneIdResult -> {
                // The dialog's Integer result is turned back into the string key form, e.g. 12 →
                // "12"; a null result is passed on as a null key.
                String selectedTimezoneId = timezoneIdResult != null ? String.valueOf(timezoneIdResult) : null;
                timezoneListSelector.setSelectedKey(selectedTimezoneId);
                return Unit.INSTANCE;
            }).show();
        });
    }

    @Override
    public void updateWithIdentity(Identity identity) {
        // Each helper call gets the stored value, the input to fill and the row holding it.
        IdentityFieldUtils.updateTextDetail(identity.getHomePhone(), hPhoneEdit, hPhoneLayout);
        IdentityFieldUtils.updateTextDetail(identity.getMobilePhone(), mPhoneEdit, mPhoneLayout);
        IdentityFieldUtils.updateTextDetail(identity.getFax(), faxEdit, faxLayout);
        IdentityFieldUtils.updateTextDetail(identity.getWebsiteContact(), webEdit, webLayout);
        IdentityFieldUtils.updateTextDetail(identity.getEmailContact(), emailEdit, emailLayout);
        // The two flags go to check boxes through the boolean variant of the helper.
        IdentityFieldUtils.updateBoolDetail(identity.getHideEmail(), hideEmailCheckBox, hideEmailLayout);
        IdentityFieldUtils.updateBoolDetail(identity.getReceiveNews(), receiveNewsCheckBox, receiveNewsLayout);
        String countryCode = identity.getCountry();
        IdentityFieldUtils.updateListSelectorDetail(countryCode, countryListSelector, countryLayout);
        IdentityFieldUtils.updateTextDetail(identity.getState(), stateEdit, stateLayout);
        IdentityFieldUtils.updateTextDetail(identity.getCity(), cityEdit, cityLayout);
        IdentityFieldUtils.updateTextDetail(identity.getZip(), zipEdit, zipLayout);
        IdentityFieldUtils.updateTextDetail(identity.getAddressLine1(), address1Edit, address1Layout);
        IdentityFieldUtils.updateTextDetail(identity.getAddressLine2(), address2Edit, address2Layout);
        // The Integer timezone is turned into the same string key form the selector uses, e.g. 7 →
        // "7"; null stays null.
        String timezone = identity.getTimezone() != null ? String.valueOf(identity.getTimezone()) : null;
        IdentityFieldUtils.updateListSelectorDetail(timezone, timezoneListSelector, timezoneLayout);
    }

    @Override
    public void updateViewEditable(boolean isEditable) {
        expandingHeaderWrapper.setEditable(isEditable);

        hPhoneEdit.setEditable(isEditable);
        mPhoneEdit.setEditable(isEditable);
        faxEdit.setEditable(isEditable);
        webEdit.setEditable(isEditable);
        emailEdit.setEditable(isEditable);
        // Check boxes have no setEditable, so they and their titles are switched on or off through
        // the helper pair instead.
        if (isEditable) {
            IdentityFieldUtils.enableBoolDetail(hideEmailTitle, hideEmailCheckBox);
            IdentityFieldUtils.enableBoolDetail(receiveNewsTitle, receiveNewsCheckBox);
        } else {
            IdentityFieldUtils.disableBoolDetail(hideEmailTitle, hideEmailCheckBox);
            IdentityFieldUtils.disableBoolDetail(receiveNewsTitle, receiveNewsCheckBox);
        }

        stateEdit.setEditable(isEditable);
        cityEdit.setEditable(isEditable);
        zipEdit.setEditable(isEditable);
        address1Edit.setEditable(isEditable);
        address2Edit.setEditable(isEditable);

        // Turning off clicks on the selector views is what stops the country and timezone dialogs
        // from opening in read-only mode.
        timezoneListSelector.getSelector().setClickable(isEditable);
        countryListSelector.getSelector().setClickable(isEditable);

        // Only in edit mode are the rows marked always present, so empty fields can be filled in;
        // switching back to read-only does not undo this here.
        if (isEditable) {
            IdentityFieldUtils.setAlwaysPresent(hPhoneLayout);
            IdentityFieldUtils.setAlwaysPresent(mPhoneLayout);
            IdentityFieldUtils.setAlwaysPresent(emailLayout);
            IdentityFieldUtils.setAlwaysPresent(faxLayout);
            IdentityFieldUtils.setAlwaysPresent(webLayout);

            IdentityFieldUtils.setAlwaysPresent(address1Layout);
            IdentityFieldUtils.setAlwaysPresent(address2Layout);
            IdentityFieldUtils.setAlwaysPresent(cityLayout);
            IdentityFieldUtils.setAlwaysPresent(zipLayout);

            IdentityFieldUtils.setAlwaysPresent(countryLayout);
            IdentityFieldUtils.setAlwaysPresent(stateLayout);
            IdentityFieldUtils.setAlwaysPresent(hideEmailLayout);
            IdentityFieldUtils.setAlwaysPresent(receiveNewsLayout);
            IdentityFieldUtils.setAlwaysPresent(timezoneLayout);
        }
    }

    @Override
    public void processDetailsVisibility() {
        // The result is threaded through every call, each taking the previous result and returning
        // the next. The final value tells the header about all listed rows; country is not among
        // them.
        IdentityFieldUtils.ProcessDetailsVisibilityResult result = new IdentityFieldUtils.ProcessDetailsVisibilityResult();

        result = IdentityFieldUtils.processDetailVisibility(hPhoneLayout, hPhoneTitle, result);
        result = IdentityFieldUtils.processDetailVisibility(mPhoneLayout, mPhoneTitle, result);
        result = IdentityFieldUtils.processDetailVisibility(faxLayout, faxTitle, result);
        result = IdentityFieldUtils.processDetailVisibility(webLayout, webTitle, result);
        result = IdentityFieldUtils.processDetailVisibility(emailLayout, emailTitle, result);
        result = IdentityFieldUtils.processDetailVisibility(hideEmailLayout, hideEmailTitle, result);
        result = IdentityFieldUtils.processDetailVisibility(receiveNewsLayout, receiveNewsTitle, result);

        result = IdentityFieldUtils.processDetailVisibility(stateLayout, stateTitle, result);
        result = IdentityFieldUtils.processDetailVisibility(cityLayout, cityTitle, result);
        result = IdentityFieldUtils.processDetailVisibility(zipLayout, zipTitle, result);
        result = IdentityFieldUtils.processDetailVisibility(address1Layout, address1Title, result);
        result = IdentityFieldUtils.processDetailVisibility(address2Layout, address2Title, result);
        result = IdentityFieldUtils.processDetailVisibility(timezoneLayout, timezoneTitle, result);

        expandingHeaderWrapper.updateFromFields(result);
    }
    @Override
    public Identity loadIdentity(Identity identity) {
        // Working on a clone leaves the caller's Identity untouched until the returned copy is
        // used.
        Identity newIdentity = (Identity) identity.cloneSPItem();
        // Cleared inputs are stored as empty strings, not null, since the text is always converted
        // with toString.
        newIdentity.setHomePhone(hPhoneEdit.getText().toString());
        newIdentity.setMobilePhone(mPhoneEdit.getText().toString());
        newIdentity.setFax(faxEdit.getText().toString());
        newIdentity.setWebsiteContact(webEdit.getText().toString());
        newIdentity.setEmailContact(emailEdit.getText().toString());
        newIdentity.setHideEmail(hideEmailCheckBox.isChecked());
        newIdentity.setReceiveNews(receiveNewsCheckBox.isChecked());
        // The country key goes through getKeyOrEmpty rather than being stored as is.
        newIdentity.setCountry(CountrySelectionDialog.getKeyOrEmpty(countryListSelector.getSelectedKey()));
        newIdentity.setCity(cityEdit.getText().toString());
        newIdentity.setZip(zipEdit.getText().toString());
        newIdentity.setAddressLine1(address1Edit.getText().toString());
        newIdentity.setAddressLine2(address2Edit.getText().toString());
        newIdentity.setState(stateEdit.getText().toString());

        String selectedKey = timezoneListSelector.getSelectedKey();
        // A null or empty key stores no timezone, while "7" stores 7. The parse matches the string
        // form written by updateWithIdentity and the dialog callback.
        newIdentity.setTimezone(selectedKey != null && !selectedKey.isEmpty() ? Integer.parseInt(selectedKey) : null);

        return newIdentity;
    }
}
