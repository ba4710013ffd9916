/*
 * Classifies an input field by its lowercased id, checking it against fixed lists of known id
 * endings and returning a type string, which getRelevantInputMode wraps in an InputMode. A match
 * means the id ends with a list entry, optionally followed by "_" or "-" and a common input
 * suffix. getType checks the lists in a fixed order and the first hit wins, so the order decides
 * ids that fit several lists. Email mode forces the email type. An id that fits no list yields
 * "unknown_field", which maps to InputMode.MODE_UNKNOWN.
 */
package com.cyvatro.android.autofill.windowtree;

import android.text.TextUtils;

public class IdentitiesInputs {

    /**
     * Each list holds id endings, not whole ids; entries are lowercased when compared, so their
     * mixed case does not matter.
     */
    public final String[] values_FavLogin = {
            "userid",
            "new_user_username",
            "username",
            "login",
            "user_login",
            "user[login}",
            "user",
            "nickname",
            "display-name",
            "nameInput"
    };

    public final String[] values_Person_Title = {
            "title",
            "titul",
            "titel"
    };

    public final String[] values_Person_FirstName = {
            "new_user_first_name",
            "new_user[first_name}",
            "first-name",
            "fst-name",
            "firstname",
            "iname",
            "fname",
            "txtname",
            "jmeno",
            "first_name",
            "vorname",
            "currentFirstName",
            "iFirstName",
            "prenom",
            "first-name-ipt",
            "jn-fst-nm",
            "field_name",
            "edit-profile-first-name",
            "edit-field-lf-first-name-und-0-value",
            "ij_first_name",
            "msib-register-first-name",
            "UserFirstName",
            "user_first_name",
            "user_firstName",
            "profileForm.firstName"
    };

    public final String[] values_Person_MiddleName = {
            "new_user_middle_name",
            "new_user[middle_name}",
            "middle-name",
            "mid-name",
            "namemi",
            "middle",
            "midname",
            "mn",
            "profileForm.MI"
    };

    public final String[] values_Person_LastName = {
            "new_user_last_name",
            "new_user[last_name}",
            "last-name",
            "lst-name",
            "surname",
            "familyname",
            "family_name",
            "lastname",
            "last_name",
            "nom_text",
            "prijmeni",
            "lname",
            "currentLastName",
            "affiliationLastName",
            "iLastName",
            "last-name-ipt",
            "jn-lst-nm",
            "field_surname",
            "edit-profile-last-name",
            "edit-field-lf-last-name-und-0-value",
            "name-last",
            "msib-register-last-name",
            "UserLastName",
            "user_last_name",
            "user_secondName",
            "profileForm.lastName"
    };


    /**
     * Only ids that no earlier list in getType matched ever reach this list, so entries it shares
     * with the login list resolve to the login type first.
     */
    public final String[] values_Person_FullName = {
            "new_user_username",
            "username",
            "login",
            "user_login",
            "user[login}",
            "user",
            "nickname",
            "display-name",
            "display-name",
            "name",
            "full_name",
            "fullname",
            "tname",
            "customerName",
            "user_full_name",
            "jform_name",
            "edit-profile-full-name",
            "full-name",
            "screenname",
            "your-name",
            "oauth_signup_client_fullname",
            "user[name}",
            "reg_jmepri",
            "msib-register-display-name"
    };


    /**
     * "phone" is here and in the cellular list; home phone is checked first, so an id ending in
     * "phone" is classed as a home phone. "emailOrPhone" is caught even earlier by the email list.
     */
    public final String[] values_Person_HomePhone = {
            "phone",
            "telephone",
            "emailOrPhone"
    };


    public final String[] values_Person_CellularPhone = {
            "mobil",
            "gsm",
            "iPhone",
            "ap_phone_number",
            "auth-phone-number",
            "RecoveryPhoneNumber",
            "phone_number",
            "H_PhoneNumber"
            ,"reg_telefon"
            ,"phone"
            ,"contact_phone"
            ,"mobile-number",
            "UserPhone",
            "mobile_email",
            "mobile",
            "profileForm.telephone"
    };


    /**
     * Checked before every other list, so an id such as "emailorphone" is classed as email.
     */
    public final String[] values_WebPerson_Email = {
            "emailOrPhone",
            "email",
            "secondaryemail",
            "re_email",
            "reg_email__",
            "reg_email_confirmation__",
            "signup_email",
            "other_email",
            "iAltEmail",
            "user_email",
            "email-ipt",
            "jn-email",
            "email_address",
            "email-new",
            "field_emlgn",
            "signup-email",
            "altEMail",
            "jform_email1",
            "jform_email2",
            "edit-mail",
            "txtEmail",
            "txtEmail2",
            "uEmail",
            "email2",
            "emailAddress",
            "email-field2",
            "ContentPlaceHolderDefault_main_Content_ctl00_RegisterProfile_4_memberEmail",
            "ContentPlaceHolderDefault_main_Content_ctl00_RegisterProfile_4_memberEmailConfirm",
            "mail",
            "your-email",
            "TANGRAM__PSP_4__account",
            "wpEmail",
            "ap_email_check",
            "auth-email-check",
            "oauth_signup_client_email",
            "user[email}",
            "res-email-addr",
            "reg_email",
            "emailconfirm",
            "emailAddress",
            "msib-register-email",
            "register_email",
            "em39ail",
            "register-email",
            "email1",
            "RecoveryEmailAddress",
            "profileForm.emailAddress",
            "profileForm.reTypeEmailAddress"
    };




    public final String[] values_Address_Country = {
            "country",
            "land",
            "pais"
    };

    public final String[] values_Address_City =
    {
            "city",
            "mesto",
            "wohnort",
            "town",
            "ville_text",
            "field_rcity",
            "field_city",
            "to-ci",
            "profileForm.city"
    };

    public final String[] values_Address_State = {
            "state",
            "region",
            "staat"
    };

    public final String[] values_Address_Zip = {
            "zip",
            "psc",
            "Postleitzahl",
            "post_code",
            "postal_code",
            "postcode",
            "postalcode",
            "txtPostal",
            "zipcode",
            "iZipCode",
            "postal",
            "contentMain_step1_txtZip",
            "msib-register-postcode",
            "zip.values",
            "profileForm.postalCode"
    };

    public final String[] values_Address_AddressLine1 = {
            "address",
            "street",
            "ulice",
            "rue",
            "strasse",
            "adresse",
            "street1",
            "profileForm.addressLine1"
    };

    public final String[] values_CreditCard_CardNumber = {
            "ccnumber",
            "txtcardno",
            "cc_acct",
            "card_num",
            "ccnum",
            "creditcardno",
            "card-number",
            "cardnumber",
            "card_number",
            "form:cardNum",
            "card_num1"
    };


    public final String[] values_CreditCard_CardUserName = {
            "cardholder",
            "creditcard_name",
            "cardholdersname",
            "creditcardholder",
            "card_holder_name",
            "cardholdername",
            "cardholder_name",
            "creditcard_holder",
            "cardname",
            "form:embossedName",
            "card_owner"
    };


    public final String[] values_BankAccount_AccountNumber = {
            "ucet",
            "accountno",
            "bankaccount",
            "form:acctNo"
    };

    public final String[] values_BankAccount_SWIFT = {
            "swift"
    };

    public final String[] values_Business_CompanyName = {
            "firma",
            "firm",
            "company",
            "compname",
            "entreprise",
            "organization",
            "tmpCompanyName",
            "CompanyName",
            "office_name"
    };


    public final String[] values_Business_VatNumber = {
            "comtaxnum",
            "vatid",
            "dic",
            "companydic"
    };

    public final String[] values_Business_RegistrationId = {
            "ico",
            "companyico",
            "companyid",
            "comregid"
    };

    public final String[] values_Password_RegistrationId = {
            "signup_password"
            ,"field_pwdshwn"
    };

    /**
     * Checked last of all, so an id matching both an identity list and this one gets the identity
     * type; for example "secret_answer" becomes a security answer rather than "no_icon".
     */
    public final String[] values_No_Icon = {
            "captcha",
            "signup_kaptcha",
            "recaptcha_response_field",
            "wpCaptchaWord",
            "answer",
            "edit-name",
            "txtResponse",
            "edit-mollom-captcha",
            "nv_seccode_iavim",
            "securitycode",
            "your-subject",
            "TANGRAM__PSP_4__verifyCode",
            "captcha_response_field",
            "code",
            "cword",
            "cap-input"
    };

    public final String[] values_Person_SecurityAnswer = {
         "secret_answer",
         "secret_a",
         "profileForm.passwdReminderAnswer"
    };

    public final String[] values_Business_JobTitle = {
        "position_name"
    };

    /**
     * Lowercased once in the constructor; CompareIDorName lowercases each candidate, so the match
     * ignores case on both sides.
     */
    public String objid;
    public InputMode inputMode;

    public IdentitiesInputs(String _objid, InputMode inputMode)
    {
        // A null id throws NullPointerException here.
        objid = _objid.toLowerCase();
        this.inputMode = inputMode;
    }

    /**
     * Builds a throwaway classifier and returns its mode in a single call.
     */
    public static InputMode getFromId(String _objid, InputMode inputMode){
        IdentitiesInputs identitiesInputs = new IdentitiesInputs(_objid, inputMode);
        return identitiesInputs.getRelevantInputMode();
    }

    public InputMode getRelevantInputMode(){
        String fillMode = getType();
        // Every type other than "unknown_field", including "generate" and "no_icon", becomes a new
        // InputMode built from that string.
        if (!TextUtils.equals("unknown_field", fillMode)) {
            // identity
            return new InputMode(fillMode);
        } else {
            return InputMode.MODE_UNKNOWN;
        }
    }

    // Matches when the id ends with the name, optionally followed by a common input suffix
    public final boolean CompareIDorName(String s)
    {
        // Example: with objid "user_email_text" and s "email", the plain endsWith check fails, but
        // the "text" suffix joined by "_" gives "email_text", which matches.
        s = s.toLowerCase();

        if (objid.endsWith(s))
            return true;

        // A suffix counts only directly after the name; "edittext" lets "emailedittext" match
        // "email" through the no-separator join.
        final String suffixes[] = new String[] {"text", "input", "field", "edit", "edittext", "editinput", "editfield"};
        for(String suffix : suffixes) {
            // Each suffix is tried joined by "_", by "-" and with no separator.
            if (objid.endsWith(s + "_" + suffix) || objid.endsWith(s + "-" + suffix) || objid.endsWith(s + suffix))
                return true;
        }
        return false;
    }

    /**
     * Returns at the first entry that matches; an empty array gives false.
     */
    public final boolean IsIDInArray(String[] strings)
    {
        for (String s : strings) {
            if (CompareIDorName(s))
                return true;
        }
        return false;
    }

    public final String getType() {
        // The mode is compared with ==, so only that exact MODE_EMAIL instance forces the email
        // type, whatever the id is.
        if (IsIDInArray(values_WebPerson_Email) || inputMode == InputMode.MODE_EMAIL)
            return "identity_WebPerson_Email";

        // "fullname" ends with the last-name entry "lname", so it is matched before the name parts.
        if (CompareIDorName("fullname"))
            return "identity_Person_FullName";

        // The first, middle and last name lists are checked before the login and full-name lists,
        // so an id such as "first_name" gets the specific name part.
        if (IsIDInArray(values_Person_FirstName))
            return "identity_Person_FirstName";

        if (IsIDInArray(values_Person_MiddleName))
            return "identity_Person_MiddleName";

        if (IsIDInArray(values_Person_LastName))
            return "identity_Person_LastName";

        // After the name parts, because the login entry "nameInput" also matches ids such as
        // "firstnameinput".
        if (IsIDInArray(values_FavLogin))
            return "identity_Person_FavouriteLogin";

        // Both phone lists come after all the name and login lists, so the order among the earlier
        // types is not affected by them.
        if (IsIDInArray(values_Person_HomePhone))
            return "identity_Person_HomePhone";

        if (IsIDInArray(values_Person_CellularPhone))
            return "identity_Person_CellularPhone";

        if (IsIDInArray(values_Address_Country))
            return "identity_Address_Country";

        if (IsIDInArray(values_Address_City))
            return "identity_Address_City";

        if (IsIDInArray(values_Address_State))
            return "identity_Address_State";

        if (IsIDInArray(values_Address_Zip))
            return "identity_Address_Zip";

        if (IsIDInArray(values_Address_AddressLine1))
            return "identity_Address_AddressLine1";

        // Card number and card holder come before the company and full-name lists, so
        // "cardholder_name" is classed as card holder.
        if (IsIDInArray(values_CreditCard_CardNumber))
            return "identity_CreditCard_CardNumber";

        if (IsIDInArray(values_CreditCard_CardUserName))
            return "identity_CreditCard_CardUserName";

        if (IsIDInArray(values_BankAccount_AccountNumber))
            return "identity_BankAccount_AccountNumber";

        if (IsIDInArray(values_BankAccount_SWIFT))
            return "identity_BankAccount_SWIFT";

        if (IsIDInArray(values_Business_CompanyName))
            return "identity_Business_CompanyName";

        if (IsIDInArray(values_Business_VatNumber))
            return "identity_Business_VatNumber";

        if (IsIDInArray(values_Business_RegistrationId))
            return "identity_Business_RegistrationId";

        if (IsIDInArray(values_Person_Title))
            return "identity_Person_Title";

        if (IsIDInArray(values_Person_SecurityAnswer))
            return "identity_Person_SecurityAnswer";

        // Signup password ids get "generate" instead of an identity type.
        if (IsIDInArray(values_Password_RegistrationId))
            return "generate";

        if (IsIDInArray(values_Business_JobTitle))
            return "identity_Business_JobTitle";

        // After the card holder, company and job title lists, whose ids also end with "name".
        if (IsIDInArray(values_Person_FullName))
            return "identity_Person_FullName";

        // this need to be at the end to avoid overlapping
        if (IsIDInArray(values_No_Icon))
            return "no_icon";

        // Sentinel string that getRelevantInputMode turns into MODE_UNKNOWN.
        return "unknown_field";
    }

}
