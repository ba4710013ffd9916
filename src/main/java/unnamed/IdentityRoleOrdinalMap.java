/*
 * Builds a lookup table that turns each IdentityRole constant into a small fixed case number, so a
 * switch over an IdentityRole can branch on plain ints read from this array. The array is indexed
 * by ordinal and filled once in the static initializer. TITLE maps to 1, FAVLOGIN to 2, and so on
 * up to BANKROUTINGNUMBER at 52, following the order of the statements rather than the ordinals.
 * Slots for any constant not named here keep Java's default 0, which a switch reads as no matching
 * case. Each assignment is guarded on its own, so a constant missing from the loaded IdentityRole
 * leaves only its own slot at 0.
 */
package unnamed;

import com.selvalix.spdb.iface.constants.IdentityRole;

/**
 * Abstract and holding nothing but the static table, so it is never instantiated; callers only
 * read the array.
 */
public abstract class IdentityRoleOrdinalMap {
    /**
     * Sized from IdentityRole.values().length at class load, so every ordinal is a valid index and
     * a lookup never goes out of bounds. Entries are 1 to 52 for the listed roles and 0 otherwise.
     * The field is final, but its elements can still be written, and all readers share the same
     * array.
     */
    public static final int[] $SwitchMap$com$lwi$spdb$iface$constants$IdentityRole = new int[IdentityRole.values().length];

    static {
        // Each statement catches NoSuchFieldError separately. If the IdentityRole class present at
        // run time has no TITLE constant, the initializer moves on to the next role instead of
        // failing the class load, and the empty handler leaves that slot at 0.
        try {
            // Example: a switch reading table[role.ordinal()] for TITLE gets 1, whatever TITLE's
            // ordinal is.
            $SwitchMap$com$lwi$spdb$iface$constants$IdentityRole[IdentityRole.TITLE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$lwi$spdb$iface$constants$IdentityRole[IdentityRole.FAVLOGIN.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        // FNAME, MNAME and LNAME take 3, 4 and 5. The numbers run on consecutively from the
        // previous statement, so inserting a role in the middle would shift every later value.
        try {
            $SwitchMap$com$lwi$spdb$iface$constants$IdentityRole[IdentityRole.FNAME.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$lwi$spdb$iface$constants$IdentityRole[IdentityRole.MNAME.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$lwi$spdb$iface$constants$IdentityRole[IdentityRole.LNAME.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            // HPHONE and MPHONE take 6 and 7, and EMAIL takes 8; each value belongs to exactly one
            // role, so no two roles share a case.
            $SwitchMap$com$lwi$spdb$iface$constants$IdentityRole[IdentityRole.HPHONE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$lwi$spdb$iface$constants$IdentityRole[IdentityRole.MPHONE.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$lwi$spdb$iface$constants$IdentityRole[IdentityRole.EMAIL.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            // Address roles take 9 through 14 in the order COUNTRY, CITY, STATE, ZIP,
            // ADDRESSLINE1, ADDRESSLINE2.
            $SwitchMap$com$lwi$spdb$iface$constants$IdentityRole[IdentityRole.COUNTRY.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$lwi$spdb$iface$constants$IdentityRole[IdentityRole.CITY.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$lwi$spdb$iface$constants$IdentityRole[IdentityRole.STATE.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$lwi$spdb$iface$constants$IdentityRole[IdentityRole.ZIP.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$lwi$spdb$iface$constants$IdentityRole[IdentityRole.ADDRESSLINE1.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$lwi$spdb$iface$constants$IdentityRole[IdentityRole.ADDRESSLINE2.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$lwi$spdb$iface$constants$IdentityRole[IdentityRole.BPLACE.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$lwi$spdb$iface$constants$IdentityRole[IdentityRole.LANGUAGE.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$lwi$spdb$iface$constants$IdentityRole[IdentityRole.FAX.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$lwi$spdb$iface$constants$IdentityRole[IdentityRole.WEBSITE.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            // YAHOOID through ICQNUM take 19 to 23; like every other entry, each is set
            // independently of the rest.
            $SwitchMap$com$lwi$spdb$iface$constants$IdentityRole[IdentityRole.YAHOOID.ordinal()] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$lwi$spdb$iface$constants$IdentityRole[IdentityRole.MSNID.ordinal()] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$lwi$spdb$iface$constants$IdentityRole[IdentityRole.AOLNAME.ordinal()] = 21;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$lwi$spdb$iface$constants$IdentityRole[IdentityRole.SKYPENAME.ordinal()] = 22;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$lwi$spdb$iface$constants$IdentityRole[IdentityRole.ICQNUM.ordinal()] = 23;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$lwi$spdb$iface$constants$IdentityRole[IdentityRole.SECQUESTION.ordinal()] = 24;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$lwi$spdb$iface$constants$IdentityRole[IdentityRole.SECANSWER.ordinal()] = 25;
        } catch (NoSuchFieldError e) {}
        try {
            // COMPANYNAME starts a run from 26 to 33 that ends at COMPANYREGID.
            $SwitchMap$com$lwi$spdb$iface$constants$IdentityRole[IdentityRole.COMPANYNAME.ordinal()] = 26;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$lwi$spdb$iface$constants$IdentityRole[IdentityRole.DEPARTMENT.ordinal()] = 27;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$lwi$spdb$iface$constants$IdentityRole[IdentityRole.JOBTITLE.ordinal()] = 28;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$lwi$spdb$iface$constants$IdentityRole[IdentityRole.WORKPHONE.ordinal()] = 29;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$lwi$spdb$iface$constants$IdentityRole[IdentityRole.WORKEMAIL.ordinal()] = 30;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$lwi$spdb$iface$constants$IdentityRole[IdentityRole.WORKWEBSITE.ordinal()] = 31;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$lwi$spdb$iface$constants$IdentityRole[IdentityRole.VATNUMBER.ordinal()] = 32;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$lwi$spdb$iface$constants$IdentityRole[IdentityRole.COMPANYREGID.ordinal()] = 33;
        } catch (NoSuchFieldError e) {}
        try {
            // IBAN and CURRENCY take 34 and 35, then the CARD roles take 36 to 43 in statement
            // order.
            $SwitchMap$com$lwi$spdb$iface$constants$IdentityRole[IdentityRole.IBAN.ordinal()] = 34;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$lwi$spdb$iface$constants$IdentityRole[IdentityRole.CURRENCY.ordinal()] = 35;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$lwi$spdb$iface$constants$IdentityRole[IdentityRole.CARDISSUINGBANK.ordinal()] = 36;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$lwi$spdb$iface$constants$IdentityRole[IdentityRole.CARDCUSTSVCPHONE.ordinal()] = 37;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$lwi$spdb$iface$constants$IdentityRole[IdentityRole.CARDINTSVCPHONE.ordinal()] = 38;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$lwi$spdb$iface$constants$IdentityRole[IdentityRole.CARDNUMBER.ordinal()] = 39;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$lwi$spdb$iface$constants$IdentityRole[IdentityRole.CARDPINNUM.ordinal()] = 40;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$lwi$spdb$iface$constants$IdentityRole[IdentityRole.CARDTYPE.ordinal()] = 41;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$lwi$spdb$iface$constants$IdentityRole[IdentityRole.CARDUSERNAME.ordinal()] = 42;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$lwi$spdb$iface$constants$IdentityRole[IdentityRole.CARDVALIDATIONCODE.ordinal()] = 43;
        } catch (NoSuchFieldError e) {}
        try {
            // The BANK roles occupy 44 to 52; BANKROUTINGNUMBER at 52 is the highest value
            // written, so a switch never reads a larger case number from this table.
            $SwitchMap$com$lwi$spdb$iface$constants$IdentityRole[IdentityRole.BANKACCOUNTNUM.ordinal()] = 44;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$lwi$spdb$iface$constants$IdentityRole[IdentityRole.BANKACCOUNTOWNER.ordinal()] = 45;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$lwi$spdb$iface$constants$IdentityRole[IdentityRole.BANKADDRESS.ordinal()] = 46;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$lwi$spdb$iface$constants$IdentityRole[IdentityRole.BANKNAME.ordinal()] = 47;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$lwi$spdb$iface$constants$IdentityRole[IdentityRole.BANKBRANCH.ordinal()] = 48;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$lwi$spdb$iface$constants$IdentityRole[IdentityRole.BANKPHONE.ordinal()] = 49;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$lwi$spdb$iface$constants$IdentityRole[IdentityRole.BANKPINCODE.ordinal()] = 50;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$lwi$spdb$iface$constants$IdentityRole[IdentityRole.BANKSWIFT.ordinal()] = 51;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$lwi$spdb$iface$constants$IdentityRole[IdentityRole.BANKROUTINGNUMBER.ordinal()] = 52;
        } catch (NoSuchFieldError e) {}
    }
}
