/*
 * Presents the business part of an identity as nine text fields: company, department, job title,
 * work phone, work email, website, VAT number, registration ID and IBAN. bind must run first,
 * because it looks up every edit, row layout and title view and builds the section header
 * presenter that the other methods use. onInsets copies an Identity's values into the edits, and
 * applyWindowInsets copies them back into a clone as encoded bytes. setSelected switches the form
 * between viewing and editing, and onReset gathers each row's state and reports it to the header.
 */
package unnamed;

import com.cyvatro.android.model.id.Identity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.cyvatro.android.core.enc.XHelper;
import com.cyvatro.android.widget.SpTextInputEditText;
import com.cyvatro.android.widget.SpTextInputLayout;

public final class BusinessInfoSection extends ViewPresenter
{
	/**
	 * Each of the nine fields has an edit, a row layout and a title view, all assigned in bind and
	 * null until it runs.
	 */
	public SpTextInputEditText companyEdit;
	public SpTextInputEditText departmentEdit;
	public SpTextInputEditText jobEdit;
	public SpTextInputEditText workPhoneEdit;
	public SpTextInputEditText workEmailEdit;
	public SpTextInputEditText workWebEdit;
	public SpTextInputEditText vatEdit;
	public SpTextInputEditText regIdEdit;
	public SpTextInputEditText ibanEdit;
	/**
	 * Row layouts; bind adds each one to the inherited listeners collection, onReset reads them
	 * and setSelected changes their visibility.
	 */
	public LinearLayout companyLayout;
	public LinearLayout departmentLayout;
	public LinearLayout jobLayout;
	public LinearLayout workPhoneLayout;
	public LinearLayout workEmailLayout;
	public LinearLayout workWebLayout;
	public LinearLayout vatLayout;
	public LinearLayout regIdLayout;
	public LinearLayout ibanLayout;
	/**
	 * Title views, each paired with its row layout when onReset collects state.
	 */
	public SpTextInputLayout companyTitle;
	public SpTextInputLayout departmentTitle;
	public SpTextInputLayout jobTitle;
	public SpTextInputLayout workPhoneTitle;
	public SpTextInputLayout workEmailTitle;
	public SpTextInputLayout workWebTitle;
	public SpTextInputLayout vatTitle;
	public SpTextInputLayout regIdTitle;
	public SpTextInputLayout ibanTitle;

	@Override
	public final void bind(View view) {
		HostFragment fragment = host;
		FragmentActivity activity = fragment.hostActivity();

		View headerCheckBox = view.findViewById(ViewIds.businessCheckBox);
		LinearLayout headerLayout = (LinearLayout) view.findViewById(ViewIds.businessLayout);

		// The header is built from the host's activity with the business icon and label; onReset
		// and setSelected reach it through presenter.
		presenter = new SectionHeaderHolder(activity, headerCheckBox, headerLayout, DrawableResources.icon_identity_business, StringResourceIds.business);

		this.companyLayout = (LinearLayout) view.findViewById(ViewIds.companyLayout);
		listeners.add(companyLayout);

		this.companyTitle = (SpTextInputLayout) view.findViewById(ViewIds.companyTitle);

		this.companyEdit = (SpTextInputEditText) view.findViewById(ViewIds.companyEdit);
		fragment.resolveString(StringResourceIds.company);
		companyEdit.setOnLongClickListener(new FieldLongClickListener());

		this.departmentLayout = (LinearLayout) view.findViewById(ViewIds.departmentLayout);
		listeners.add(departmentLayout);

		this.departmentTitle = (SpTextInputLayout) view.findViewById(ViewIds.departmentTitle);

		this.departmentEdit = (SpTextInputEditText) view.findViewById(ViewIds.departmentEdit);
		fragment.resolveString(StringResourceIds.department);
		departmentEdit.setOnLongClickListener(new FieldLongClickListener());

		this.jobLayout = (LinearLayout) view.findViewById(ViewIds.jobLayout);
		listeners.add(jobLayout);

		this.jobTitle = (SpTextInputLayout) view.findViewById(ViewIds.jobTitle);

		this.jobEdit = (SpTextInputEditText) view.findViewById(ViewIds.jobEdit);
		fragment.resolveString(StringResourceIds.job_title);
		jobEdit.setOnLongClickListener(new FieldLongClickListener());

		this.workPhoneLayout = (LinearLayout) view.findViewById(ViewIds.workPhoneLayout);
		listeners.add(workPhoneLayout);

		this.workPhoneTitle = (SpTextInputLayout) view.findViewById(ViewIds.workPhoneTitle);

		this.workPhoneEdit = (SpTextInputEditText) view.findViewById(ViewIds.workPhoneEdit);
		fragment.resolveString(StringResourceIds.work_phone);
		workPhoneEdit.setOnLongClickListener(new FieldLongClickListener());
		// Only the work phone edit also gets a PhoneTextWatcher, which runs on every change to its
		// text.
		workPhoneEdit.addTextChangedListener(new PhoneTextWatcher());

		this.workEmailLayout = (LinearLayout) view.findViewById(ViewIds.workEmailLayout);
		listeners.add(workEmailLayout);

		this.workEmailTitle = (SpTextInputLayout) view.findViewById(ViewIds.workEmailTitle);

		this.workEmailEdit = (SpTextInputEditText) view.findViewById(ViewIds.workEmailEdit);
		fragment.resolveString(StringResourceIds.work_email);
		workEmailEdit.setOnLongClickListener(new FieldLongClickListener());

		this.workWebLayout = (LinearLayout) view.findViewById(ViewIds.workWebLayout);
		listeners.add(workWebLayout);

		this.workWebTitle = (SpTextInputLayout) view.findViewById(ViewIds.workWebTitle);

		this.workWebEdit = (SpTextInputEditText) view.findViewById(ViewIds.workWebEdit);
		fragment.resolveString(StringResourceIds.work_website);
		workWebEdit.setOnLongClickListener(new FieldLongClickListener());

		this.vatLayout = (LinearLayout) view.findViewById(ViewIds.vatLayout);
		listeners.add(vatLayout);

		this.vatTitle = (SpTextInputLayout) view.findViewById(ViewIds.vatTitle);

		this.vatEdit = (SpTextInputEditText) view.findViewById(ViewIds.vatEdit);
		fragment.resolveString(StringResourceIds.vat_number);
		vatEdit.setOnLongClickListener(new FieldLongClickListener());

		this.regIdLayout = (LinearLayout) view.findViewById(ViewIds.regIdLayout);
		listeners.add(regIdLayout);

		this.regIdTitle = (SpTextInputLayout) view.findViewById(ViewIds.regIdTitle);

		this.regIdEdit = (SpTextInputEditText) view.findViewById(ViewIds.regIdEdit);
		fragment.resolveString(StringResourceIds.registration_id);
		regIdEdit.setOnLongClickListener(new FieldLongClickListener());

		this.ibanLayout = (LinearLayout) view.findViewById(ViewIds.ibanLayout);
		listeners.add(ibanLayout);

		this.ibanTitle = (SpTextInputLayout) view.findViewById(ViewIds.ibanTitle);

		this.ibanEdit = (SpTextInputEditText) view.findViewById(ViewIds.ibanEdit);
		fragment.resolveString(StringResourceIds.iban);
		ibanEdit.setOnLongClickListener(new FieldLongClickListener());
	}

	@Override
	public final void onReset() {
		CategorySection section = new CategorySection();

		SourceUtils.collectState(companyLayout, companyTitle, section);
		SourceUtils.collectState(departmentLayout, departmentTitle, section);
		SourceUtils.collectState(jobLayout, jobTitle, section);
		SourceUtils.collectState(workPhoneLayout, workPhoneTitle, section);
		SourceUtils.collectState(workEmailLayout, workEmailTitle, section);
		SourceUtils.collectState(workWebLayout, workWebTitle, section);
		SourceUtils.collectState(vatLayout, vatTitle, section);
		SourceUtils.collectState(regIdLayout, regIdTitle, section);
		SourceUtils.collectState(ibanLayout, ibanTitle, section);

		presenter.onSectionStateChanged(section);
	}

	@Override
	public final void setSelected(boolean selected) {
		presenter.setEditing(selected);
		companyEdit.setEditable(selected);
		departmentEdit.setEditable(selected);
		jobEdit.setEditable(selected);
		workPhoneEdit.setEditable(selected);
		workEmailEdit.setEditable(selected);
		workWebEdit.setEditable(selected);
		vatEdit.setEditable(selected);
		regIdEdit.setEditable(selected);
		ibanEdit.setEditable(selected);

		if(selected) {
			companyLayout.setVisibility(View.VISIBLE);
			departmentLayout.setVisibility(View.VISIBLE);
			jobLayout.setVisibility(View.VISIBLE);
			workPhoneLayout.setVisibility(View.VISIBLE);
			workEmailLayout.setVisibility(View.VISIBLE);
			workWebLayout.setVisibility(View.VISIBLE);
			vatLayout.setVisibility(View.VISIBLE);
			regIdLayout.setVisibility(View.VISIBLE);
			ibanLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public final void onInsets(Identity data) {
		SourceUtils.showValue(data.getCompanyName(), companyEdit, companyLayout);
		SourceUtils.showValue(data.getDepartment(), departmentEdit, departmentLayout);
		SourceUtils.showValue(data.getJobTitle(), jobEdit, jobLayout);
		SourceUtils.showValue(data.getWorkPhone(), workPhoneEdit, workPhoneLayout);
		SourceUtils.showValue(data.getWorkEmail(), workEmailEdit, workEmailLayout);
		SourceUtils.showValue(data.getWorkWebsite(), workWebEdit, workWebLayout);
		SourceUtils.showValue(data.getVatNumber(), vatEdit, vatLayout);
		SourceUtils.showValue(data.getRegistationID(), regIdEdit, regIdLayout);
		SourceUtils.showValue(data.getIban(), ibanEdit, ibanLayout);
	}

	@Override
	public final Identity applyWindowInsets(Identity profileData) {
		Identity result = (Identity) profileData.cloneSPItem();
		// Company and website text are encoded directly with XHelper.getXoredBytes; the other
		// seven fields go through EditTextUtils.xoredText.
		result.companyName = XHelper.getXoredBytes(companyEdit.getText().toString());
		result.department = EditTextUtils.xoredText(departmentEdit);
		result.jobTitle = EditTextUtils.xoredText(jobEdit);
		result.workPhone = EditTextUtils.xoredText(workPhoneEdit);
		result.workEmail = EditTextUtils.xoredText(workEmailEdit);
		// The website text passes through FileCopier.normalize before encoding, so the stored
		// value can differ from what was typed.
		result.workWebsite = XHelper.getXoredBytes(FileCopier.normalize(workWebEdit.getText().toString()));
		result.vatNumber = EditTextUtils.xoredText(vatEdit);
		result.registrationId = EditTextUtils.xoredText(regIdEdit);
		result.iban = EditTextUtils.xoredText(ibanEdit);
		return result;
	}

	/**
	 * The host given here is the fragment that bind reads as host and asks for its activity.
	 */
	public BusinessInfoSection(IdentityFragment host) {
		super(host);
	}
}
