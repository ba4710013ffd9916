/*
 * Holds one person's profile as an SPItem: names, contact details, address, messenger handles, a
 * security question and answer, employer data and payment preferences. Every byte[] field is
 * filled by its setter through XHelper.getXoredBytes and read back by its getter through
 * XHelper.getUnxoredString, so the String form is rebuilt on each read. Enums, dates, Booleans and
 * the timezone are stored exactly as passed in. Two counters for cards and bank accounts sit
 * beside these fields, and equality depends only on the id inherited from SPItem.
 */
package com.cyvatro.android.model.id;

import android.text.TextUtils;

import com.selvalix.spdb.iface.enums.SPDBGender;
import com.selvalix.spdb.iface.enums.SPDBMStatus;
import com.selvalix.spdb.iface.enums.SPDBPaymentMethod;
import com.cyvatro.android.core.enc.XHelper;
import com.cyvatro.android.misc.MiscMethods;
import com.cyvatro.android.model.SPItem;

import org.threeten.bp.LocalDate;

public class Identity extends SPItem {
        // title
    public byte[] title = null;
    /**
     * All byte[] fields are public, so they can be assigned without the setters, but each getter
     * still runs the bytes through XHelper.getUnxoredString. Anything written here directly must
     * therefore already be in the form XHelper.getXoredBytes produces, or the getter will misread
     * it.
     */
    public byte[] firstName = null;
    public byte[] middleName = null;
    public byte[] lastName = null;
    /**
     * The enum fields, including maritalStatus below, skip XHelper entirely, and null stays their
     * value until a setter runs.
     */
    public SPDBGender gender = null;
    public byte[] language = null;
    public SPDBMStatus maritalStatus = null;
    /**
     * A threeten backport LocalDate stored as given, with no encoding and no check that it lies in
     * the past.
     */
    public LocalDate birthDate = null;
    public byte[] birthPlace = null;
        // contact info
    public byte[] homePhone = null;
    public byte[] mobilePhone = null;
    public byte[] fax = null;
    public byte[] websiteContact = null;
    /**
     * Protected rather than public like its neighbours, so code outside this package and its
     * subclasses must read and write it through getEmailContact and setEmailContact.
     */
    protected byte[] emailContact = null;
    /**
     * Boxed Booleans start as null, so callers have three states to handle: null for never set,
     * and true and false.
     */
    public Boolean hideEmail = null;
    public Boolean receiveNews = null;
        // address
    public byte[] country = null;
    public byte[] state = null;
    public byte[] city = null;
    public byte[] zip = null;
    public byte[] addressLine1 = null;
    public byte[] addressLine2 = null;
    /**
     * Stored as passed in; setTimezone applies no range check, and null means it was never set.
     */
    public Integer timezone = null;
        // account
    public byte[] favLogin = null;
    public byte[] yahoo = null;
    public byte[] msn = null;
    public byte[] aol = null;
    public byte[] skype = null;
    public byte[] icq = null;
    public byte[] securityQuestion = null;
    public byte[] securityAnswer = null;
        // corp info
    public byte[] companyName = null;
    public byte[] department = null;
    public byte[] jobTitle = null;
    public byte[] workPhone = null;
    public byte[] workEmail = null;
    public byte[] workWebsite = null;
    public byte[] vatNumber = null;
    public byte[] registationID = null;
    public byte[] iban = null;
        // payment
    public SPDBPaymentMethod payMethod = null;
    public byte[] currency = null;

    /**
     * Plain counters written only through their setters or by direct assignment; nothing in this
     * class derives them from IdentityCreditCard or IdentityBankAccount objects, so whoever links
     * cards or accounts must keep them current.
     */
    public int creditCardsCount = 0;

    public int bankAccountsCount = 0;

    /**
     * The constructor passes the byte 5 to SPItem and then sets country through its setter, so
     * country is the only field given a value at construction.
     */
    public Identity() {
        super((byte) 5);
        // Country is run through XHelper.getXoredBytes with an empty string instead of keeping its
        // null initializer, unlike every other text field.
        setCountry("");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null) {
            return false;
        }

        if (!(o instanceof Identity)) {
            return false;
        }
        Identity ls = (Identity) o;
        return this.getId() == ls.getId();
    }

    ///// IDENTITY INFO /////

    public String getTitle() {
        return XHelper.getUnxoredString(title);
    }
    public void setTitle(final String title) {
        this.title = XHelper.getXoredBytes(title);
    }

    public String getFirstName() {
        return XHelper.getUnxoredString(firstName);
    }
    public void setFirstName(final String firstName) {
        this.firstName = XHelper.getXoredBytes(firstName);
    }

    public String getMiddleName() {
        return XHelper.getUnxoredString(middleName);
    }
    public void setMiddleName(final String middleName) {
        this.middleName = XHelper.getXoredBytes(middleName);
    }

    public String getLastName() {
        return XHelper.getUnxoredString(lastName);
    }
    public void setLastName(final String lastName) {
        this.lastName = XHelper.getXoredBytes(lastName);
    }

    /**
     * Builds a display name from the decoded name parts and returns null unless both first and
     * last name are present.
     */
    public String getFullName() {
        // TextUtils.isEmpty treats both null and a zero-length string as empty, so "Ann" with no
        // last name gives null rather than "Ann".
        if(TextUtils.isEmpty(getFirstName()) || TextUtils.isEmpty(getLastName())) {
            return null;
        }

        // Each getter call decodes the bytes again; the middle name is optional, so "Ann", "",
        // "Lee" yields "Ann Lee" and "Ann", "Marie", "Lee" yields "Ann Marie Lee".
        String ret = getFirstName();
        if(!TextUtils.isEmpty(getMiddleName())) {
            ret += " " + getMiddleName();
        }
        ret += " " + getLastName();

        return ret;
    }

    public SPDBGender getGender() {
        return gender;
    }
    public void setGender(final SPDBGender gender) {
        this.gender = gender;
    }

    public String getLanguage() {
        return XHelper.getUnxoredString(language);
    }
    public void setLanguage(final String language) {
        this.language = XHelper.getXoredBytes(language);
    }

    public SPDBMStatus getMaritalStatus() {
        return maritalStatus;
    }
    public void setMaritalStatus(final SPDBMStatus maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    public LocalDate getBirthDate() {
        return birthDate;
    }
    public void setBirthDate(final LocalDate birthDate) {
        this.birthDate = birthDate;
    }

    public String getBirthPlace() {
        return XHelper.getUnxoredString(birthPlace);
    }
    public void setBirthPlace(final String birthPlace) {
        this.birthPlace = XHelper.getXoredBytes(birthPlace);
    }

    ///// CONTACT INFO /////

    public String getHomePhone() {
        return XHelper.getUnxoredString(homePhone);
    }
    public void setHomePhone(final String homePhone) {
        this.homePhone = XHelper.getXoredBytes(homePhone);
    }

    public String getMobilePhone() {
        return XHelper.getUnxoredString(mobilePhone);
    }
    public void setMobilePhone(final String mobilePhone) {
        this.mobilePhone = XHelper.getXoredBytes(mobilePhone);
    }

    public String getFax() {
        return XHelper.getUnxoredString(fax);
    }
    public void setFax(final String fax) {
        this.fax = XHelper.getXoredBytes(fax);
    }

    public String getWebsiteContact() {
        return XHelper.getUnxoredString(websiteContact);
    }
    public void setWebsiteContact(final String websiteContact) {
        // The URL goes through MiscMethods.getHumanReadableUrl before encoding, so
        // getWebsiteContact returns that call's result, which need not match the string passed in.
        this.websiteContact = XHelper.getXoredBytes(MiscMethods.getHumanReadableUrl(websiteContact));
    }

    public String getEmailContact() {
        return XHelper.getUnxoredString(emailContact);
    }
    public void setEmailContact(final String emailContact) {
        this.emailContact = XHelper.getXoredBytes(emailContact);
    }

    public Boolean getHideEmail() {
        return hideEmail;
    }
    public void setHideEmail(final Boolean hideEmail) {
        this.hideEmail = hideEmail;
    }

    public Boolean getReceiveNews() {
        return receiveNews;
    }
    public void setReceiveNews(final Boolean receiveNews) {
        this.receiveNews = receiveNews;
    }

    ///// ADDRESS INFO /////

    public String getCountry() {
        return XHelper.getUnxoredString(country);
    }
    public void setCountry(final String country) {
        this.country = XHelper.getXoredBytes(country);
    }

    public String getState() {
        return XHelper.getUnxoredString(state);
    }
    public void setState(final String state) {
        this.state = XHelper.getXoredBytes(state);
    }

    public String getCity() {
        return XHelper.getUnxoredString(city);
    }
    public void setCity(final String city) {
        this.city = XHelper.getXoredBytes(city);
    }

    public String getZip() {
        return XHelper.getUnxoredString(zip);
    }
    public void setZip(final String zip) {
        this.zip = XHelper.getXoredBytes(zip);
    }

    public String getAddressLine1() {
        return XHelper.getUnxoredString(addressLine1);
    }
    public void setAddressLine1(final String addressLine1) {
        this.addressLine1 = XHelper.getXoredBytes(addressLine1);
    }

    public String getAddressLine2() {
        return XHelper.getUnxoredString(addressLine2);
    }
    public void setAddressLine2(final String addressLine2) {
        this.addressLine2 = XHelper.getXoredBytes(addressLine2);
    }

    public Integer getTimezone() {
        return timezone;
    }
    public void setTimezone(final Integer timezone) {
        this.timezone = timezone;
    }

    ///// ACCOUNT INFO /////

    public String getFavLogin() {
        return XHelper.getUnxoredString(favLogin);
    }
    public void setFavLogin(final String favLogin) {
        this.favLogin = XHelper.getXoredBytes(favLogin);
    }

    public String getYahoo() {
        return XHelper.getUnxoredString(yahoo);
    }
    public void setYahoo(final String yahoo) {
        this.yahoo = XHelper.getXoredBytes(yahoo);
    }

    public String getMsn() {
        return XHelper.getUnxoredString(msn);
    }
    public void setMsn(final String msn) {
        this.msn = XHelper.getXoredBytes(msn);
    }

    public String getAol() {
        return XHelper.getUnxoredString(aol);
    }
    public void setAol(final String aol) {
        this.aol = XHelper.getXoredBytes(aol);
    }

    public String getSkype() {
        return XHelper.getUnxoredString(skype);
    }
    public void setSkype(final String skype) {
        this.skype = XHelper.getXoredBytes(skype);
    }

    public String getIcq() {
        return XHelper.getUnxoredString(icq);
    }
    public void setIcq(final String icq) {
        this.icq = XHelper.getXoredBytes(icq);
    }

    public String getSecurityQuestion() {
        return XHelper.getUnxoredString(securityQuestion);
    }
    public void setSecurityQuestion(final String securityQuestion) {
        this.securityQuestion = XHelper.getXoredBytes(securityQuestion);
    }

    public String getSecurityAnswer() {
        return XHelper.getUnxoredString(securityAnswer);
    }
    public void setSecurityAnswer(final String securityAnswer) {
        this.securityAnswer = XHelper.getXoredBytes(securityAnswer);
    }

    ///// CORPORATE INFO /////

    public String getCompanyName() {
        return XHelper.getUnxoredString(companyName);
    }
    public void setCompanyName(final String companyName) {
        this.companyName = XHelper.getXoredBytes(companyName);
    }

    public String getDepartment() {
        return XHelper.getUnxoredString(department);
    }
    public void setDepartment(final String department) {
        this.department = XHelper.getXoredBytes(department);
    }

    public String getJobTitle() {
        return XHelper.getUnxoredString(jobTitle);
    }
    public void setJobTitle(final String jobTitle) {
        this.jobTitle = XHelper.getXoredBytes(jobTitle);
    }

    public String getWorkPhone() {
        return XHelper.getUnxoredString(workPhone);
    }
    public void setWorkPhone(final String workPhone) {
        this.workPhone = XHelper.getXoredBytes(workPhone);
    }

    public String getWorkEmail() {
        return XHelper.getUnxoredString(workEmail);
    }
    public void setWorkEmail(final String workEmail) {
        this.workEmail = XHelper.getXoredBytes(workEmail);
    }

    public String getWorkWebsite() {
        return XHelper.getUnxoredString(workWebsite);
    }
    public void setWorkWebsite(final String workWebsite) {
        // Same path as setWebsiteContact: the stored value is the output of
        // MiscMethods.getHumanReadableUrl, not the raw argument.
        this.workWebsite = XHelper.getXoredBytes(MiscMethods.getHumanReadableUrl(workWebsite));
    }

    public String getVatNumber() {
        return XHelper.getUnxoredString(vatNumber);
    }
    public void setVatNumber(final String vatNumber) {
        this.vatNumber = XHelper.getXoredBytes(vatNumber);
    }

    public String getRegistationID() {
        return XHelper.getUnxoredString(registationID);
    }
    public void setRegistationID(final String registationID) {
        this.registationID = XHelper.getXoredBytes(registationID);
    }

    public String getIban() {
        return XHelper.getUnxoredString(iban);
    }
    public void setIban(final String iban) {
        this.iban = XHelper.getXoredBytes(iban);
    }

    ///// PAYMENT /////

    public SPDBPaymentMethod getPayMethod() {
        return payMethod;
    }

    public void setPayMethod(final SPDBPaymentMethod payMethod) {
        this.payMethod = payMethod;
    }

    public String getCurrency() {
        return XHelper.getUnxoredString(currency);
    }

    public void setCurrency(final String currency) {
        this.currency = XHelper.getXoredBytes(currency);
    }

    public int getCreditCardsCount() {
        return creditCardsCount;
    }

    /**
     * The value is stored without validation, so a negative or stale count is accepted as given.
     */
    public void setCreditCardsCount(final int creditCardsCount) {
        this.creditCardsCount = creditCardsCount;
    }

    public int getBankAccountsCount() {
        return bankAccountsCount;
    }

    public void setBankAccountsCount(final int bankAccountsCount) {
        this.bankAccountsCount = bankAccountsCount;
    }
}
