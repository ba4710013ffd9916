/*
 * Binds the personal-details section of an identity screen (title, names, gender, language,
 * marital status, birthday, birthplace) to an Identity. onCreateView must run first: it looks up
 * every view, adds each row to the inherited linearLayoutList, and wires long-press listeners,
 * selection dialogs and the birthday picker. updateWithIdentity pushes an identity into the views
 * and updateViewEditable switches edit mode. processDetailsVisibility reports row visibility to
 * the header, and loadIdentity reads the views back into a clone. The birthday field carries the
 * chosen date between these calls, since the birth button holds only display text.
 */
package com.cyvatro.android.fragment.identity;

import android.view.View;
import android.widget.LinearLayout;

import com.selvalix.spdb.iface.enums.SPDBGender;
import com.selvalix.spdb.iface.enums.SPDBMStatus;
import com.cyvatro.android.R;
import com.cyvatro.android.dialogs.LocalDatePickerDialogHelper;
import com.cyvatro.android.dialogs.listdialog.GenderSelectionDialog;
import com.cyvatro.android.dialogs.listdialog.LanguageSelectionDialog;
import com.cyvatro.android.dialogs.listdialog.MaritalStatusSelectionDialog;
import com.cyvatro.android.dialogs.listdialog.SpListSelector;
import com.cyvatro.android.formats.Formats;
import com.cyvatro.android.misc.MiscMethods;
import com.cyvatro.android.model.id.Identity;
import com.cyvatro.android.widget.SpTextInputEditText;
import com.cyvatro.android.widget.SpTextInputLayout;

import kotlin.Unit;

import org.threeten.bp.LocalDate;

public class IdentityPersonViewsManager extends AbstractIdentityViewsManager {

    public LinearLayout fNameLayout, lNameLayout, midNameLayout, titleLayout, genderLayout, languageLayout, maritalStatusLayout, birthLayout, birthplaceLayout;
    public SpTextInputEditText fNameEdit, lNameEdit, midNameEdit, titleEdit, birthplaceEdit;
    public SpTextInputLayout fNameTitle, midNameTitle, lNameTitle, titleTitle, genderTitle, languageTitle, maritalStatusTitle, birthTitle, birthplaceTitle;
    public View deleteBirthdayButton;
    public SpTextInputEditText birthButton;
    public SpListSelector genderListSelector, languageListSelector, maritalListSelector;
    /**
     * The current birth date, or null when none is set. The picker, the delete button and
     * updateWithIdentity write it, and loadIdentity reads it, so it rather than birthButton's text
     * is what gets saved.
     */
    public LocalDate birthday = null;

    public IdentityPersonViewsManager(IdentityFragment fragment) {
        super(fragment);
    }

    @Override
    public void onCreateView(View v) {
        // Every other method dereferences expandingHeaderWrapper, so it must be built here, from
        // the personal checkbox and layout, before any of them runs.
        expandingHeaderWrapper = new ExpandingHeaderWrapper(fragment.getActivity(), v.findViewById(R.id.personalCheckBox), v.findViewById(R.id.personalLayout), R.drawable.icon_identity_identity, R.string.person);

        fNameLayout = (LinearLayout) v.findViewById(R.id.firstNameLayout);
        linearLayoutList.add(fNameLayout);
        fNameTitle = v.findViewById(R.id.fNameTitle);
        fNameEdit = v.findViewById(R.id.fNameEditText);
        // The long-press listener is given the localized field name as its label; the other text
        // fields below follow the same pattern with their own names.
        fNameEdit.setOnLongClickListener(new MiscMethods.LongClickCopyListener(fragment.getString(R.string.first_name)));

        titleLayout = v.findViewById(R.id.titleLayout);
        linearLayoutList.add(titleLayout);
        titleTitle = v.findViewById(R.id.titleTitle);
        titleEdit = v.findViewById(R.id.titleEdit);
        titleEdit.setOnLongClickListener(new MiscMethods.LongClickCopyListener(fragment.getString(R.string.title)));

        midNameLayout = v.findViewById(R.id.midNameLayout);
        linearLayoutList.add(midNameLayout);
        midNameTitle = v.findViewById(R.id.midNameTitle);
        midNameEdit = v.findViewById(R.id.midNameEdit);
        midNameEdit.setOnLongClickListener(new MiscMethods.LongClickCopyListener(fragment.getString(R.string.middle_name)));

        lNameLayout = v.findViewById(R.id.lastNameLayout);
        linearLayoutList.add(lNameLayout);
        lNameTitle = v.findViewById(R.id.lNameTitle);
        lNameEdit = v.findViewById(R.id.lNameEditText);
        lNameEdit.setOnLongClickListener(new MiscMethods.LongClickCopyListener(fragment.getString(R.string.last_name)));

        genderLayout = v.findViewById(R.id.genderLayout);
        linearLayoutList.add(genderLayout);
        genderTitle = v.findViewById(R.id.genderTitle);
        SpTextInputEditText genderSelector = v.findViewById(R.id.genderSelector);
        // Selector fields are made non-editable so their value can change only through the list
        // dialog.
        genderSelector.setEditable(false);
        // SpListSelector pairs the option list with the text field. When its dialog is due, the
        // listener gets the current option and opens GenderSelectionDialog preset to it. The
        // dialog's callback writes the pick back through setSelectedKey and returns Unit.INSTANCE
        // to satisfy the Kotlin function type.
        genderListSelector = new SpListSelector(GenderSelectionDialog.getGenderOptions(fragment.getContext()), genderSelector);
        genderListSelector.setOnDialogShowListener(selectedGenderOption -> new GenderSelectionDialog(fragment.getContext(), selectedGenderOption, newGenderOption -> {
            genderListSelector.setSelectedKey(newGenderOption);
            return Unit.INSTANCE;
        }).show());

        languageLayout = v.findViewById(R.id.languageLayout);
        linearLayoutList.add(languageLayout);
        languageTitle = v.findViewById(R.id.languageTitle);
        SpTextInputEditText languageSelector = v.findViewById(R.id.languageSelector);
        languageSelector.setEditable(false);
        languageListSelector = new SpListSelector(LanguageSelectionDialog.getLanguageOptions(fragment.getContext()), languageSelector);
        // This is the same wiring as gender, using the language options and dialog.
        languageListSelector.setOnDialogShowListener(selectedLanguageOption -> new LanguageSelectionDialog(fragment.getContext(), selectedLanguageOption, newLanguageOption -> {
            languageListSelector.setSelectedKey(newLanguageOption);
            return Unit.INSTANCE;
        }).show());

        maritalStatusLayout = v.findViewById(R.id.maritalStatusLayout);
        linearLayoutList.add(maritalStatusLayout);
        maritalStatusTitle = v.findViewById(R.id.maritalStatusTitle);
        SpTextInputEditText maritalStatusSelector = v.findViewById(R.id.maritalStatusSelector);
        maritalStatusSelector.setEditable(false);
        maritalListSelector = new SpListSelector(MaritalStatusSelectionDialog.getMaritalStatusOptions(fragment.getContext()), maritalStatusSelector);
        // This is the same wiring as gender, using the marital status options and dialog.
        maritalListSelector.setOnDialogShowListener(selectedMaritalStatusOption -> new MaritalStatusSelectionDialog(fragment.getContext(), selectedMaritalStatusOption, newMaritalStatusOption -> {
            maritalListSelector.setSelectedKey(newMaritalStatusOption);
            return Unit.INSTANCE;
        }).show());

        birthLayout = v.findViewById(R.id.birthLayout);
        linearLayoutList.add(birthLayout);
        birthTitle = v.findViewById(R.id.birthTitle);

        birthButton = v.findViewById(R.id.birthButton);
        deleteBirthdayButton = v.findViewById(R.id.deleteBirthdayButton);
        // Clearing resets birthday to null and restores the placeholder text, so a later
        // loadIdentity stores no birth date.
        deleteBirthdayButton.setOnClickListener(v1 -> {
            birthday = null;
            birthButton.setText(fragment.getResources().getString(R.string.set_birthday));
        });
        birthButton.setOnClickListener(v12 -> {
            // The picker starts at today's date when no birthday is set yet
            LocalDate localDate = birthday == null ? LocalDate.now() : birthday;
            // On pick, the date is stored in birthday and shown with the shared app date
            // formatter.
            LocalDatePickerDialogHelper.showLocalDatePickerDialog(fragment.getActivity(), localDate, selectedDate -> {
                birthday = selectedDate;
                birthButton.setText(selectedDate.format(Formats.INSTANCE.getLocalDateFormatter()));
                return null;
            });
        });

        birthplaceLayout = v.findViewById(R.id.birthplaceLayout);
        linearLayoutList.add(birthplaceLayout);
        birthplaceTitle = v.findViewById(R.id.birthplaceTitle);
        birthplaceEdit = v.findViewById(R.id.birthplaceEdit);
        birthplaceEdit.setOnLongClickListener(new MiscMethods.LongClickCopyListener(fragment.getString(R.string.birthplace)));
    }

    @Override
    public void updateWithIdentity(Identity identity) {
        IdentityFieldUtils.updateTextDetail(identity.getTitle(), titleEdit, titleLayout);
        IdentityFieldUtils.updateTextDetail(identity.getFirstName(), fNameEdit, fNameLayout);
        IdentityFieldUtils.updateTextDetail(identity.getMiddleName(), midNameEdit, midNameLayout);
        IdentityFieldUtils.updateTextDetail(identity.getLastName(), lNameEdit, lNameLayout);
        // Enums are passed as their name() strings, the key form the selectors use; a null gender
        // becomes a null key instead of throwing. Language is already a string.
        IdentityFieldUtils.updateListSelectorDetail(identity.getGender() != null ? identity.getGender().name() : null, genderListSelector, genderLayout);
        IdentityFieldUtils.updateListSelectorDetail(identity.getLanguage(), languageListSelector, languageLayout);
        IdentityFieldUtils.updateListSelectorDetail(identity.getMaritalStatus() != null ? identity.getMaritalStatus().name() : null, maritalListSelector, maritalStatusLayout);

        // The birthday is handled inline because it is a LocalDate shown on a button. With a date,
        // the row is shown with formatted text. Without one, birthday is reset and the row hidden,
        // so a date left from a previous identity cannot reach loadIdentity.
        if (identity.getBirthDate() != null) {
            birthday = identity.getBirthDate();
            birthButton.setText(birthday.format(Formats.INSTANCE.getLocalDateFormatter()));
            birthLayout.setVisibility(View.VISIBLE);
        } else {
            birthday = null;
            birthButton.setText(fragment.getResources().getString(R.string.set_birthday));
            birthLayout.setVisibility(View.GONE);
        }

        IdentityFieldUtils.updateTextDetail(identity.getBirthPlace(), birthplaceEdit, birthplaceLayout);
    }

    @Override
    public void updateViewEditable(boolean editable) {
        expandingHeaderWrapper.setEditable(editable);
        titleEdit.setEditable(editable);
        fNameEdit.setEditable(editable);
        midNameEdit.setEditable(editable);
        lNameEdit.setEditable(editable);
        // Selectors are locked by making their field unclickable; their text is already
        // non-editable from onCreateView.
        genderListSelector.getSelector().setClickable(editable);
        languageListSelector.getSelector().setClickable(editable);
        maritalListSelector.getSelector().setClickable(editable);
        birthButton.setEnabled(editable);
        IdentityFieldUtils.setVisibleWhenEditable(deleteBirthdayButton, editable);
        birthplaceEdit.setEditable(editable);

        // In edit mode every row is passed to setAlwaysPresent. In read-only mode only the three
        // selector rows get their visibility recomputed here; the text and birthday rows keep what
        // updateWithIdentity set.
        if (editable) {
            IdentityFieldUtils.setAlwaysPresent(titleLayout);
            IdentityFieldUtils.setAlwaysPresent(fNameLayout);
            IdentityFieldUtils.setAlwaysPresent(midNameLayout);
            IdentityFieldUtils.setAlwaysPresent(lNameLayout);
            IdentityFieldUtils.setAlwaysPresent(birthLayout);
            IdentityFieldUtils.setAlwaysPresent(birthplaceLayout);
            IdentityFieldUtils.setAlwaysPresent(genderLayout);
            IdentityFieldUtils.setAlwaysPresent(languageLayout);
            IdentityFieldUtils.setAlwaysPresent(maritalStatusLayout);
        } else {
            String selectedGenderKey = genderListSelector.getSelectedKey();
            // An "unknown" gender counts as no value: a key of null, "", or the name of
            // spdb_grUnknown hides the row, and any other key shows it.
            if (selectedGenderKey == null || selectedGenderKey.isEmpty() || selectedGenderKey.equals(SPDBGender.spdb_grUnknown.name())) {
                genderLayout.setVisibility(View.GONE);
            } else {
                genderLayout.setVisibility(View.VISIBLE);
            }

            String selectedLanguageKey = languageListSelector.getSelectedKey();
            // Language has no unknown sentinel, so only a null or empty key hides its row.
            if (selectedLanguageKey == null || selectedLanguageKey.isEmpty()) {
                languageLayout.setVisibility(View.GONE);
            } else {
                languageLayout.setVisibility(View.VISIBLE);
            }

            String selectedMaritalKey = maritalListSelector.getSelectedKey();
            // As with gender, a key equal to the name of spdb_msUnknown is treated like a missing
            // value and hides the row.
            if (selectedMaritalKey == null || selectedMaritalKey.isEmpty() || selectedMaritalKey.equals(SPDBMStatus.spdb_msUnknown.name())) {
                maritalStatusLayout.setVisibility(View.GONE);
            } else {
                maritalStatusLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void processDetailsVisibility() {
        // One result object is threaded through the rows in display order: each call takes the
        // previous result and returns the one to carry forward. The final value goes to the
        // header's updateFromFields.
        IdentityFieldUtils.ProcessDetailsVisibilityResult result = new IdentityFieldUtils.ProcessDetailsVisibilityResult();
        result = IdentityFieldUtils.processDetailVisibility(titleLayout, titleTitle, result);
        result = IdentityFieldUtils.processDetailVisibility(fNameLayout, fNameTitle, result);
        result = IdentityFieldUtils.processDetailVisibility(midNameLayout, midNameTitle, result);
        result = IdentityFieldUtils.processDetailVisibility(lNameLayout, lNameTitle, result);
        result = IdentityFieldUtils.processDetailVisibility(genderLayout, genderTitle, result);
        result = IdentityFieldUtils.processDetailVisibility(languageLayout, languageTitle, result);
        result = IdentityFieldUtils.processDetailVisibility(maritalStatusLayout, maritalStatusTitle, result);
        result = IdentityFieldUtils.processDetailVisibility(birthLayout, birthTitle, result);
        result = IdentityFieldUtils.processDetailVisibility(birthplaceLayout, birthplaceTitle, result);
        expandingHeaderWrapper.updateFromFields(result);
    }

    @Override
    public Identity loadIdentity(Identity identity) {
        // Setters act on the object returned by cloneSPItem, not on the argument. Only the person
        // fields are overwritten from the views; all other fields keep their cloned values.
        Identity newIdentity = (Identity) identity.cloneSPItem();
        newIdentity.setTitle(titleEdit.getText().toString());
        newIdentity.setFirstName(fNameEdit.getText().toString());
        newIdentity.setMiddleName(midNameEdit.getText().toString());
        newIdentity.setLastName(lNameEdit.getText().toString());
        // Selector keys map back through each dialog's helper: fromKey for the gender and marital
        // status enums, getKeyOrEmpty for the language string.
        newIdentity.setGender(GenderSelectionDialog.fromKey(genderListSelector.getSelectedKey()));
        newIdentity.setLanguage(LanguageSelectionDialog.getKeyOrEmpty(languageListSelector.getSelectedKey()));
        newIdentity.setMaritalStatus(MaritalStatusSelectionDialog.fromKey(maritalListSelector.getSelectedKey()));
        // A null birthday is stored as is, which clears the birth date.
        newIdentity.setBirthDate(birthday);
        newIdentity.setBirthPlace(birthplaceEdit.getText().toString());
        return newIdentity;
    }
}
