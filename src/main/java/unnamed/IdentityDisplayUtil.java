/*
 * Turns the items held in a RequestSet into text for display and for filling input fields.
 * getSubtitle summarises the set's first item by its concrete type, joining its non-empty fields
 * with ", ". When the set's second item pairs a card with a bank account, it returns that second
 * item's name from getDisplayName instead. getFieldValue walks every item and returns the first
 * non-empty value picked by the identity role, or else by the input type's string value. The
 * methods return the empty string when nothing fits and keep no state between calls.
 */
package unnamed;

import com.cyvatro.android.formats.Formats;
import com.cyvatro.android.misc.LRUMap;

import com.cyvatro.android.model.id.Identity;
import com.cyvatro.android.model.id.IdentityBankAccount;
import com.cyvatro.android.model.SPItem;
import com.cyvatro.android.model.acc.AccountLogin;
import com.cyvatro.android.model.id.IdentityCreditCard;
import android.text.TextUtils;

import com.selvalix.spdb.iface.constants.IdentityRole;
import com.cyvatro.android.CyvaTroApp;

import java.util.ArrayList;
import java.util.HashSet;

public abstract class IdentityDisplayUtil {
    public static final int NONE = 0;

    static {
        new LRUMap(5);
    }

    /**
     * Only the first item, taken through getFirst, feeds the joined summary; the set's field is
     * read directly for the pair check at the end. Each type branch builds its text in a
     * StringBuilder and trims the trailing separator. It adopts the result only if it is not
     * blank, so an item whose listed fields are all empty leaves the subtitle as the empty string.
     * Only logins, identities, cards and bank accounts produce a summary.
     */
    public static String getSubtitle(RequestSet requestSet) {
        String subtitle = "";
        if (requestSet == null) {
            return "";
        }
        // Held as a HashSet, so which item counts as second in the pair check below follows the
        // set's iteration order, not necessarily the order items were added.
        HashSet hashSet = requestSet.requests;
        SPItem accountInfo = requestSet.getFirst();
        // With no first item the summary stays empty, and the pair check below cannot match
        // because neither instanceof test passes on null.
        if (accountInfo != null) {
            if (accountInfo instanceof AccountLogin) {
                AccountLogin accountItem = (AccountLogin) accountInfo;
                // A login shows only its description; a blank one leaves the subtitle empty rather
                // than falling back to the username.
                if (!StringUtils.isBlank(accountItem.getDescription())) {
                    subtitle = accountItem.getDescription();
                }
            } else if (accountInfo instanceof Identity) {
                Identity accountItem2 = (Identity) accountInfo;
                StringBuilder sb = new StringBuilder();
                if (!TextUtils.isEmpty(accountItem2.getEmailContact())) {
                    sb.append(accountItem2.getEmailContact());
                    sb.append(", ");
                }
                if (!TextUtils.isEmpty(accountItem2.getAddressLine1())) {
                    sb.append(accountItem2.getAddressLine1());
                    sb.append(", ");
                }
                if (!TextUtils.isEmpty(accountItem2.getCity())) {
                    sb.append(accountItem2.getCity());
                    sb.append(", ");
                }
                if (!TextUtils.isEmpty(accountItem2.getCountry())) {
                    // The country value is a key into CountryNames.nameResIds; a key with no entry
                    // is left out entirely instead of being shown raw.
                    Integer nameId = (Integer) CountryNames.nameResIds.get(accountItem2.getCountry());
                    if (nameId != null) {
                        // The resource id is resolved through the application instance, so the
                        // country name comes from the app's current resources.
                        sb.append(CyvaTroApp.getInstance().getString(nameId.intValue()));
                        sb.append(", ");
                    }
                }
                String subtitle2 = sb.toString();
                // The length guard keeps trimEnd from running on an empty builder, which happens
                // when every field is empty, or when only an unknown country is set.
                if (subtitle2.length() > 0) {
                    // Drop the trailing ", "
                    subtitle2 = TextUtil.trimEnd(2, 0, subtitle2);
                }
                // Only a non-blank result replaces the empty default; for example, an identity
                // with only the city Oslo builds "Oslo, " and shows Oslo.
                if (!StringUtils.isBlank(subtitle2)) {
                    subtitle = subtitle2;
                }
            } else if (accountInfo instanceof IdentityCreditCard) {
                IdentityCreditCard accountItem3 = (IdentityCreditCard) accountInfo;
                StringBuilder sb2 = new StringBuilder();
                String number = accountItem3.getNumber();
                // A number shorter than four characters is left out; otherwise only its last four
                // are shown, so 12345678 becomes 5678.
                if (!TextUtils.isEmpty(number) && number.length() >= 4) {
                    sb2.append(number.substring(number.length() - 4));
                    sb2.append(", ");
                }
                Config primaryKey = accountItem3.expiration;
                // A null primaryKey is skipped. Otherwise it is printed with the shared
                // Formats.INSTANCE.getCreditCardValidityDateFormatter().
                if (primaryKey != null) {
                    sb2.append(primaryKey.format(Formats.INSTANCE.getCreditCardValidityDateFormatter()));
                    sb2.append(", ");
                }
                // Type and bank follow the last digits and the formatted expiration, giving a line
                // such as 5678 followed by the expiration, the type and the bank, joined by
                // commas.
                if (!TextUtils.isEmpty(accountItem3.getType())) {
                    sb2.append(accountItem3.getType());
                    sb2.append(", ");
                }
                if (!TextUtils.isEmpty(accountItem3.getBank())) {
                    sb2.append(accountItem3.getBank());
                    sb2.append(", ");
                }
                String subtitle3 = sb2.toString();
                if (subtitle3.length() > 0) {
                    // Same trailing-separator trim as the identity branch; an all-empty card
                    // builds nothing and skips the trim.
                    subtitle3 = TextUtil.trimEnd(2, 0, subtitle3);
                }
                if (!StringUtils.isBlank(subtitle3)) {
                    subtitle = subtitle3;
                }
            } else if (accountInfo instanceof IdentityBankAccount) {
                IdentityBankAccount accountItem4 = (IdentityBankAccount) accountInfo;
                StringBuilder sb3 = new StringBuilder();
                // Bank accounts list the owner, account number, bank and address in that order,
                // each only when non-empty.
                if (!TextUtils.isEmpty(accountItem4.getAccountOwner())) {
                    sb3.append(accountItem4.getAccountOwner());
                    sb3.append(", ");
                }
                if (!TextUtils.isEmpty(accountItem4.getAccountNumber())) {
                    sb3.append(accountItem4.getAccountNumber());
                    sb3.append(", ");
                }
                if (!TextUtils.isEmpty(accountItem4.getBank())) {
                    sb3.append(accountItem4.getBank());
                    sb3.append(", ");
                }
                if (!TextUtils.isEmpty(accountItem4.getAddress())) {
                    sb3.append(accountItem4.getAddress());
                    sb3.append(", ");
                }
                String subtitle4 = sb3.toString();
                if (subtitle4.length() > 0) {
                    subtitle4 = TextUtil.trimEnd(2, 0, subtitle4);
                }
                // A blank joined value keeps the empty default.
                if (!StringUtils.isBlank(subtitle4)) {
                    subtitle = subtitle4;
                }
            }
        }
        new ArrayList<>(hashSet);
        // The set is copied into a fresh list for the size check and again for the lookup, so
        // "second" means index 1 of the HashSet's iteration order.
        if (new ArrayList<>(hashSet).size() > 1) {
            // A card paired with a bank account (or the reverse) shows the other item's name
            SPItem accountInfo2 = (SPItem) new ArrayList<>(hashSet).get(1);
            // Only a card followed by a bank account, or a bank account followed by a card, swaps
            // the summary for the second item's name; any other pairing, including two cards,
            // keeps the summary built above.
            if (accountInfo instanceof IdentityCreditCard) {
                if (accountInfo2 instanceof IdentityBankAccount) {
                    // This replaces even a non-empty summary, and getDisplayName returns the empty
                    // string for a blank bank-account name, so such a pair can show an empty
                    // subtitle.
                    return getDisplayName(accountInfo2);
                }
            } else if (accountInfo instanceof IdentityBankAccount && accountInfo2 instanceof IdentityCreditCard) {
                return getDisplayName(accountInfo2);
            }
        }
        return subtitle;
    }

    /**
     * Returns the username for a login, and getName for an identity, a card or a bank account,
     * each only when not blank; null, a blank value or any other item type gives the empty string.
     */
    public static String getDisplayName(SPItem accountInfo) {
        if (accountInfo == null) {
            return "";
        }
        if (accountInfo instanceof AccountLogin) {
            AccountLogin accountItem = (AccountLogin) accountInfo;
            // Logins are titled by username here, while getSubtitle uses their description, so
            // title and subtitle come from different fields.
            if (!StringUtils.isBlank(accountItem.getUsername())) {
                return accountItem.getUsername();
            }
        } else if (accountInfo instanceof Identity) {
            String name = ((Identity) accountInfo).getName();
            if (!StringUtils.isBlank(name)) {
                return name;
            }
        } else if (accountInfo instanceof IdentityCreditCard) {
            String name = ((IdentityCreditCard) accountInfo).getName();
            if (!StringUtils.isBlank(name)) {
                return name;
            }
        } else if (accountInfo instanceof IdentityBankAccount) {
            String name = ((IdentityBankAccount) accountInfo).getName();
            if (!StringUtils.isBlank(name)) {
                return name;
            }
        }
        // Reached when the chosen field is blank or the item is none of the four handled types.
        return "";
    }

    /**
     * Items are tried in the HashSet's iteration order, and the first one that yields a non-empty
     * string wins, so with several items the answer can depend on that order. For each item the
     * identity role is checked first. If the role names a field of that item's type, that value is
     * used even when empty, and the loop moves on to the next item instead of consulting the input
     * type.
     */
    public static String getFieldValue(RequestSet requestSet, InputType inputType, IdentityRole identityRole) {
        if (requestSet != null) {
            ArrayList arrayList = new ArrayList<>(requestSet.requests);
            if (!arrayList.isEmpty()) {
                InputType inputType2 = inputType;
                // A null input type becomes InputType.UNKNOWN so its value can be read by the
                // switches below without a null check.
                if (inputType2 == null) {
                    inputType2 = InputType.UNKNOWN;
                }
                // str is recomputed for every item, so a value chosen for one item never carries
                // over into the next.
                for (SPItem accountInfo : (ArrayList<SPItem>) arrayList) {
                    String str;
                    // The identity role wins; otherwise the input type decides
                    resolved:
                    {
                        // A break resolved from a role case jumps past the input-type switch; role
                        // values that reach a default case fall through to the input-type switch
                        // instead.
                        if (accountInfo instanceof AccountLogin) {
                            AccountLogin loginItem = (AccountLogin) accountInfo;
                            // For a login only the password or the username can come out: PASSWORD
                            // input gives the password, while EMAIL input or the FAVLOGIN or EMAIL
                            // role gives the username.
                            if (inputType2 == InputType.PASSWORD) {
                                str = loginItem.getPassword();
                            } else if (inputType2 == InputType.EMAIL || identityRole == IdentityRole.FAVLOGIN || identityRole == IdentityRole.EMAIL) {
                                str = loginItem.getUsername();
                            } else {
                                // Any other combination yields null, which the emptiness check
                                // treats like an empty field, so the next item is tried.
                                str = null;
                            }
                        } else if (accountInfo instanceof Identity) {
                            Identity profileData = (Identity) accountInfo;
                            // With no role the switch is skipped and the input type alone picks
                            // the field.
                            if (identityRole != null) {
                                switch (identityRole) {
                                    case TITLE:
                                        str = profileData.getTitle();
                                        break resolved;
                                    // FAVLOGIN on an identity returns its favourite-login field,
                                    // whereas on a login the same role returns the username.
                                    case FAVLOGIN:
                                        str = profileData.getFavLogin();
                                        break resolved;
                                    case FNAME:
                                        str = profileData.getFirstName();
                                        break resolved;
                                    case MNAME:
                                        str = profileData.getMiddleName();
                                        break resolved;
                                    case LNAME:
                                        str = profileData.getLastName();
                                        break resolved;
                                    case HPHONE:
                                        str = profileData.getHomePhone();
                                        break resolved;
                                    case MPHONE:
                                        str = profileData.getMobilePhone();
                                        break resolved;
                                    // The EMAIL role gives the identity's contact email; the work
                                    // email is reached only through WORKEMAIL or the Business
                                    // email input type.
                                    case EMAIL:
                                        str = profileData.getEmailContact();
                                        break resolved;
                                    case COUNTRY:
                                        str = profileData.getCountry();
                                        break resolved;
                                    case CITY:
                                        str = profileData.getCity();
                                        break resolved;
                                    case STATE:
                                        str = profileData.getState();
                                        break resolved;
                                    case ZIP:
                                        str = profileData.getZip();
                                        break resolved;
                                    case ADDRESSLINE1:
                                        str = profileData.getAddressLine1();
                                        break resolved;
                                    case ADDRESSLINE2:
                                        str = profileData.getAddressLine2();
                                        break resolved;
                                    case BPLACE:
                                        str = profileData.getBirthPlace();
                                        break resolved;
                                    case LANGUAGE:
                                        str = profileData.getLanguage();
                                        break resolved;
                                    case FAX:
                                        str = profileData.getFax();
                                        break resolved;
                                    case WEBSITE:
                                        str = profileData.getWebsiteContact();
                                        break resolved;
                                    case YAHOOID:
                                        str = profileData.getYahoo();
                                        break resolved;
                                    case MSNID:
                                        str = profileData.getMsn();
                                        break resolved;
                                    case AOLNAME:
                                        str = profileData.getAol();
                                        break resolved;
                                    case SKYPENAME:
                                        str = profileData.getSkype();
                                        break resolved;
                                    case ICQNUM:
                                        str = profileData.getIcq();
                                        break resolved;
                                    case SECQUESTION:
                                        str = profileData.getSecurityQuestion();
                                        break resolved;
                                    case SECANSWER:
                                        str = profileData.getSecurityAnswer();
                                        break resolved;
                                    case COMPANYNAME:
                                        str = profileData.getCompanyName();
                                        break resolved;
                                    case DEPARTMENT:
                                        str = profileData.getDepartment();
                                        break resolved;
                                    case JOBTITLE:
                                        str = profileData.getJobTitle();
                                        break resolved;
                                    case WORKPHONE:
                                        str = profileData.getWorkPhone();
                                        break resolved;
                                    case WORKEMAIL:
                                        str = profileData.getWorkEmail();
                                        break resolved;
                                    case WORKWEBSITE:
                                        str = profileData.getWorkWebsite();
                                        break resolved;
                                    case VATNUMBER:
                                        str = profileData.getVatNumber();
                                        break resolved;
                                    case COMPANYREGID:
                                        str = profileData.getRegistationID();
                                        break resolved;
                                    case IBAN:
                                        str = profileData.getIban();
                                        break resolved;
                                    case CURRENCY:
                                        str = profileData.getCurrency();
                                        break resolved;
                                    // Roles that are not identity fields, such as the card or bank
                                    // roles, arrive here and leave the choice to the input type.
                                    default:
                                        break;
                                }
                            }
                            // Matches on the input type's string value; for example, a value of
                            // identity_Person_FirstName returns the first name.
                            switch (inputType2.value) {
                                case "identity_Business_VatNumber":
                                    str = profileData.getVatNumber();
                                    break;
                                case "identity_Address_State":
                                    str = profileData.getState();
                                    break;
                                case "identity_Person_Currency":
                                    str = profileData.getCurrency();
                                    break;
                                case "identity_Business_Website":
                                    str = profileData.getWorkWebsite();
                                    break;
                                case "identity_Person_FirstName":
                                    str = profileData.getFirstName();
                                    break;
                                case "identity_Address_Zip":
                                    str = profileData.getZip();
                                    break;
                                case "identity_Business_JobTitle":
                                    str = profileData.getJobTitle();
                                    break;
                                case "identity_Person_Website":
                                    str = profileData.getWebsiteContact();
                                    break;
                                case "identity_Business_CompanyName":
                                    str = profileData.getCompanyName();
                                    break;
                                // Full name is reachable only through the input type; no role case
                                // returns it.
                                case "identity_Person_FullName":
                                    str = profileData.getFullName();
                                    break;
                                case "identity_Person_CellularPhone":
                                    str = profileData.getMobilePhone();
                                    break;
                                case "identity_Person_Aol":
                                    str = profileData.getAol();
                                    break;
                                case "identity_Person_Fax":
                                    str = profileData.getFax();
                                    break;
                                case "identity_Person_Icq":
                                    str = profileData.getIcq();
                                    break;
                                case "identity_Person_Msn":
                                    str = profileData.getMsn();
                                    break;
                                case "identity_Business_Iban":
                                    str = profileData.getIban();
                                    break;
                                case "identity_Address_AddressLine1":
                                    str = profileData.getAddressLine1();
                                    break;
                                case "identity_Address_AddressLine2":
                                    str = profileData.getAddressLine2();
                                    break;
                                case "identity_Person_MiddleName":
                                    str = profileData.getMiddleName();
                                    break;
                                case "identity_Person_FavouriteLogin":
                                    str = profileData.getFavLogin();
                                    break;
                                case "identity_Address_Country":
                                    str = profileData.getCountry();
                                    break;
                                case "identity_Person_SecurityQuestion":
                                    str = profileData.getSecurityQuestion();
                                    break;
                                // Both the email and the email-confirmation fields are filled with
                                // the same contact email.
                                case "identity_WebPerson_Email":
                                case "identity_WebPerson_EmailConfirm":
                                    str = profileData.getEmailContact();
                                    break;
                                case "identity_Business_Department":
                                    str = profileData.getDepartment();
                                    break;
                                case "identity_Person_HomePhone":
                                    str = profileData.getHomePhone();
                                    break;
                                case "identity_Person_Language":
                                    str = profileData.getLanguage();
                                    break;
                                case "identity_Business_Email":
                                    str = profileData.getWorkEmail();
                                    break;
                                case "identity_Business_Phone":
                                    str = profileData.getWorkPhone();
                                    break;
                                case "identity_Person_LastName":
                                    str = profileData.getLastName();
                                    break;
                                case "identity_Person_SecurityAnswer":
                                    str = profileData.getSecurityAnswer();
                                    break;
                                case "identity_Business_RegistrationId":
                                    str = profileData.getRegistationID();
                                    break;
                                case "identity_Person_Skype":
                                    str = profileData.getSkype();
                                    break;
                                case "identity_Person_Title":
                                    str = profileData.getTitle();
                                    break;
                                case "identity_Person_Yahoo":
                                    str = profileData.getYahoo();
                                    break;
                                case "identity_Person_BirthPlace":
                                    str = profileData.getBirthPlace();
                                    break;
                                case "identity_Address_City":
                                    str = profileData.getCity();
                                    break;
                                // Input types meant for cards, bank accounts or logins end here
                                // for an identity and give null.
                                default:
                                    str = null;
                                    break;
                            }
                        } else if (accountInfo instanceof IdentityCreditCard) {
                            IdentityCreditCard bankCardData = (IdentityCreditCard) accountInfo;
                            // Card roles cover the bank, both service phones, number, PIN, type,
                            // username and validation code; other roles fall to the input-type
                            // switch.
                            if (identityRole != null) {
                                switch (identityRole) {
                                    case CARDISSUINGBANK:
                                        str = bankCardData.getBank();
                                        break resolved;
                                    case CARDCUSTSVCPHONE:
                                        str = bankCardData.getCustomerServicePhone();
                                        break resolved;
                                    case CARDINTSVCPHONE:
                                        str = bankCardData.getInternationalServicePhone();
                                        break resolved;
                                    case CARDNUMBER:
                                        str = bankCardData.getNumber();
                                        break resolved;
                                    case CARDPINNUM:
                                        str = bankCardData.getPin();
                                        break resolved;
                                    case CARDTYPE:
                                        str = bankCardData.getType();
                                        break resolved;
                                    case CARDUSERNAME:
                                        str = bankCardData.getUsername();
                                        break resolved;
                                    case CARDVALIDATIONCODE:
                                        str = bankCardData.getValidationCode();
                                        break resolved;
                                    default:
                                        break;
                                }
                            }
                            // The card input types map to the same eight card fields as the roles,
                            // so neither the expiration nor the card's name is ever returned by
                            // this method.
                            switch (inputType2.value) {
                                case "identity_CreditCard_InternationalServicePhone":
                                    str = bankCardData.getInternationalServicePhone();
                                    break;
                                case "identity_CreditCard_CardNumber":
                                    str = bankCardData.getNumber();
                                    break;
                                case "identity_CreditCard_CardUserName":
                                    str = bankCardData.getUsername();
                                    break;
                                case "identity_CreditCard_ValidationCode":
                                    str = bankCardData.getValidationCode();
                                    break;
                                case "identity_CreditCard_CardPin":
                                    str = bankCardData.getPin();
                                    break;
                                case "identity_CreditCard_Bank":
                                    str = bankCardData.getBank();
                                    break;
                                case "identity_CreditCard_Type":
                                    str = bankCardData.getType();
                                    break;
                                case "identity_CreditCard_CustomerServicePhone":
                                    str = bankCardData.getCustomerServicePhone();
                                    break;
                                // Identity or bank-account input types give null for a card; with
                                // a card and an identity and input identity_Person_FirstName, the
                                // card yields null and the identity supplies the first name.
                                default:
                                    str = null;
                                    break;
                            }
                        } else if (accountInfo instanceof IdentityBankAccount) {
                            IdentityBankAccount bankAccountData = (IdentityBankAccount) accountInfo;
                            // Bank-account roles select among nine fields: number, owner, address,
                            // bank, branch, phone, PIN, SWIFT and routing number.
                            if (identityRole != null) {
                                switch (identityRole) {
                                    case BANKACCOUNTNUM:
                                        str = bankAccountData.getAccountNumber();
                                        break resolved;
                                    case BANKACCOUNTOWNER:
                                        str = bankAccountData.getAccountOwner();
                                        break resolved;
                                    case BANKADDRESS:
                                        str = bankAccountData.getAddress();
                                        break resolved;
                                    case BANKNAME:
                                        str = bankAccountData.getBank();
                                        break resolved;
                                    case BANKBRANCH:
                                        str = bankAccountData.getBranch();
                                        break resolved;
                                    case BANKPHONE:
                                        str = bankAccountData.getPhone();
                                        break resolved;
                                    case BANKPINCODE:
                                        str = bankAccountData.getPin();
                                        break resolved;
                                    case BANKSWIFT:
                                        str = bankAccountData.getSwift();
                                        break resolved;
                                    case BANKROUTINGNUMBER:
                                        str = bankAccountData.getRoutingNumber();
                                        break resolved;
                                    default:
                                        break;
                                }
                            }
                            // The input-type strings reach the same nine bank-account fields, so
                            // either route can fill any of them.
                            switch (inputType2.value) {
                                case "identity_BankAccount_AccountNumber":
                                    str = bankAccountData.getAccountNumber();
                                    break;
                                case "identity_BankAccount_Bank":
                                    str = bankAccountData.getBank();
                                    break;
                                case "identity_BankAccount_Pin":
                                    str = bankAccountData.getPin();
                                    break;
                                case "identity_BankAccount_Address":
                                    str = bankAccountData.getAddress();
                                    break;
                                case "identity_BankAccount_Owner":
                                    str = bankAccountData.getAccountOwner();
                                    break;
                                case "identity_BankAccount_Phone":
                                    str = bankAccountData.getPhone();
                                    break;
                                case "identity_BankAccount_SWIFT":
                                    str = bankAccountData.getSwift();
                                    break;
                                case "identity_BankAccount_Branch":
                                    str = bankAccountData.getBranch();
                                    break;
                                case "identity_BankAccount_RoutingNumber":
                                    str = bankAccountData.getRoutingNumber();
                                    break;
                                // Unlisted values give null and the loop moves on.
                                default:
                                    str = null;
                                    break;
                            }
                        } else {
                            // Any other item type contributes nothing and the loop continues.
                            str = null;
                        }
                    }
                    // TextUtils.isEmpty treats null and an empty string alike. For example, with a
                    // login and an identity, role FNAME and input UNKNOWN, the login yields null.
                    // The identity's first name is therefore returned if it is non-empty, in
                    // whichever order the two items come.
                    if (!TextUtils.isEmpty(str)) {
                        return str;
                    }
                }
            }
        }
        // Also returned for a null or empty set, and when every item's chosen field is empty.
        return "";
    }
}
