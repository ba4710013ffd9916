/*
 * Turns saved vault items (logins, identities, credit cards and bank accounts) into the text shown
 * for an autofill suggestion and into the values typed into form fields. getTitle and getSubTitle
 * build the suggestion's two display lines: the SpItemAutofill overloads take the entry's base
 * item and pass it to the SPItem overloads, and getSubTitle can also look at the entry's second
 * item. getValueFor walks all items of an entry in list order and asks fetchValue for each one
 * until one gives a non-empty value. fetchValue looks for a match by the field's IdentityRole
 * first and by the input mode's tag name second. The public display and value methods turn a null
 * or unmatched input into an empty string; only fetchValue returns null.
 */
package com.cyvatro.android.autofill.tools;

import android.text.TextUtils;

import com.selvalix.spdb.iface.constants.IdentityRole;
import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.autofill.SpItemAutofill;
import com.cyvatro.android.autofill.urls.UrlInfo;
import com.cyvatro.android.autofill.windowtree.InputMode;
import com.cyvatro.android.formats.Formats;
import com.cyvatro.android.identities.Countries;
import com.cyvatro.android.misc.LRUMap;
import com.cyvatro.android.model.SPItem;
import com.cyvatro.android.model.acc.AccountLogin;
import com.cyvatro.android.model.id.Identity;
import com.cyvatro.android.model.id.IdentityBankAccount;
import com.cyvatro.android.model.id.IdentityCreditCard;

import java.util.List;
import java.util.Map;

public class SPItemTools {
    public static Map pswrdCache = new LRUMap(5);

    /**
     * Null in, null out; the SPItem overloads of getTitle and getSubTitle accept that null and
     * return an empty string.
     */
    public static SPItem getBaseSPItem(SpItemAutofill spItemAutofill) {
        return spItemAutofill == null ? null : spItemAutofill.getBaseItem();
    }

    public static String getTitle(SpItemAutofill spItemAutofill) {
        // A null entry and an entry whose base item is null both end in an empty title.
        return spItemAutofill == null ? "" : getTitle(getBaseSPItem(spItemAutofill));
    }

    /**
     * Picks the title by item type: the username for a login, and the name for an identity, card
     * or bank account. StringTool.isEmpty also treats blank text and the words "null" or "unknown"
     * in any case as empty, so such a value gives "" instead of being shown. Any other SPItem
     * subclass also gets "".
     */
    public static String getTitle(SPItem spItem) {
        if(spItem == null) {
            return "";
        } else if(spItem instanceof AccountLogin) {
            if(!StringTool.isEmpty(((AccountLogin)spItem).getUsername()))
                return ((AccountLogin)spItem).getUsername();
        } else if(spItem instanceof Identity) {
            if(!StringTool.isEmpty(((Identity)spItem).getName()))
                return ((Identity)spItem).getName();
        } else if(spItem instanceof IdentityCreditCard) {
            if(!StringTool.isEmpty(((IdentityCreditCard)spItem).getName()))
                return ((IdentityCreditCard)spItem).getName();
        } else if(spItem instanceof IdentityBankAccount) {
            if(!StringTool.isEmpty(((IdentityBankAccount)spItem).getName()))
                return ((IdentityBankAccount)spItem).getName();
        }
        return "";
    }

    /**
     * Normally the base item's own subtitle. If the entry holds at least two items and the base
     * item and the item at index 1 are a card and a bank account, in either order, the second
     * item's title is used instead.
     */
    public static String getSubTitle(SpItemAutofill spItemAutofill) {
        if(spItemAutofill == null) {
            return "";
        } else {
            SPItem defaultSpItem = getBaseSPItem(spItemAutofill);
            String result = getSubTitle(defaultSpItem);
            if(spItemAutofill.getAllItems() != null && spItemAutofill.getAllItems().size() > 1) {
                SPItem secondSpItem = spItemAutofill.getAllItems().get(1);
                if(defaultSpItem instanceof IdentityCreditCard) {
                    if(secondSpItem instanceof IdentityBankAccount) {
                        // This replaces the base subtitle even when the second item's title is "",
                        // so a paired entry with an unnamed account shows an empty subtitle.
                        result = getTitle(secondSpItem);
                    }
                } else if(defaultSpItem instanceof IdentityBankAccount) {
                    if(secondSpItem instanceof IdentityCreditCard) {
                        result = getTitle(secondSpItem);
                    }
                }
            }
            return result;
        }
    }

    /**
     * Builds a comma-separated summary of whichever fields are filled. Each part is appended
     * followed by ", ", and the trailing two characters are cut off at the end. For a bank account
     * with owner "A. Smith", number "123", no bank and address "Main St", the result is "A. Smith,
     * 123, Main St".
     */
    public static String getSubTitle(SPItem spItem) {
        String result = null;
        StringBuilder subTitle;
        if(spItem == null) {
            return "";
        } else if(spItem instanceof AccountLogin) {
            if(!StringTool.isEmpty(((AccountLogin)spItem).getDescription())) {
                result = ((AccountLogin)spItem).getDescription();
            }
        } else if(spItem instanceof Identity) {
            Identity i = (Identity)spItem;
            subTitle = new StringBuilder();
            // These parts use TextUtils.isEmpty, so only null or zero-length values are skipped. A
            // blank value or the word "unknown" still goes into the subtitle.
            if(!TextUtils.isEmpty(i.getEmailContact())) {
                subTitle.append(i.getEmailContact());
                subTitle.append(", ");
            }
            if(!TextUtils.isEmpty(i.getAddressLine1())) {
                subTitle.append(i.getAddressLine1());
                subTitle.append(", ");
            }
            if(!TextUtils.isEmpty(i.getCity())) {
                subTitle.append(i.getCity());
                subTitle.append(", ");
            }
            if(!TextUtils.isEmpty(i.getCountry())) {
                // The stored country is a key into COUNTRIES_MAP, which maps it to a string
                // resource resolved through the app context. A country with no map entry is left
                // out of the subtitle and is not shown raw.
                Integer countryRes = Countries.INSTANCE.getCOUNTRIES_MAP().get(i.getCountry());
                if(countryRes != null) {
                    subTitle.append(CyvaTroApp.getAppContext().getString(countryRes));
                    subTitle.append(", ");
                }
            }
            String tmp = subTitle.toString();
            // The length check guards the substring: when nothing was appended, tmp is "" and
            // substring(0, -2) would throw.
            if(tmp.length() > 0)
                tmp = tmp.substring(0, tmp.length() - 2); // deleting last comma + space
            result = tmp;
        } else if(spItem instanceof IdentityCreditCard) {
            IdentityCreditCard cc = (IdentityCreditCard)spItem;
            subTitle = new StringBuilder();

            String number = cc.getNumber();
            // Only the last four characters of the card number are shown. For "1234567890123456"
            // that is "3456". Numbers shorter than four characters are left out.
            if(!TextUtils.isEmpty(number) && number.length() >= 4) {
                subTitle.append(number.substring(number.length() - 4));
                subTitle.append(", ");
            }
            if(cc.getExpiration() != null) {
                // The expiration goes through the shared card-validity formatter from Formats, so
                // it matches the date text used elsewhere in the app.
                subTitle.append(cc.getExpiration().format(Formats.INSTANCE.getCreditCardValidityDateFormatter()));
                subTitle.append(", ");
            }
            if(!TextUtils.isEmpty(cc.getType())) {
                subTitle.append(cc.getType());
                subTitle.append(", ");
            }
            if(!TextUtils.isEmpty(cc.getBank())) {
                subTitle.append(cc.getBank());
                subTitle.append(", ");
            }

            String tmp = subTitle.toString();
            // Same trailing-separator trim as for identities. With number "…3456", no expiration,
            // type "Visa" and no bank, the result is "3456, Visa".
            if(tmp.length() > 0)
                tmp = tmp.substring(0, tmp.length() - 2);
            result = tmp;
        } else if(spItem instanceof IdentityBankAccount) {
            IdentityBankAccount ba = (IdentityBankAccount)spItem;
            subTitle = new StringBuilder();
            if(!TextUtils.isEmpty(ba.getAccountOwner())) {
                subTitle.append(ba.getAccountOwner());
                subTitle.append(", ");
            }
            if(!TextUtils.isEmpty(ba.getAccountNumber())) {
                subTitle.append(ba.getAccountNumber());
                subTitle.append(", ");
            }
            if(!TextUtils.isEmpty(ba.getBank())) {
                subTitle.append(ba.getBank());
                subTitle.append(", ");
            }
            if(!TextUtils.isEmpty(ba.getAddress())) {
                subTitle.append(ba.getAddress());
                subTitle.append(", ");
            }

            String tmp = subTitle.toString();
            if(tmp.length() > 0)
                tmp = tmp.substring(0, tmp.length() - 2);
            result = tmp;
        }
        // result is still null for a login without a description. The final check turns null,
        // blank, "null" and "unknown" into "". For example, a login described as "Unknown" gets an
        // empty subtitle.
        if(!StringTool.isEmpty(result)) {
            return result;
        }
        return "";
    }

    /**
     * The first item in getAllItems order that gives a non-empty value wins. For an entry holding
     * a card and then a bank account, a field matching neither item's roles or tags returns "".
     */
    public static String getValueFor(UrlInfo urlInfo, SpItemAutofill spItemAutofill, InputMode inputMode, IdentityRole role) {
        if(spItemAutofill == null) {
            return "";
        } else {
            List<SPItem> spItems = spItemAutofill.getAllItems();

            if(spItems != null && !spItems.isEmpty()) {
                // fetchValue calls inputMode.getTagName() for identity, card and bank items, so a
                // null mode would throw there. MODE_UNKNOWN stands in for it.
                if(inputMode == null)
                    inputMode = InputMode.MODE_UNKNOWN;

                for(SPItem spItem : spItems) {
                    String value = fetchValue(urlInfo, spItem, inputMode, role);
                    if(!TextUtils.isEmpty(value))
                        return value;
                }
            }
        }
        // Also reached when the item list is null or empty, or when every item gives null or an
        // empty string.
        return "";
    }

    /**
     * Returns null when the item type is not handled or when neither the role nor the tag name
     * matches, and getValueFor then moves on to the next item. A getter may also return null or
     * empty. Non-login items need a non-null inputMode. A role that is set but not listed for this
     * item type falls through to the tag-name lookup. For example, an Identity asked with role
     * CARDNUMBER is matched only by the mode's tag name.
     */
    public static String fetchValue(UrlInfo urlInfo, SPItem spItem, InputMode inputMode, IdentityRole role) {
        if(spItem instanceof AccountLogin) {
            AccountLogin login = (AccountLogin)spItem;

            // Password mode takes precedence over any role. Any other mode that is not email or
            // number, with a role other than FAVLOGIN or EMAIL, yields null, so the caller moves on
            // to the next item. A number field takes the login name: the OTP codes AutofillData
            // offers there are logins holding the code as login name and password.
            if(inputMode == InputMode.MODE_PASSWORD) {
                return login.getPassword();
            } else if (inputMode == InputMode.MODE_EMAIL || inputMode == InputMode.MODE_NUMBER || role == IdentityRole.FAVLOGIN || role == IdentityRole.EMAIL) {
                return login.getUsername();
            }
        } else if(spItem instanceof Identity) {
            Identity i = (Identity)spItem;

            // Switching on a null enum throws NullPointerException, so the role switch runs only
            // when a role is given.
            if(role != null) {
                switch (role) {
                    case TITLE:
                        return i.getTitle();
                    case FAVLOGIN:
                        return i.getFavLogin();
                    case FNAME:
                        return i.getFirstName();
                    case MNAME:
                        return i.getMiddleName();
                    case LNAME:
                        return i.getLastName();
                    case HPHONE:
                        return i.getHomePhone();
                    case MPHONE:
                        return i.getMobilePhone();
                    case EMAIL:
                        return i.getEmailContact();
                    case COUNTRY:
                        return i.getCountry();
                    case CITY:
                        return i.getCity();
                    case STATE:
                        return i.getState();
                    case ZIP:
                        return i.getZip();
                    case ADDRESSLINE1:
                        return i.getAddressLine1();
                    case ADDRESSLINE2:
                        return i.getAddressLine2();
                    case BPLACE:
                        return i.getBirthPlace();
                    case LANGUAGE:
                        return i.getLanguage();
                    case FAX:
                        return i.getFax();
                    case WEBSITE:
                        return i.getWebsiteContact();
                    case YAHOOID:
                        return i.getYahoo();
                    case MSNID:
                        return i.getMsn();
                    case AOLNAME:
                        return i.getAol();
                    case SKYPENAME:
                        return i.getSkype();
                    case ICQNUM:
                        return i.getIcq();
                    case SECQUESTION:
                        return i.getSecurityQuestion();
                    case SECANSWER:
                        return i.getSecurityAnswer();
                    case COMPANYNAME:
                        return i.getCompanyName();
                    case DEPARTMENT:
                        return i.getDepartment();
                    case JOBTITLE:
                        return i.getJobTitle();
                    case WORKPHONE:
                        return i.getWorkPhone();
                    case WORKEMAIL:
                        return i.getWorkEmail();
                    case WORKWEBSITE:
                        return i.getWorkWebsite();
                    case VATNUMBER:
                        return i.getVatNumber();
                    case COMPANYREGID:
                        return i.getRegistationID();
                    case IBAN:
                        return i.getIban();
                    case CURRENCY:
                        return i.getCurrency();
                }
            }
            // Reached when no role is given or the role is not one of the identity roles above.
            // Some tags have no role counterpart, such as the full-name tag. Both the email and
            // the email-confirm tags fill the contact email, while the business email tag gives
            // the work email instead.
            String inputTagName = inputMode.getTagName();
            switch (inputTagName) {
                case "identity_Person_Title":
                    return i.getTitle();
                case "identity_Person_FullName":
                    return i.getFullName();
                case "identity_Person_FirstName":
                    return i.getFirstName();
                case "identity_Person_MiddleName":
                    return i.getMiddleName();
                case "identity_Person_LastName":
                    return i.getLastName();
                case "identity_Person_HomePhone":
                    return i.getHomePhone();
                case "identity_Person_CellularPhone":
                    return i.getMobilePhone();
                case "identity_Business_Email":
                    return i.getWorkEmail();
                case "identity_WebPerson_Email":
                case "identity_WebPerson_EmailConfirm":
                    return i.getEmailContact();
                case "identity_Address_Country":
                    return i.getCountry();
                case "identity_Address_City":
                    return i.getCity();
                case "identity_Address_State":
                    return i.getState();
                case "identity_Address_Zip":
                    return i.getZip();
                case "identity_Address_AddressLine1":
                    return i.getAddressLine1();
                case "identity_Address_AddressLine2":
                    return i.getAddressLine2();
                case "identity_Person_BirthPlace":
                    return i.getBirthPlace();
                case "identity_Person_Language":
                    return i.getLanguage();
                case "identity_Person_SecurityQuestion":
                    return i.getSecurityQuestion();
                case "identity_Person_SecurityAnswer":
                    return i.getSecurityAnswer();
                case "identity_Person_FavouriteLogin":
                    return i.getFavLogin();
                case "identity_Person_Website":
                    return i.getWebsiteContact();
                case "identity_Person_Fax":
                    return i.getFax();
                case "identity_Person_Yahoo":
                    return i.getYahoo();
                case "identity_Person_Msn":
                    return i.getMsn();
                case "identity_Person_Aol":
                    return i.getAol();
                case "identity_Person_Skype":
                    return i.getSkype();
                case "identity_Person_Icq":
                    return i.getIcq();
                case "identity_Business_CompanyName":
                    return i.getCompanyName();
                case "identity_Business_Department":
                    return i.getDepartment();
                case "identity_Business_JobTitle":
                    return i.getJobTitle();
                case "identity_Business_Phone":
                    return i.getWorkPhone();
                case "identity_Business_Website":
                    return i.getWorkWebsite();
                case "identity_Business_RegistrationId":
                    return i.getRegistationID();
                case "identity_Business_VatNumber":
                    return i.getVatNumber();
                case "identity_Business_Iban":
                    return i.getIban();
                case "identity_Person_Currency":
                    return i.getCurrency();
            }

        } else if(spItem instanceof IdentityCreditCard) {
            IdentityCreditCard cc = (IdentityCreditCard)spItem;

            // Only the eight card roles below are answered from the role. Any other role falls
            // through to the tag name.
            if(role != null) {
                switch (role) {
                    case CARDUSERNAME:
                        return cc.getUsername();
                    case CARDNUMBER:
                        return cc.getNumber();
                    case CARDTYPE:
                        return cc.getType();
                    case CARDPINNUM:
                        return cc.getPin();
                    case CARDVALIDATIONCODE:
                        return cc.getValidationCode();
                    case CARDCUSTSVCPHONE:
                        return cc.getCustomerServicePhone();
                    case CARDINTSVCPHONE:
                        return cc.getInternationalServicePhone();
                    case CARDISSUINGBANK:
                        return cc.getBank();
                }
            }
            // The tag names mirror the card roles one to one. This lookup matters when the field
            // has no role or has one meant for another item type.
            String inputTagName = inputMode.getTagName();
            switch (inputTagName) {
                case "identity_CreditCard_CardUserName":
                    return cc.getUsername();
                case "identity_CreditCard_CardNumber":
                    return cc.getNumber();
                case "identity_CreditCard_Type":
                    return cc.getType();
                case "identity_CreditCard_CardPin":
                    return cc.getPin();
                case "identity_CreditCard_ValidationCode":
                    return cc.getValidationCode();
                case "identity_CreditCard_CustomerServicePhone":
                    return cc.getCustomerServicePhone();
                case "identity_CreditCard_InternationalServicePhone":
                    return cc.getInternationalServicePhone();
                case "identity_CreditCard_Bank":
                    return cc.getBank();
            }
        } else if(spItem instanceof IdentityBankAccount) {
            IdentityBankAccount ba = (IdentityBankAccount)spItem;

            // The bank-account roles are checked first, in the same way as for cards.
            if(role != null) {
                switch (role) {
                    case BANKACCOUNTOWNER:
                        return ba.getAccountOwner();
                    case BANKACCOUNTNUM:
                        return ba.getAccountNumber();
                    case BANKPINCODE:
                        return ba.getPin();
                    case BANKNAME:
                        return ba.getBank();
                    case BANKPHONE:
                        return ba.getPhone();
                    case BANKADDRESS:
                        return ba.getAddress();
                    case BANKSWIFT:
                        return ba.getSwift();
                    case BANKBRANCH:
                        return ba.getBranch();
                    case BANKROUTINGNUMBER:
                        return ba.getRoutingNumber();
                }
            }
            // The tag name is used when the role is missing or does not belong to a bank account.
            // A tag for another item type matches nothing here and ends at the final null.
            String inputTagName = inputMode.getTagName();
            switch (inputTagName) {
                case "identity_BankAccount_Owner":
                    return ba.getAccountOwner();
                case "identity_BankAccount_AccountNumber":
                    return ba.getAccountNumber();
                case "identity_BankAccount_Pin":
                    return ba.getPin();
                case "identity_BankAccount_Bank":
                    return ba.getBank();
                case "identity_BankAccount_Phone":
                    return ba.getPhone();
                case "identity_BankAccount_Address":
                    return ba.getAddress();
                case "identity_BankAccount_SWIFT":
                    return ba.getSwift();
                case "identity_BankAccount_Branch":
                    return ba.getBranch();
                case "identity_BankAccount_RoutingNumber":
                    return ba.getRoutingNumber();
            }
        }
        // Null rather than "" marks "no match for this item". getValueFor treats both as empty and
        // tries the next item, but callers of fetchValue itself must handle null.
        return null;
    }
}
