/*
 * Presents the contact section of an identity editor and moves values between its views and an
 * Identity. bind must run first, since it looks up every view, wires text watchers, long-click
 * copy listeners and the country and timezone selectors, and assigns the fields the other methods
 * use. onInsets writes an Identity into the views, applyWindowInsets reads them back into a copy
 * of the given Identity, setSelected switches between viewing and editing, and onReset gathers
 * each row's title, layout and visibility for the section header presenter.
 */
package unnamed;

import com.cyvatro.android.model.id.Identity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.cyvatro.android.core.enc.XHelper;
import com.cyvatro.android.widget.SpTextInputEditText;
import com.cyvatro.android.widget.SpTextInputLayout;

import java.util.ArrayList;

public final class ContactDetailsForm extends ViewPresenter {
  public LinearLayout address1Layout;
  public SpTextInputLayout address1Title;
  public SpTextInputEditText address1Edit;
  public LinearLayout address2Layout;
  public SpTextInputLayout address2Title;
  public SpTextInputEditText address2Edit;
  public LinearLayout cityLayout;
  public SpTextInputLayout cityTitle;
  public SpTextInputEditText cityEdit;
  public LinearLayout zipLayout;
  public SpTextInputLayout zipTitle;
  public SpTextInputEditText zipEdit;
  public LinearLayout stateLayout;
  public SpTextInputLayout stateTitle;
  public SpTextInputEditText stateEdit;
  public LinearLayout countryLayout;
  /**
   * Its context holds the chosen country as a String, which applyWindowInsets reads.
   */
  public ActionCallbackHolder countrySelector;
  public LinearLayout timezoneLayout;
  public SpTextInputLayout timezoneTitle;
  /**
   * Its context holds the chosen timezone as a String that applyWindowInsets parses to an Integer
   * and onInsets rebuilds with String.valueOf.
   */
  public ActionCallbackHolder timezoneSelector;
  public LinearLayout homePhoneLayout;
  public SpTextInputLayout homePhoneTitle;
  public SpTextInputEditText homePhoneEdit;
  public LinearLayout mobilePhoneLayout;
  public SpTextInputLayout mobilePhoneTitle;
  public SpTextInputEditText mobilePhoneEdit;
  public LinearLayout faxLayout;
  public SpTextInputLayout faxTitle;
  public SpTextInputEditText faxEdit;
  public LinearLayout websiteLayout;
  public SpTextInputLayout websiteTitle;
  public SpTextInputEditText websiteEdit;
  public LinearLayout emailLayout;
  public SpTextInputLayout emailTitle;
  public SpTextInputEditText emailEdit;
  public LinearLayout hideEmailLayout;
  public TextView hideEmailTitle;
  public CheckBox hideEmailCheckBox;
  public LinearLayout receiveNewsLayout;
  public TextView receiveNewsTitle;
  public CheckBox receiveNewsCheckBox;

  /**
   * The host fragment goes to ViewPresenter, and bind later uses it through host for the activity,
   * the locale and string loading.
   */
  public ContactDetailsForm(IdentityFragment host) {
    super(host);
  }

  @Override
  public Identity applyWindowInsets(final Identity holder) {
    // Writes into the object returned by cloneSPItem rather than into holder, then sets every
    // contact field from the current views.
    Identity data = (Identity) holder.cloneSPItem();
    // Home phone, website and country go through XHelper.getXoredBytes, while the other text
    // fields go through SourceUtils.textOrNull.
    data.homePhone = XHelper.getXoredBytes(homePhoneEdit.getText().toString());
    data.mobilePhone = SourceUtils.textOrNull(mobilePhoneEdit);
    data.fax = SourceUtils.textOrNull(faxEdit);
    // The website text passes through UrlUtils.normalize before it is encoded.
    data.websiteContact = XHelper.getXoredBytes(UrlUtils.normalize(websiteEdit.getText().toString()));
    data.emailContact = SourceUtils.textOrNull(emailEdit);
    // hideEmailCheckBox feeds hideEmail and receiveNewsCheckBox feeds receiveNews.
    // onInsets maps them back the same way, so change both directions together.
    data.hideEmail = hideEmailCheckBox.isChecked();
    data.receiveNews = receiveNewsCheckBox.isChecked();
    final String country = (String) countrySelector.context;
    // A country selector with nothing chosen yields null here, which is encoded as an empty string
    // rather than left null.
    data.country = XHelper.getXoredBytes(country == null ? "" : country);
    data.city = SourceUtils.textOrNull(cityEdit);
    data.zip = SourceUtils.textOrNull(zipEdit);
    data.addressLine1 = SourceUtils.textOrNull(address1Edit);
    data.addressLine2 = SourceUtils.textOrNull(address2Edit);
    data.state = SourceUtils.textOrNull(stateEdit);
    final String birthYear = (String)timezoneSelector.context;
    // A null or empty selection leaves timezone null; otherwise the text is parsed, so "3" becomes
    // 3, and text that parseInt cannot read throws NumberFormatException.
    data.timezone =
        birthYear == null || birthYear.isEmpty() ? null : Integer.valueOf(Integer.parseInt(birthYear));
    return data;
  }

  @Override
  public void bind(final View view) {
    final BaseFragment fragment = host;
    final FragmentActivity activity = fragment.getActivity();
    // The section header gets the section's checkbox, its content layout, the contact icon and the
    // title; setSelected and onReset later drive it through presenter.
    presenter = new SectionHeaderHolder(activity,
        view.findViewById(ViewIds.contactCheckBox),
        (LinearLayout)view.findViewById(ViewIds.contactLayout),
        DrawableResources.icon_identity_contact, StringResourceIds.contact);
    // Each text row's layout is added to listeners, and its edit field gets a long-click copy
    // listener; home phone, mobile phone and fax also get a FieldTextWatcher.
    homePhoneLayout = view.findViewById(ViewIds.hPhoneLayout);
    listeners.add(homePhoneLayout);
    homePhoneTitle = view.findViewById(ViewIds.hPhoneTitle);
    homePhoneEdit = view.findViewById(ViewIds.hPhoneEdit);
    homePhoneEdit.addTextChangedListener(new FieldTextWatcher());
    fragment.loadString(StringResourceIds.home_phone);
    homePhoneEdit.setOnLongClickListener(new CopyOnLongClickListener());
    mobilePhoneLayout = view.findViewById(ViewIds.mPhoneLayout);
    listeners.add(mobilePhoneLayout);
    mobilePhoneTitle = view.findViewById(ViewIds.mPhoneTitle);
    mobilePhoneEdit = view.findViewById(ViewIds.mPhoneEdit);
    mobilePhoneEdit.addTextChangedListener(new FieldTextWatcher());
    fragment.loadString(StringResourceIds.mobile_phone);
    mobilePhoneEdit.setOnLongClickListener(new CopyOnLongClickListener());
    faxLayout = view.findViewById(ViewIds.faxLayout);
    listeners.add(faxLayout);
    faxTitle = view.findViewById(ViewIds.faxTitle);
    faxEdit = view.findViewById(ViewIds.faxEdit);
    faxEdit.addTextChangedListener(new FieldTextWatcher());
    fragment.loadString(StringResourceIds.fax);
    faxEdit.setOnLongClickListener(new CopyOnLongClickListener());

    websiteLayout = view.findViewById(ViewIds.webLayout);
    listeners.add(websiteLayout);
    websiteTitle = view.findViewById(ViewIds.webTitle);
    websiteEdit = view.findViewById(ViewIds.webEdit);
    fragment.loadString(StringResourceIds.website);
    websiteEdit.setOnLongClickListener(new CopyOnLongClickListener());

    emailLayout = view.findViewById(ViewIds.emailLayout);
    listeners.add(emailLayout);
    emailTitle = view.findViewById(ViewIds.emailTitle);
    emailEdit = view.findViewById(ViewIds.emailEdit);
    fragment.loadString(StringResourceIds.email);
    emailEdit.setOnLongClickListener(new CopyOnLongClickListener());

    hideEmailLayout = view.findViewById(ViewIds.hideEmailLayout);
    listeners.add(hideEmailLayout);
    hideEmailTitle = view.findViewById(ViewIds.hideEmailTitle);
    // The two checkbox rows get neither a text watcher nor a copy listener; their enabled state is
    // handled in setSelected.
    hideEmailCheckBox = view.findViewById(ViewIds.hideEmailCheckBox);

    receiveNewsLayout = view.findViewById(ViewIds.receiveNewsLayout);
    listeners.add(receiveNewsLayout);
    receiveNewsTitle = view.findViewById(ViewIds.receiveNewsTitle);
    receiveNewsCheckBox = view.findViewById(ViewIds.receiveNewsCheckBox);

    countryLayout = view.findViewById(ViewIds.countryLayout);
    final SpTextInputEditText countryEdit = view.findViewById(ViewIds.countrySelector);
    // The country field cannot be typed into, and its layout is not added to listeners; choices
    // come from a list built for the fragment's locale and are handled by a SelectionHandler with
    // index 0.
    countryEdit.setEditable(false);
    final ArrayList countries = vx.x(fragment.getLocale());
    countrySelector = new ActionCallbackHolder(countries, countryEdit);
    countrySelector.state = new SelectionHandler(this, 0);

    stateLayout = view.findViewById(ViewIds.stateLayout);
    listeners.add(stateLayout);
    stateTitle = view.findViewById(ViewIds.stateTitle);
    stateEdit = view.findViewById(ViewIds.stateEdit);
    fragment.loadString(StringResourceIds.state);
    stateEdit.setOnLongClickListener(new CopyOnLongClickListener());

    cityLayout = view.findViewById(ViewIds.cityLayout);
    listeners.add(cityLayout);
    cityTitle = view.findViewById(ViewIds.cityTitle);
    cityEdit = view.findViewById(ViewIds.cityEdit);
    fragment.loadString(StringResourceIds.city);
    cityEdit.setOnLongClickListener(new CopyOnLongClickListener());

    zipLayout = view.findViewById(ViewIds.zipLayout);
    listeners.add(zipLayout);
    zipTitle = view.findViewById(ViewIds.zipTitle);
    zipEdit = view.findViewById(ViewIds.zipEdit);
    fragment.loadString(StringResourceIds.zip);
    zipEdit.setOnLongClickListener(new CopyOnLongClickListener());

    address1Layout = view.findViewById(ViewIds.address1Layout);
    listeners.add(address1Layout);
    address1Title = view.findViewById(ViewIds.address1Title);
    address1Edit = view.findViewById(ViewIds.address1Edit);
    fragment.loadString(StringResourceIds.address);
    address1Edit.setOnLongClickListener(new CopyOnLongClickListener());

    address2Layout = view.findViewById(ViewIds.address2Layout);
    listeners.add(address2Layout);
    address2Title = view.findViewById(ViewIds.address2Title);
    address2Edit = view.findViewById(ViewIds.address2Edit);
    fragment.loadString(StringResourceIds.address);
    address2Edit.setOnLongClickListener(new CopyOnLongClickListener());

    timezoneLayout = view.findViewById(ViewIds.timezoneLayout);
    listeners.add(timezoneLayout);
    timezoneTitle = view.findViewById(ViewIds.timezoneTitle);
    final SpTextInputEditText timezoneEdit = view.findViewById(ViewIds.timezoneSpinner);
    // Set up like the country field, except that its layout joins listeners and its
    // SelectionHandler gets index 1.
    timezoneEdit.setEditable(false);
    final ArrayList timezones = pl1.H(fragment.getLocale());
    timezoneSelector = new ActionCallbackHolder(timezones, timezoneEdit);
    timezoneSelector.state = new SelectionHandler(this, 1);
  }

  @Override
  public void onReset() {
    // Collects one item per row in display order, leaving out the country row; position is raised
    // here once for each visible checkbox row, and addFieldItem handles the text rows.
    final PagedItemList handler = new PagedItemList();
    IdentityFieldBinder.addFieldItem(homePhoneLayout, homePhoneTitle, handler);
    IdentityFieldBinder.addFieldItem(mobilePhoneLayout, mobilePhoneTitle, handler);
    IdentityFieldBinder.addFieldItem(faxLayout, faxTitle, handler);
    IdentityFieldBinder.addFieldItem(websiteLayout, websiteTitle, handler);
    IdentityFieldBinder.addFieldItem(emailLayout, emailTitle, handler);
    final String hideEmailText = hideEmailTitle.getText().toString();
    final boolean hideEmailVisible;
    // If hideEmailLayout is visible and receiveNewsLayout is gone, these two rows raise position
    // by one, and both are still added as items, with flags true and false.
    if (hideEmailLayout.getVisibility() == View.VISIBLE) {
      handler.position++;
      hideEmailVisible = true;
    } else {
      hideEmailVisible = false;
    }
    // Each checkbox item carries the title text, its layout and whether that layout was visible at
    // reset time.
    handler.items.add(new IdentityFieldItem(hideEmailText, hideEmailLayout, hideEmailVisible));
    final String receiveNewsText = receiveNewsTitle.getText().toString();
    boolean receiveNewsVisible = false;
    if (receiveNewsLayout.getVisibility() == View.VISIBLE) {
      handler.position++;
      receiveNewsVisible = true;
    }
    handler.items.add(new IdentityFieldItem(receiveNewsText, receiveNewsLayout, receiveNewsVisible));
    IdentityFieldBinder.addFieldItem(stateLayout, stateTitle, handler);
    IdentityFieldBinder.addFieldItem(cityLayout, cityTitle, handler);
    IdentityFieldBinder.addFieldItem(zipLayout, zipTitle, handler);
    IdentityFieldBinder.addFieldItem(address1Layout, address1Title, handler);
    IdentityFieldBinder.addFieldItem(address2Layout, address2Title, handler);
    IdentityFieldBinder.addFieldItem(timezoneLayout, timezoneTitle, handler);
    // The header presenter receives the list only after all rows have been added.
    presenter.onSectionStateChanged(handler);
  }

  @Override
  public void setSelected(final boolean selected) {
    presenter.setEditing(selected);
    // Text fields follow selected directly; the country and timezone fields stay non-editable from
    // bind and only have their clickability toggled.
    homePhoneEdit.setEditable(selected);
    mobilePhoneEdit.setEditable(selected);
    faxEdit.setEditable(selected);
    websiteEdit.setEditable(selected);
    emailEdit.setEditable(selected);
    // Checkboxes are switched through enabled, clickable and focusable together, since CheckBox
    // has no setEditable.
    if (selected) {
      hideEmailCheckBox.setEnabled(true);
      hideEmailCheckBox.setClickable(true);
      hideEmailCheckBox.setFocusable(true);
      receiveNewsCheckBox.setEnabled(true);
      receiveNewsCheckBox.setClickable(true);
      receiveNewsCheckBox.setFocusable(true);
    } else {
      hideEmailCheckBox.setEnabled(false);
      hideEmailCheckBox.setClickable(false);
      hideEmailCheckBox.setFocusable(false);
      receiveNewsCheckBox.setEnabled(false);
      receiveNewsCheckBox.setClickable(false);
      receiveNewsCheckBox.setFocusable(false);
    }
    stateEdit.setEditable(selected);
    cityEdit.setEditable(selected);
    zipEdit.setEditable(selected);
    address1Edit.setEditable(selected);
    address2Edit.setEditable(selected);
    ((SpTextInputEditText) timezoneSelector.editText).setClickable(selected);
    ((SpTextInputEditText) countrySelector.editText).setClickable(selected);
    // Entering edit mode shows every row, including any that onInsets hid for missing values;
    // leaving it changes no visibility.
    if (selected) {
      homePhoneLayout.setVisibility(View.VISIBLE);
      mobilePhoneLayout.setVisibility(View.VISIBLE);
      websiteLayout.setVisibility(View.VISIBLE);
      emailLayout.setVisibility(View.VISIBLE);
      faxLayout.setVisibility(View.VISIBLE);
      address1Layout.setVisibility(View.VISIBLE);
      address2Layout.setVisibility(View.VISIBLE);
      cityLayout.setVisibility(View.VISIBLE);
      zipLayout.setVisibility(View.VISIBLE);
      countryLayout.setVisibility(View.VISIBLE);
      stateLayout.setVisibility(View.VISIBLE);
      hideEmailLayout.setVisibility(View.VISIBLE);
      receiveNewsLayout.setVisibility(View.VISIBLE);
      timezoneLayout.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onInsets(final Identity data) {
    // Each text row and each selector is filled through IdentityFieldBinder with its edit or
    // selector and its row layout.
    IdentityFieldBinder.bindField(data.getHomePhone(), homePhoneEdit, homePhoneLayout);
    IdentityFieldBinder.bindField(data.getMobilePhone(), mobilePhoneEdit, mobilePhoneLayout);
    IdentityFieldBinder.bindField(data.getFax(), faxEdit, faxLayout);
    IdentityFieldBinder.bindField(data.getWebsiteContact(), websiteEdit, websiteLayout);
    IdentityFieldBinder.bindField(data.getEmailContact(), emailEdit, emailLayout);
    final Boolean subscribedToNews = data.hideEmail;
    final CheckBox subscribedToNewsCheckBox = hideEmailCheckBox;
    final View subscribedToNewsView = hideEmailLayout;
    // A null Boolean means the value is absent, so the box is unchecked and the row removed with
    // GONE; any non-null value sets the box and shows the row.
    if (subscribedToNews == null) {
      subscribedToNewsCheckBox.setChecked(false);
      subscribedToNewsView.setVisibility(View.GONE);
    } else {
      subscribedToNewsCheckBox.setChecked(subscribedToNews);
      subscribedToNewsView.setVisibility(View.VISIBLE);
    }
    final Boolean termsAccepted = data.receiveNews;
    final CheckBox termsAcceptedCheckBox = receiveNewsCheckBox;
    final View termsAcceptedView = receiveNewsLayout;
    if (termsAccepted == null) {
      termsAcceptedCheckBox.setChecked(false);
      termsAcceptedView.setVisibility(View.GONE);
    } else {
      termsAcceptedCheckBox.setChecked(termsAccepted);
      termsAcceptedView.setVisibility(View.VISIBLE);
    }
    IdentityFieldBinder.bindSelector(data.getCountry(), countrySelector, countryLayout);
    IdentityFieldBinder.bindField(data.getState(), stateEdit, stateLayout);
    IdentityFieldBinder.bindField(data.getCity(), cityEdit, cityLayout);
    IdentityFieldBinder.bindField(data.getZip(), zipEdit, zipLayout);
    IdentityFieldBinder.bindField(data.getAddressLine1(), address1Edit, address1Layout);
    IdentityFieldBinder.bindField(data.getAddressLine2(), address2Edit, address2Layout);
    final Integer birthYear = data.timezone;
    // The Integer timezone is turned back into the String form that applyWindowInsets parses, so 3
    // becomes "3" and null stays null.
    IdentityFieldBinder.bindSelector(birthYear == null ? null : String.valueOf(birthYear), timezoneSelector, timezoneLayout);
  }
}
