/*
 * Shows and edits the business details of an identity through nine text fields (company,
 * department, job title, work phone, work email, work website, VAT number, registration id and
 * IBAN). onCreateView binds each field's row, title and edit text, registers each row in
 * linearLayoutList and attaches a long-click copy listener labelled with the field's name.
 * updateWithIdentity fills the fields, updateViewEditable switches them between viewing and
 * editing, and processDetailsVisibility turns the count of visible rows into the header's empty
 * state. loadIdentity copies the edited text back onto a clone of the identity. Every method walks
 * the nine fields in the same order, so adding a field means extending each of them.
 */
package com.cyvatro.android.fragment.identity;

import android.view.View;
import android.widget.LinearLayout;

import com.cyvatro.android.R;
import com.cyvatro.android.misc.MiscMethods;
import com.cyvatro.android.misc.PhoneNumberFormatter;
import com.cyvatro.android.model.id.Identity;
import com.cyvatro.android.widget.SpTextInputEditText;
import com.cyvatro.android.widget.SpTextInputLayout;

public class IdentityBusinessViewsManager extends AbstractIdentityViewsManager {

  /**
   * Each field uses three views: the edit text holding the value, the row LinearLayout registered
   * in linearLayoutList, and the SpTextInputLayout title used for the editability and visibility
   * checks.
   */
  public SpTextInputEditText companyEdit;
  public LinearLayout companyLayout;
  public SpTextInputLayout companyTitle;
  public SpTextInputEditText departmentEdit;
  public LinearLayout departmentLayout;
  public SpTextInputLayout departmentTitle;
  public SpTextInputEditText jobEdit;
  public LinearLayout jobLayout;
  public SpTextInputLayout jobTitle;
  public SpTextInputEditText phoneEdit;
  public LinearLayout phoneLayout;
  public SpTextInputLayout phoneTitle;
  public SpTextInputEditText emailEdit;
  public LinearLayout emailLayout;
  public SpTextInputLayout emailTitle;
  public SpTextInputEditText webEdit;
  public LinearLayout webLayout;
  public SpTextInputLayout webTitle;
  public SpTextInputEditText vatEdit;
  public LinearLayout vatLayout;
  public SpTextInputLayout vatTitle;
  public SpTextInputEditText regIdEdit;
  public LinearLayout regIdLayout;
  public SpTextInputLayout regIdTitle;
  public SpTextInputEditText ibanEdit;
  public LinearLayout ibanLayout;
  public SpTextInputLayout ibanTitle;

  public IdentityBusinessViewsManager(IdentityFragment identityFragment) {
    super(identityFragment);
  }

  @Override
  public void onCreateView(View view) {
    // The header is created before the fields because updateViewEditable and
    // processDetailsVisibility call it; businessLayout is the layout it recolours.
    expandingHeaderWrapper = new ExpandingHeaderWrapper(fragment.getActivity(),
        view.findViewById(R.id.businessCheckBox),
        (LinearLayout) view.findViewById(R.id.businessLayout), R.drawable.icon_identity_business,
        R.string.business);

    companyLayout = (LinearLayout) view.findViewById(R.id.companyLayout);
    // Each row is added to linearLayoutList right after its lookup, so the list keeps display
    // order; the other eight fields repeat this pattern.
    linearLayoutList.add(companyLayout);
    companyTitle = (SpTextInputLayout) view.findViewById(R.id.companyTitle);
    companyEdit = (SpTextInputEditText) view.findViewById(R.id.companyEdit);
    // The copy listener receives the field's display name, taken from the same string resource
    // that names the field elsewhere.
    companyEdit.setOnLongClickListener(new MiscMethods.LongClickCopyListener(fragment.getString(R.string.company)));

    departmentLayout = (LinearLayout) view.findViewById(R.id.departmentLayout);
    linearLayoutList.add(departmentLayout);
    departmentTitle = (SpTextInputLayout) view.findViewById(R.id.departmentTitle);
    departmentEdit = (SpTextInputEditText) view.findViewById(R.id.departmentEdit);
    departmentEdit.setOnLongClickListener(new MiscMethods.LongClickCopyListener(fragment.getString(R.string.department)));

    jobLayout = (LinearLayout) view.findViewById(R.id.jobLayout);
    linearLayoutList.add(jobLayout);
    jobTitle = (SpTextInputLayout) view.findViewById(R.id.jobTitle);
    jobEdit = (SpTextInputEditText) view.findViewById(R.id.jobEdit);
    jobEdit.setOnLongClickListener(new MiscMethods.LongClickCopyListener(fragment.getString(R.string.job_title)));

    // The work phone, email and website views use workPhone, workEmail and workWeb ids but are
    // stored in the phone, email and web fields.
    phoneLayout = (LinearLayout) view.findViewById(R.id.workPhoneLayout);
    linearLayoutList.add(phoneLayout);
    phoneTitle = (SpTextInputLayout) view.findViewById(R.id.workPhoneTitle);
    phoneEdit = (SpTextInputEditText) view.findViewById(R.id.workPhoneEdit);
    phoneEdit.setOnLongClickListener(new MiscMethods.LongClickCopyListener(fragment.getString(R.string.work_phone)));
    // PhoneNumberFormatter is a text watcher that runs on each text change of this field; no other
    // business field has one.
    phoneEdit.addTextChangedListener(new PhoneNumberFormatter());

    emailLayout = (LinearLayout) view.findViewById(R.id.workEmailLayout);
    linearLayoutList.add(emailLayout);
    emailTitle = (SpTextInputLayout) view.findViewById(R.id.workEmailTitle);
    emailEdit = (SpTextInputEditText) view.findViewById(R.id.workEmailEdit);
    emailEdit.setOnLongClickListener(new MiscMethods.LongClickCopyListener(fragment.getString(R.string.work_email)));

    webLayout = (LinearLayout) view.findViewById(R.id.workWebLayout);
    linearLayoutList.add(webLayout);
    webTitle = (SpTextInputLayout) view.findViewById(R.id.workWebTitle);
    webEdit = (SpTextInputEditText) view.findViewById(R.id.workWebEdit);
    webEdit.setOnLongClickListener(new MiscMethods.LongClickCopyListener(fragment.getString(R.string.work_website)));

    vatLayout = (LinearLayout) view.findViewById(R.id.vatLayout);
    linearLayoutList.add(vatLayout);
    vatTitle = (SpTextInputLayout) view.findViewById(R.id.vatTitle);
    vatEdit = (SpTextInputEditText) view.findViewById(R.id.vatEdit);
    vatEdit.setOnLongClickListener(new MiscMethods.LongClickCopyListener(fragment.getString(R.string.vat_number)));

    regIdLayout = (LinearLayout) view.findViewById(R.id.regIdLayout);
    linearLayoutList.add(regIdLayout);
    regIdTitle = (SpTextInputLayout) view.findViewById(R.id.regIdTitle);
    regIdEdit = (SpTextInputEditText) view.findViewById(R.id.regIdEdit);
    regIdEdit.setOnLongClickListener(new MiscMethods.LongClickCopyListener(fragment.getString(R.string.registration_id)));

    ibanLayout = (LinearLayout) view.findViewById(R.id.ibanLayout);
    linearLayoutList.add(ibanLayout);
    ibanTitle = (SpTextInputLayout) view.findViewById(R.id.ibanTitle);
    ibanEdit = (SpTextInputEditText) view.findViewById(R.id.ibanEdit);
    ibanEdit.setOnLongClickListener(new MiscMethods.LongClickCopyListener(fragment.getString(R.string.iban)));

  }

  @Override
  public void updateWithIdentity(Identity identity) {
    // Only the field values and their rows are passed here; the header's empty flag is not
    // touched, as processDetailsVisibility sets it.
    IdentityFieldUtils.updateTextDetail(identity.getCompanyName(), companyEdit, companyLayout);
    IdentityFieldUtils.updateTextDetail(identity.getDepartment(), departmentEdit, departmentLayout);
    IdentityFieldUtils.updateTextDetail(identity.getJobTitle(), jobEdit, jobLayout);
    IdentityFieldUtils.updateTextDetail(identity.getWorkPhone(), phoneEdit, phoneLayout);
    IdentityFieldUtils.updateTextDetail(identity.getWorkEmail(), emailEdit, emailLayout);
    IdentityFieldUtils.updateTextDetail(identity.getWorkWebsite(), webEdit, webLayout);
    IdentityFieldUtils.updateTextDetail(identity.getVatNumber(), vatEdit, vatLayout);
    IdentityFieldUtils.updateTextDetail(identity.getRegistationID(), regIdEdit, regIdLayout);
    IdentityFieldUtils.updateTextDetail(identity.getIban(), ibanEdit, ibanLayout);
  }

  @Override
  public void updateViewEditable(boolean editable) {
    // The header is switched first, then each title and edit pair, in declaration order.
    expandingHeaderWrapper.setEditable(editable);
    IdentityFieldUtils.setTextFieldEditable(companyTitle, companyEdit, editable);
    IdentityFieldUtils.setTextFieldEditable(departmentTitle, departmentEdit, editable);
    IdentityFieldUtils.setTextFieldEditable(jobTitle, jobEdit, editable);
    IdentityFieldUtils.setTextFieldEditable(phoneTitle, phoneEdit, editable);
    IdentityFieldUtils.setTextFieldEditable(emailTitle, emailEdit, editable);
    IdentityFieldUtils.setTextFieldEditable(webTitle, webEdit, editable);
    IdentityFieldUtils.setTextFieldEditable(vatTitle, vatEdit, editable);
    IdentityFieldUtils.setTextFieldEditable(regIdTitle, regIdEdit, editable);
    IdentityFieldUtils.setTextFieldEditable(ibanTitle, ibanEdit, editable);

    // Rows are passed to setAlwaysPresent only on entering edit mode; the non-editable case calls
    // nothing more here.
    if (editable) {
      IdentityFieldUtils.setAlwaysPresent(companyLayout);
      IdentityFieldUtils.setAlwaysPresent(departmentLayout);
      IdentityFieldUtils.setAlwaysPresent(jobLayout);
      IdentityFieldUtils.setAlwaysPresent(phoneLayout);
      IdentityFieldUtils.setAlwaysPresent(emailLayout);
      IdentityFieldUtils.setAlwaysPresent(webLayout);
      IdentityFieldUtils.setAlwaysPresent(vatLayout);
      IdentityFieldUtils.setAlwaysPresent(regIdLayout);
      IdentityFieldUtils.setAlwaysPresent(ibanLayout);
    }
  }

  @Override
  public void processDetailsVisibility() {
    // Each call receives the result returned by the previous one, so the counts accumulate across
    // all nine rows; for example, if only the company and IBAN rows count as visible,
    // visibleItemsCount is 2 and the header is non-empty, while 0 marks it empty.
    IdentityFieldUtils.ProcessDetailsVisibilityResult result = new IdentityFieldUtils.ProcessDetailsVisibilityResult();

    result = IdentityFieldUtils.processDetailVisibility(companyLayout, companyTitle, result);
    result = IdentityFieldUtils.processDetailVisibility(departmentLayout, departmentTitle, result);
    result = IdentityFieldUtils.processDetailVisibility(jobLayout, jobTitle, result);
    result = IdentityFieldUtils.processDetailVisibility(phoneLayout, phoneTitle, result);
    result = IdentityFieldUtils.processDetailVisibility(emailLayout, emailTitle, result);
    result = IdentityFieldUtils.processDetailVisibility(webLayout, webTitle, result);
    result = IdentityFieldUtils.processDetailVisibility(vatLayout, vatTitle, result);
    result = IdentityFieldUtils.processDetailVisibility(regIdLayout, regIdTitle, result);
    result = IdentityFieldUtils.processDetailVisibility(ibanLayout, ibanTitle, result);

    expandingHeaderWrapper.updateFromFields(result);
  }

  @Override
  public Identity loadIdentity(Identity identity) {
    // Setters are applied to the object returned by cloneSPItem, not to the argument; an empty
    // edit text stores an empty string, not null.
    Identity newIdentity = (Identity) identity.cloneSPItem();

    newIdentity.setCompanyName(companyEdit.getText().toString());
    newIdentity.setDepartment(departmentEdit.getText().toString());
    newIdentity.setJobTitle(jobEdit.getText().toString());
    newIdentity.setWorkPhone(phoneEdit.getText().toString());
    newIdentity.setWorkEmail(emailEdit.getText().toString());
    newIdentity.setWorkWebsite(webEdit.getText().toString());
    newIdentity.setVatNumber(vatEdit.getText().toString());
    newIdentity.setRegistationID(regIdEdit.getText().toString());
    newIdentity.setIban(ibanEdit.getText().toString());

    return newIdentity;
  }
}
