/*
 * Lists the identity fields as constants, each holding a numeric id, a readable label and a short
 * suffix for a symbolic constant name. The ids are grouped by their upper bits: 0x1xx for personal
 * data, 0x2xx and 0x3xx for web data, 0x4xx for business, 0x5xx for payment, 0x6xx for card, 0x7xx
 * for bank, and 0x7000000x for account relations. fromValue() maps an id back to its constant, and
 * getConstantName() rebuilds the prefixed name.
 */
package com.selvalix.spdb.iface.constants;

public enum IdentityRole {
    // Account relations
    ACTIVE(0x70000001L, "Active", "Active"),
    DEFAULT_CREDIT_CARD_ID(0x70000002L, "DefaultCreditCardID", "DefaultCreditCardID"),
    DEFAULT_BANK_ACCOUNT_ID(0x70000003L, "DefaultBankAccountID", "DefaultBankAccountID"),

    // Personal data
    TITLE(0x101L, "Title", "TITLE"),
    FNAME(0x102L, "FirstName", "FNAME"),
    MNAME(0x103L, "MiddleName", "MNAME"),
    LNAME(0x104L, "LastName", "LNAME"),
    GENDER(0x105L, "Gender", "GENDER"),
    LANGUAGE(0x106L, "Language", "LANGUAGE"),
    MSTATUS(0x107L, "MaritalStatus", "MSTATUS"),
    BDATE(0x108L, "BirthDate", "BDATE"),
    BPLACE(0x109L, "BirthPlace", "BPLACE"),

    // Web data
    HPHONE(0x201L, "HomePhone", "HPHONE"),
    MPHONE(0x202L, "MobilePhone", "MPHONE"),
    FAX(0x203L, "Fax", "FAX"),
    WEBSITE(0x204L, "Website", "WEBSITE"),
    EMAIL(0x205L, "Email", "EMAIL"),
    HIDEEMAIL(0x206L, "HideEmail", "HIDEEMAIL"),
    RECEIVENEWS(0x207L, "ReceiveNews", "RECEIVENEWS"),
    COUNTRY(0x208L, "Country", "COUNTRY"),
    STATE(0x209L, "State", "STATE"),
    CITY(0x20AL, "City", "CITY"),
    ZIP(0x20BL, "Zip", "ZIP"),
    ADDRESSLINE1(0x20CL, "AddressLine1", "ADDRESSLINE1"),
    ADDRESSLINE2(0x20DL, "AddressLine2", "ADDRESSLINE2"),
    TIMEZONE(0x20EL, "Timezone", "TIMEZONE"),
    FAVLOGIN(0x301L, "FavoriteLogin", "FAVLOGIN"),
    YAHOOID(0x302L, "YahooID", "YAHOOID"),
    MSNID(0x303L, "MSNID", "MSNID"),
    AOLNAME(0x304L, "AOLName", "AOLNAME"),
    SKYPENAME(0x305L, "SkypeName", "SKYPENAME"),
    ICQNUM(0x306L, "ICQNumber", "ICQNUM"),
    SECQUESTION(0x307L, "SecurityQuestion", "SECQUESTION"),
    SECANSWER(0x308L, "SecurityAnswer", "SECANSWER"),

    // Business fields
    COMPANYNAME(0x401L, "CompanyName", "COMPANYNAME"),
    DEPARTMENT(0x402L, "Department", "DEPARTMENT"),
    JOBTITLE(0x403L, "JobTitle", "JOBTITLE"),
    WORKPHONE(0x404L, "WorkPhone", "WORKPHONE"),
    WORKEMAIL(0x405L, "WorkEmail", "WORKEMAIL"),
    WORKWEBSITE(0x406L, "WorkWebsite", "WORKWEBSITE"),
    VATNUMBER(0x407L, "VATNumber", "VATNUMBER"),
    COMPANYREGID(0x408L, "CompanyRegistrationID", "COMPANYREGID"),
    IBAN(0x409L, "IBAN", "IBAN"),

    // Payment
    PAYMENTMETHOD(0x501L, "PaymentMethod", "PAYMENTMETHOD"),
    CURRENCY(0x502L, "Currency", "CURRENCY"),

    // Credit card
    CARDTYPE(0x601L, "CardType", "CARDTYPE"),
    CARDNUMBER(0x602L, "CardNumber", "CARDNUMBER"),
    CARDVALIDATIONCODE(0x603L, "CardValidationCode", "CARDVALIDATIONCODE"),
    CARDEXPIRES(0x604L, "CardExpires", "CARDEXPIRES"),
    CARDVALIDFROM(0x605L, "CardValidFrom", "CARDVALIDFROM"),
    CARDUSERNAME(0x606L, "CardUserName", "CARDUSERNAME"),
    CARDISSUINGBANK(0x607L, "CardIssuingBank", "CARDISSUINGBANK"),
    CARDCUSTSVCPHONE(0x608L, "CardCustomerServicePhone", "CARDCUSTSVCPHONE"),
    CARDINTSVCPHONE(0x609L, "CardInternationalServicePhone", "CARDINTSVCPHONE"),
    CARDPINNUM(0x60AL, "CardPINNumber", "CARDPINNUM"),

    // Bank account
    BANKNAME(0x701L, "BankName", "BANKNAME"),
    BANKACCOUNTNUM(0x702L, "BankAccountNumber", "BANKACCOUNTNUM"),
    BANKACCOUNTTYPE(0x703L, "BankAccountType", "BANKACCOUNTTYPE"),
    BANKROUTINGNUMBER(0x704L, "BankRoutingNumber", "BANKROUTINGNUMBER"),
    BANKBRANCH(0x705L, "BankBranch", "BANKBRANCH"),
    BANKPHONE(0x706L, "BankPhone", "BANKPHONE"),
    BANKADDRESS(0x707L, "BankAddress", "BANKADDRESS"),
    BANKSWIFT(0x708L, "BankSWIFT", "BANKSWIFT"),
    BANKACCOUNTOWNER(0x709L, "BankAccountOwner", "BANKACCOUNTOWNER"),
    BANKPINCODE(0x70AL, "BankPINCode", "BANKPINCODE");

    /**
     * Each constant has a distinct id, so fromValue() always finds at most one match.
     */
    private final long value;
    private final String displayName;
    /**
     * Holds only the suffix; the prefix is added in getConstantName(). For ACTIVE and the two
     * DEFAULT_ entries the suffix is mixed case, unlike the rest.
     */
    private final String constantName;

    IdentityRole(long value, String displayName, String constantName) {
        this.value = value;
        this.displayName = displayName;
        this.constantName = constantName;
    }

    /**
     * Builds the name on every call by concatenation. TITLE gives "SPDB_IDR_TITLE", while ACTIVE
     * gives "SPDB_IDR_Active" because its suffix is not upper case.
     */
    public String getConstantName() {
        return "SPDB_IDR_" + constantName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public long getValue() {
        return value;
    }

    /**
     * Scans every constant in declaration order and compares ids with ==. For example, 0x20AL
     * returns CITY. values() makes a new array on each call, so each lookup costs one allocation
     * plus a linear scan of all constants.
     */
    public static IdentityRole fromValue(long value) {
        for (IdentityRole constant : IdentityRole.values()) {
            if (constant.getValue() == value) {
                return constant;
            }
        }
        // Any id that is not listed, such as 0x20FL or 0, returns null rather than throwing, so
        // callers must check for null before using the result.
        return null;
    }
}
