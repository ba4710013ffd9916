/*
 * Holds a personal profile whose text fields are kept as XHelper-encoded byte arrays and turned
 * into strings only when read, each getter passing its single field to XHelper.getUnxoredString.
 * Enum, Boolean, Integer and Config fields are stored as they are and start as null. equals
 * compares only the kind value inherited from AccountInfo, so two profiles of the same kind are
 * equal whatever their contents.
 */
package unnamed;

import android.text.TextUtils;

import com.selvalix.spdb.iface.enums.SPDBGender;
import com.selvalix.spdb.iface.enums.SPDBMStatus;
import com.selvalix.spdb.iface.enums.SPDBPaymentMethod;
import com.cyvatro.android.core.enc.XHelper;

public final class ProfileData extends AccountInfo {
    /**
     * Any code that assigns a byte[] field must store it in XHelper's encoded form, because the
     * getters decode whatever bytes they find.
     */
    public byte[] title = null;
    public byte[] firstName = null;
    /**
     * The middle name is optional in getFullName; first and last names are both required there.
     */
    public byte[] middleName = null;
    public byte[] lastName = null;
    /**
     * gender, maritalStatus and paymentMethod are held as enums and pass through no encoding.
     */
    public SPDBGender gender = null;
    public byte[] language = null;
    public SPDBMStatus maritalStatus = null;
    /**
     * contactInfo is kept as a plain object with no getter here.
     */
    public Config contactInfo = null;
    public byte[] birthPlace = null;
    public byte[] homePhone = null;
    public byte[] mobilePhone = null;
    public byte[] fax = null;
    public byte[] websiteContact = null;
    public byte[] emailContact = null;
    /**
     * The boxed Booleans and birthYear can stay null, which gives them a third state besides a
     * value.
     */
    public Boolean subscribedToNews = null;
    public Boolean termsAccepted = null;
    public byte[] country = null;
    public byte[] state = null;
    public byte[] city = null;
    public byte[] zip = null;
    public byte[] addressLine1 = null;
    public byte[] addressLine2 = null;
    public Integer birthYear = null;
    public byte[] favLogin = null;
    public byte[] yahoo = null;
    public byte[] msn = null;
    public byte[] aol = null;
    public byte[] skype = null;
    public byte[] icq = null;
    /**
     * The security question and answer are encoded like the other text fields and decoded by their
     * own getters.
     */
    public byte[] securityQuestion = null;
    public byte[] securityAnswer = null;
    public byte[] companyName = null;
    public byte[] department = null;
    public byte[] jobTitle = null;
    public byte[] workPhone = null;
    public byte[] workEmail = null;
    public byte[] workWebsite = null;
    public byte[] vatNumber = null;
    public byte[] registrationId = null;
    public byte[] iban = null;
    public SPDBPaymentMethod paymentMethod = null;
    public byte[] currency = null;

    public ProfileData() {
        // country is the only field the constructor fills, and it uses XHelper's encoder to do so.
        this.country = XHelper.getXoredBytes("");
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof ProfileData)) {
            return false;
        }
        // Contents are not compared, so any two ProfileData objects with the same kind are equal.
        return this.kind == ((ProfileData) obj).kind;
    }

    public String getCity() {
        // Each getter decodes afresh on every call, and it is called even while the field is still
        // null.
        return XHelper.getUnxoredString(this.city);
    }

    public String getCountry() {
        return XHelper.getUnxoredString(this.country);
    }

    public String getEmailContact() {
        return XHelper.getUnxoredString(this.emailContact);
    }

    public String getFirstName() {
        return XHelper.getUnxoredString(this.firstName);
    }

    public String getFullName() {
        // Both first and last name are required; if either decodes empty, the result is null
        // rather than a partial name.
        if (TextUtils.isEmpty(getFirstName()) || TextUtils.isEmpty(getLastName())) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(getFirstName());
        String str = " ";
        sb.append(str);
        // The middle name and its trailing space are added only when present, so "Ann", "", "Lee"
        // gives "Ann Lee", and "Marie" in the middle gives "Ann Marie Lee".
        if (!TextUtils.isEmpty(getMiddleName())) {
            sb.append(getMiddleName());
            sb.append(str);
        }
        sb.append(getLastName());
        return sb.toString();
    }

    public String getLastName() {
        return XHelper.getUnxoredString(this.lastName);
    }

    public String getRegistationID() {
        return XHelper.getUnxoredString(this.registrationId);
    }

    public String getAol() {
        return XHelper.getUnxoredString(this.aol);
    }

    public String getBirthPlace() {
        return XHelper.getUnxoredString(this.birthPlace);
    }

    public String getCompanyName() {
        return XHelper.getUnxoredString(this.companyName);
    }

    public String getCurrency() {
        return XHelper.getUnxoredString(this.currency);
    }

    public String getDepartment() {
        return XHelper.getUnxoredString(this.department);
    }

    public String getFavLogin() {
        return XHelper.getUnxoredString(this.favLogin);
    }

    public String getFax() {
        return XHelper.getUnxoredString(this.fax);
    }

    public String getHomePhone() {
        return XHelper.getUnxoredString(this.homePhone);
    }

    public String getIban() {
        return XHelper.getUnxoredString(this.iban);
    }

    public String getIcq() {
        return XHelper.getUnxoredString(this.icq);
    }

    public String getJobTitle() {
        return XHelper.getUnxoredString(this.jobTitle);
    }

    public String getLanguage() {
        return XHelper.getUnxoredString(this.language);
    }

    public String getMiddleName() {
        return XHelper.getUnxoredString(this.middleName);
    }

    public String getMobilePhone() {
        return XHelper.getUnxoredString(this.mobilePhone);
    }

    public String getMsn() {
        return XHelper.getUnxoredString(this.msn);
    }

    public String getSecurityAnswer() {
        return XHelper.getUnxoredString(this.securityAnswer);
    }

    public String getSecurityQuestion() {
        return XHelper.getUnxoredString(this.securityQuestion);
    }

    public String getSkype() {
        return XHelper.getUnxoredString(this.skype);
    }

    public String getState() {
        return XHelper.getUnxoredString(this.state);
    }

    public String getTitle() {
        return XHelper.getUnxoredString(this.title);
    }

    public String getVatNumber() {
        return XHelper.getUnxoredString(this.vatNumber);
    }

    public String getWebsiteContact() {
        return XHelper.getUnxoredString(this.websiteContact);
    }

    public String getWorkEmail() {
        return XHelper.getUnxoredString(this.workEmail);
    }

    public String getWorkPhone() {
        return XHelper.getUnxoredString(this.workPhone);
    }

    public String getWorkWebsite() {
        return XHelper.getUnxoredString(this.workWebsite);
    }

    public String getYahoo() {
        return XHelper.getUnxoredString(this.yahoo);
    }

    public String getZip() {
        return XHelper.getUnxoredString(this.zip);
    }

    public String getAddressLine1() {
        return XHelper.getUnxoredString(this.addressLine1);
    }

    public String getAddressLine2() {
        return XHelper.getUnxoredString(this.addressLine2);
    }
}
