/*
 * Maps input fields to InputMode values from several kinds of evidence: Android InputType bit
 * flags, HTML input type names, Android autofill hints, symbolic Chromium autocomplete names, HTML
 * autocomplete tokens, accessibility role extras in a Bundle, and view ids matched against enum
 * tag names. Every classifier is static and returns MODE_UNKNOWN for "no match", which lets
 * getInputModeByHint chain five of them in a fixed priority where the first known answer wins.
 * Bundle roles flow through getInputModeById into getInputModeByTag. checkForPassword separately
 * upgrades an already classified text field to password using substring keyword tests on its id
 * and hint. The only shared state is the static set of ids that resolved as class names.
 */
package com.cyvatro.android.autofill.tools;

import android.os.Bundle;
import android.text.InputType;

import com.cyvatro.android.autofill.windowtree.InputMode;
import com.cyvatro.android.misc.CustomStringSplitter;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class InputModeTools {

    /**
     * Cache of dotted ids that Class.forName resolved; getInputModeById returns MODE_UNKNOWN for
     * them without reloading, and the set only ever grows.
     */
    public static Set stringInputMode = new HashSet();

    /**
     * Returns the given mode unchanged unless every condition holds: the mode is not already
     * password, AutofillHelperTools.isTextInput accepts it, the id or hint holds a password
     * keyword, and neither holds a username or non-credential keyword. For example, id "pwd_field"
     * with a null hint matches "pwd", has no username or non-credential word, and becomes
     * MODE_PASSWORD. A null mode returns null.
     */
    public static InputMode checkForPassword(String inputViewId, InputMode inputMode, String inputType, String hint) {
        if (inputMode == null) {
            return null;
        }
        if (inputMode != InputMode.MODE_PASSWORD
                && ((AutofillHelperTools.isTextInput(inputMode, inputType)
                && (hasPasswordKeywords(inputViewId)
                || hasPasswordKeywords(hint))))) {
            // Recomputed here although the outer condition already required it, so this flag is
            // always true inside the block.
            boolean hasPasswordHint = hasPasswordKeywords(inputViewId) || hasPasswordKeywords(hint);
            // Any username word in either string vetoes the upgrade, e.g. id "user_pwd" stays
            // unchanged because it contains "user".
            boolean hasUsernameHint = hasUsernameKeywords(inputViewId) || hasUsernameKeywords(hint);
            boolean hasNonCredentialHint = hasNonCredentialKeywords(inputViewId) || hasNonCredentialKeywords(hint);
            if (hasPasswordHint && !hasUsernameHint && !hasNonCredentialHint) {
                inputMode = InputMode.MODE_PASSWORD;
            }
        }
        return inputMode;
    }

    /**
     * Substring test against the lowercased value, so "user_email" matches through "user". A null
     * value gives false.
     */
    public static boolean hasUsernameKeywords(String value) {
        if (value == null) {
            return false;
        }
        // Non-credential words take precedence, so "username hint" gives false even though it
        // contains "username".
        if (hasNonCredentialKeywords(value)) {
            return false;
        }
        // toLowerCase() with no argument uses the default locale, unlike the Locale.ROOT call in
        // the Chromium classifier.
        String lower = value.toLowerCase();
        String[] keywords = {
                "username", "user_name", "user", "login", "logon",
                "signin", "sign-in", "sign_in", "customerid", "customer_id",
                "accountid", "account", "account_id", "userid", "user_id",
                "email", "e-mail", "mail",
                "phone", "mobile", "tel"
        };
        for (String keyword : keywords) {
            if (lower.contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Plain substring test on the lowercased value, so any value containing "pass", including
     * "password" and "passcode", counts. A null value gives false.
     */
    public static boolean hasPasswordKeywords(String value) {
        if (value == null) {
            return false;
        }
        String lower = value.toLowerCase();
        return lower.contains("password")
                || lower.contains("passcode")
                || lower.contains("pass")
                || lower.contains("pswrd")
                || lower.contains("pwrd")
                || lower.contains("pwd")
                || lower.contains("pin");
    }

    /**
     * Substring test used both to veto username detection and to block the password upgrade; any
     * one of these words anywhere in the lowercased value is enough. A null value gives false.
     */
    public static boolean hasNonCredentialKeywords(String value) {
        if (value == null) {
            return false;
        }
        String lower = value.toLowerCase();
        return lower.contains("search")
                || lower.contains("code")
                || lower.contains("verification")
                || lower.contains("otp")
                || lower.contains("one-time")
                || lower.contains("one time")
                || lower.contains("captcha")
                || lower.contains("toolbar")
                || lower.contains("edit")
                || lower.contains("filter")
                || lower.contains("find")
                || lower.contains("sort")
                || lower.contains("menu")
                || lower.contains("navigation")
                || lower.contains("action")
                || lower.contains("button")
                || lower.contains("submit")
                || lower.contains("delete")
                || lower.contains("remove")
                || lower.contains("add")
                || lower.contains("create")
                || lower.contains("update")
                || lower.contains("searchfield")
                || lower.contains("textfield")
                || lower.contains("textarea")
                || lower.contains("message")
                || lower.contains("compose")
                || lower.contains("chat")
                || lower.contains("comment")
                || lower.contains("reply")
                || lower.contains("post")
                || lower.contains("upload")
                || lower.contains("download")
                || lower.contains("clipboard")
                || lower.contains("nickname")
                || lower.contains("username hint")
                || lower.contains("user icon")
                || lower.contains("icon")
                || lower.contains("logo")
                || lower.contains("header")
                || lower.contains("footer")
                || lower.contains("panel")
                || lower.contains("sidebar")
                || lower.contains("title")
                || lower.contains("subtitle");
    }

    /**
     * Case-insensitive exact match on an HTML input type name. Null, empty or unlisted names give
     * MODE_UNKNOWN, and several names share one mode, e.g. "week" and "month" both give MODE_DATE.
     */
    public static InputMode getInputModeFromHtmlInputType(String htmlInputType) {
        if (StringTool.isEmpty(htmlInputType)) {
            return InputMode.MODE_UNKNOWN;
        }

        switch (htmlInputType.toLowerCase()) {
            case "text":
            case "search":
                return InputMode.MODE_TEXT;
            case "password":
                return InputMode.MODE_PASSWORD;
            case "email":
                return InputMode.MODE_EMAIL;
            case "tel":
            case "phone":
                return InputMode.MODE_PHONE;
            case "number":
            case "range":
                return InputMode.MODE_NUMBER;
            case "url":
                return InputMode.MODE_URL;
            case "checkbox":
                return InputMode.MODE_CHECKBOX;
            case "radio":
                return InputMode.MODE_RADIO;
            case "date":
            case "week":
            case "month":
                return InputMode.MODE_DATE;
            case "time":
                return InputMode.MODE_TIME;
            case "datetime":
            case "datetime-local":
                return InputMode.MODE_DATETIME;
            case "submit":
            case "button":
            case "reset":
            case "image":
                return InputMode.MODE_SUBMIT;
        }
        return InputMode.MODE_UNKNOWN;
    }

    /**
     * Splits the Android InputType bitfield into its class bits and variation bits with the
     * framework masks and decides on the class first. For example, TYPE_CLASS_TEXT |
     * TYPE_TEXT_VARIATION_PASSWORD yields MODE_PASSWORD, and TYPE_CLASS_NUMBER |
     * TYPE_NUMBER_VARIATION_PASSWORD does too. A class outside the four handled here, such as
     * zero, gives MODE_UNKNOWN.
     */
    public static InputMode getInputModeFromInputType(int inputType) {
        int variation = inputType & InputType.TYPE_MASK_VARIATION;
        switch (inputType & InputType.TYPE_MASK_CLASS) {
            case InputType.TYPE_CLASS_TEXT:
                if (isEmailVariation(variation)) {
                    return InputMode.MODE_EMAIL;
                } else if (variation == InputType.TYPE_TEXT_VARIATION_URI) {
                    return InputMode.MODE_URL;
                } else if (variation == InputType.TYPE_TEXT_VARIATION_SHORT_MESSAGE) {
                    return InputMode.MODE_IM;
                } else if (variation == InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD
                        || variation == InputType.TYPE_TEXT_VARIATION_PASSWORD
                        || variation == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                    return InputMode.MODE_PASSWORD;
                } else if (variation == InputType.TYPE_TEXT_VARIATION_FILTER) {
                    return InputMode.MODE_TEXT;
                }
                // Any other text variation, including plain normal text, falls back to MODE_TEXT.
                return InputMode.MODE_TEXT;
            case InputType.TYPE_CLASS_NUMBER:
                if (variation == InputType.TYPE_NUMBER_VARIATION_PASSWORD) {
                    return InputMode.MODE_PASSWORD;
                }
                return InputMode.MODE_NUMBER;
            case InputType.TYPE_CLASS_PHONE:
                return InputMode.MODE_PHONE;
            case InputType.TYPE_CLASS_DATETIME:
                switch (variation) {
                    case InputType.TYPE_DATETIME_VARIATION_NORMAL:
                        return InputMode.MODE_DATETIME;
                    case InputType.TYPE_DATETIME_VARIATION_DATE:
                        return InputMode.MODE_DATE;
                    case InputType.TYPE_DATETIME_VARIATION_TIME:
                        return InputMode.MODE_TIME;
                }

                // A datetime variation other than the three handled above still maps to
                // MODE_DATETIME rather than unknown.
                return InputMode.MODE_DATETIME;
        }
        return InputMode.MODE_UNKNOWN;
    }

    /**
     * Both the plain and web email variations count, so web views that report the web variant are
     * still classified as email.
     */
    public static boolean isEmailVariation(int variation) {
        return variation == InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS ||
                variation == InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS;
    }


    /**
     * Finds an accessibility role string in the extras and returns the first space-separated word
     * of it that getInputModeById recognises. A null bundle, no matching key, or no recognised
     * word gives MODE_UNKNOWN.
     */
    @SuppressWarnings("SwitchStatementWithTooFewBranches")
    public static InputMode getInputModeFromBundle(Bundle bundle) {

        if (bundle != null) {
            CharSequence role = null;
            // Keys are scanned in keySet order and the first key containing both
            // "AccessibilityNodeInfo" and "Role" wins.
            for (String iteratorKey : bundle.keySet()) {
                if (StringTool.isEmpty(iteratorKey)) {
                    continue;
                }
                if (iteratorKey.contains("AccessibilityNodeInfo") && iteratorKey.contains("Role")) {
                    // The cast throws ClassCastException if that key holds a value that is not a
                    // CharSequence.
                    role = (CharSequence) bundle.get(iteratorKey);
                    break;
                }
            }
            if (role != null) {
                String roleText = role.toString();
                // Each word goes through getInputModeById, so a dotted word that loads as a class
                // is skipped and the next word is tried.
                for (String roleKey : CustomStringSplitter.splitString(roleText, " ")) {
                    InputMode inputMode = getInputModeById(roleKey);
                    if (inputMode != InputMode.MODE_UNKNOWN) {
                        return inputMode;
                    }
                }

                switch (roleText.toLowerCase()) {
                }
            }
        }
        return InputMode.MODE_UNKNOWN;
    }

    /**
     * Resolves an id to a mode through getInputModeByTag, after ruling out ids that name a
     * loadable class. Empty or null ids give MODE_UNKNOWN.
     */
    public static InputMode getInputModeById(String id) {

        if (StringTool.isEmpty(id)) {
            return InputMode.MODE_UNKNOWN;
        }

        // Ids naming a loadable class are remembered and never treated as tags.
        if (id.contains(".")) {
            // Throwable is caught so that a failed class lookup simply falls through to the tag
            // match below.
            try {
                if (stringInputMode.contains(id)) {
                    return InputMode.MODE_UNKNOWN;
                }
                Class.forName(id);
                stringInputMode.add(id);
                return InputMode.MODE_UNKNOWN;
            } catch (Throwable ignored) {
            }
        }

        // Reached by undotted ids and by dotted ids whose class lookup failed.
        InputMode inputMode = getInputModeByTag(id);

        return inputMode;
    }

    /**
     * Runs five classifiers in a fixed order and returns the first known mode, so order decides
     * overlaps. For example, "username" is answered by the Android autofill stage as MODE_TEXT,
     * although the Chromium and HTML autocomplete stages would have said MODE_EMAIL. "search"
     * passes the first two stages and becomes MODE_TEXT at the HTML input type stage.
     */
    public static InputMode getInputModeByHint(String hint) {
        if (StringTool.isEmpty(hint)) {
            return InputMode.MODE_UNKNOWN;
        }

        // Explicit Android autofill hints (must win).
        InputMode androidHint = getInputModeFromAndroidAutofillHint(hint);
        if (androidHint != InputMode.MODE_UNKNOWN) {
            return androidHint;
        }

        // Symbolic Chromium autocomplete hints (constant-like names).
        InputMode chromiumHint = getInputModeFromChromiumAutocompleteHint(hint);
        if (chromiumHint != InputMode.MODE_UNKNOWN) {
            return chromiumHint;
        }

        // HTML input types.
        InputMode htmlType = getInputModeFromHtmlInputType(hint);
        if (htmlType != InputMode.MODE_UNKNOWN) {
            return htmlType;
        }

        // HTML autocomplete values/tokens.
        InputMode autocompleteMode = getInputModeFromHtmlAutocomplete(hint);
        if (autocompleteMode != InputMode.MODE_UNKNOWN) {
            return autocompleteMode;
        }

        // Generic type labels.
        InputMode genericMode = getInputModeFromGenericHint(hint);
        if (genericMode != InputMode.MODE_UNKNOWN) {
            return genericMode;
        }

        return InputMode.MODE_UNKNOWN;
    }

    /**
     * Case-insensitive exact matches against the private autofill hint constants below; substrings
     * do not count. A null or empty hint matches nothing and gives MODE_UNKNOWN.
     */
    public static InputMode getInputModeFromAndroidAutofillHint(String hint) {
        if (matchInputHint(hint, new String[]{AUTOFILL_HINT_CREDIT_CARD_EXPIRATION_DATE, AUTOFILL_HINT_CREDIT_CARD_EXPIRATION_DAY, AUTOFILL_HINT_CREDIT_CARD_EXPIRATION_MONTH, AUTOFILL_HINT_CREDIT_CARD_EXPIRATION_YEAR})) {
            return InputMode.MODE_DATE;
        }
        if (matchInputHint(hint, new String[]{AUTOFILL_HINT_CREDIT_CARD_NUMBER, AUTOFILL_HINT_CREDIT_CARD_SECURITY_CODE, AUTOFILL_HINT_POSTAL_CODE})) {
            return InputMode.MODE_NUMBER;
        }
        // The username hint maps to MODE_TEXT here, while the Chromium and autocomplete
        // classifiers map username names to MODE_EMAIL.
        if (matchInputHint(hint, new String[]{AUTOFILL_HINT_POSTAL_ADDRESS, AUTOFILL_HINT_NAME, AUTOFILL_HINT_USERNAME})) {
            return InputMode.MODE_TEXT;
        }
        if (matchInputHint(hint, AUTOFILL_HINT_EMAIL_ADDRESS)) {
            return InputMode.MODE_EMAIL;
        }
        if (matchInputHint(hint, AUTOFILL_HINT_PASSWORD)) {
            return InputMode.MODE_PASSWORD;
        }
        if (matchInputHint(hint, AUTOFILL_HINT_PHONE)) {
            return InputMode.MODE_PHONE;
        }
        return InputMode.MODE_UNKNOWN;
    }

    /**
     * Accepts symbolic type names in any case with hyphens or spaces in place of underscores. For
     * example, " new-password " is trimmed and normalized to "NEW_PASSWORD", then gives
     * MODE_PASSWORD.
     */
    public static InputMode getInputModeFromChromiumAutocompleteHint(String hint) {
        if (StringTool.isEmpty(hint)) {
            return InputMode.MODE_UNKNOWN;
        }
        String trimmed = hint.trim();
        if (trimmed.isEmpty()) {
            return InputMode.MODE_UNKNOWN;
        }

        // Locale.ROOT keeps the uppercasing independent of the device language, so the names
        // always compare against the ASCII case labels.
        String normalized = trimmed.toUpperCase(Locale.ROOT).replace('-', '_').replace(' ', '_');
        switch (normalized) {
            case "USERNAME":
            case "SINGLE_USERNAME":
            case "SINGLE_USERNAME_WITH_INTERMEDIATE_VALUES":
            case "SINGLE_USERNAME_FORGOT_PASSWORD":
            case "USERNAME_AND_EMAIL_ADDRESS":
            case "EMAIL_ADDRESS":
            case "EMAIL_OR_LOYALTY_MEMBERSHIP_ID":
            case "MERCHANT_EMAIL_SIGNUP":
                return InputMode.MODE_EMAIL;
            case "PASSWORD":
            case "NEW_PASSWORD":
            case "PROBABLY_NEW_PASSWORD":
            case "ACCOUNT_CREATION_PASSWORD":
            case "CONFIRMATION_PASSWORD":
                return InputMode.MODE_PASSWORD;
            case "PHONE_HOME_WHOLE_NUMBER":
            case "PHONE_HOME_NUMBER":
            case "PHONE_HOME_NUMBER_PREFIX":
            case "PHONE_HOME_NUMBER_SUFFIX":
            case "PHONE_HOME_CITY_CODE":
            case "PHONE_HOME_CITY_CODE_WITH_TRUNK_PREFIX":
            case "PHONE_HOME_CITY_AND_NUMBER":
            case "PHONE_HOME_CITY_AND_NUMBER_WITHOUT_TRUNK_PREFIX":
            case "PHONE_HOME_COUNTRY_CODE":
            case "PHONE_HOME_EXTENSION":
                return InputMode.MODE_PHONE;
            case "CREDIT_CARD_NUMBER":
            case "CREDIT_CARD_VERIFICATION_CODE":
            case "CREDIT_CARD_STANDALONE_VERIFICATION_CODE":
            case "ADDRESS_HOME_ZIP":
            case "ADDRESS_HOME_ZIP_PREFIX":
            case "ADDRESS_HOME_ZIP_SUFFIX":
            case "ONE_TIME_CODE":
            case "NUMERIC_QUANTITY":
            case "PRICE":
                return InputMode.MODE_NUMBER;
            case "CREDIT_CARD_EXP_MONTH":
            case "CREDIT_CARD_EXP_2_DIGIT_YEAR":
            case "CREDIT_CARD_EXP_4_DIGIT_YEAR":
            case "CREDIT_CARD_EXP_DATE_2_DIGIT_YEAR":
            case "CREDIT_CARD_EXP_DATE_4_DIGIT_YEAR":
                return InputMode.MODE_DATE;
            case "NAME_FIRST":
            case "NAME_MIDDLE":
            case "NAME_MIDDLE_INITIAL":
            case "NAME_LAST":
            case "NAME_LAST_FIRST":
            case "NAME_LAST_SECOND":
            case "NAME_LAST_CORE":
            case "NAME_LAST_PREFIX":
            case "NAME_LAST_CONJUNCTION":
            case "NAME_FULL":
            case "NAME_SUFFIX":
            case "NAME_HONORIFIC_PREFIX":
            case "ALTERNATIVE_FULL_NAME":
            case "ALTERNATIVE_GIVEN_NAME":
            case "ALTERNATIVE_FAMILY_NAME":
            case "COMPANY_NAME":
            case "CREDIT_CARD_NAME_FIRST":
            case "CREDIT_CARD_NAME_LAST":
            case "CREDIT_CARD_NAME_FULL":
            case "CREDIT_CARD_TYPE":
            case "ADDRESS_HOME_LINE1":
            case "ADDRESS_HOME_LINE2":
            case "ADDRESS_HOME_LINE3":
            case "ADDRESS_HOME_STREET_ADDRESS":
            case "ADDRESS_HOME_STREET_NAME":
            case "ADDRESS_HOME_STREET_LOCATION":
            case "ADDRESS_HOME_STREET_LOCATION_AND_LOCALITY":
            case "ADDRESS_HOME_STREET_LOCATION_AND_LANDMARK":
            case "ADDRESS_HOME_HOUSE_NUMBER":
            case "ADDRESS_HOME_HOUSE_NUMBER_AND_APT":
            case "ADDRESS_HOME_APT":
            case "ADDRESS_HOME_APT_NUM":
            case "ADDRESS_HOME_APT_TYPE":
            case "ADDRESS_HOME_FLOOR":
            case "ADDRESS_HOME_SUBPREMISE":
            case "ADDRESS_HOME_OTHER_SUBUNIT":
            case "ADDRESS_HOME_CITY":
            case "ADDRESS_HOME_STATE":
            case "ADDRESS_HOME_COUNTRY":
            case "ADDRESS_HOME_SORTING_CODE":
            case "ADDRESS_HOME_DEPENDENT_LOCALITY":
            case "ADDRESS_HOME_DEPENDENT_LOCALITY_AND_LANDMARK":
            case "ADDRESS_HOME_ADMIN_LEVEL2":
            case "ADDRESS_HOME_LANDMARK":
            case "ADDRESS_HOME_BETWEEN_STREETS":
            case "ADDRESS_HOME_BETWEEN_STREETS_1":
            case "ADDRESS_HOME_BETWEEN_STREETS_2":
            case "ADDRESS_HOME_BETWEEN_STREETS_OR_LANDMARK":
            case "ADDRESS_HOME_OVERFLOW":
            case "ADDRESS_HOME_OVERFLOW_AND_LANDMARK":
            case "ADDRESS_HOME_ADDRESS":
            case "ADDRESS_HOME_ADDRESS_WITH_NAME":
            case "DELIVERY_INSTRUCTIONS":
            case "IBAN_VALUE":
            case "MERCHANT_PROMO_CODE":
            case "SEARCH_TERM":
            case "LOYALTY_MEMBERSHIP_ID":
            case "LOYALTY_MEMBERSHIP_PROGRAM":
            case "LOYALTY_MEMBERSHIP_PROVIDER":
            case "PASSPORT_NUMBER":
            case "PASSPORT_ISSUING_COUNTRY":
            case "PASSPORT_ISSUE_DATE":
            case "PASSPORT_EXPIRATION_DATE":
            case "DRIVERS_LICENSE_NUMBER":
            case "DRIVERS_LICENSE_REGION":
            case "DRIVERS_LICENSE_ISSUE_DATE":
            case "DRIVERS_LICENSE_EXPIRATION_DATE":
            case "NATIONAL_ID_CARD_NUMBER":
            case "NATIONAL_ID_CARD_ISSUING_COUNTRY":
            case "NATIONAL_ID_CARD_ISSUE_DATE":
            case "NATIONAL_ID_CARD_EXPIRATION_DATE":
            case "KNOWN_TRAVELER_NUMBER":
            case "KNOWN_TRAVELER_NUMBER_EXPIRATION_DATE":
            case "REDRESS_NUMBER":
            case "VEHICLE_LICENSE_PLATE":
            case "VEHICLE_PLATE_STATE":
            case "VEHICLE_VIN":
            case "VEHICLE_MAKE":
            case "VEHICLE_MODEL":
            case "VEHICLE_YEAR":
            case "FLIGHT_RESERVATION_FLIGHT_NUMBER":
            case "FLIGHT_RESERVATION_TICKET_NUMBER":
            case "FLIGHT_RESERVATION_CONFIRMATION_CODE":
            case "FLIGHT_RESERVATION_DEPARTURE_AIRPORT":
            case "FLIGHT_RESERVATION_ARRIVAL_AIRPORT":
            case "FLIGHT_RESERVATION_DEPARTURE_DATE":
                return InputMode.MODE_TEXT;
            // These explicit non-type names give MODE_UNKNOWN, which makes getInputModeByHint go
            // on to its later stages rather than stop here.
            case "NOT_USERNAME":
            case "NOT_PASSWORD":
            case "NO_SERVER_DATA":
            case "AMBIGUOUS_TYPE":
            case "EMPTY_TYPE":
            case "UNKNOWN_TYPE":
                return InputMode.MODE_UNKNOWN;
        }

        return InputMode.MODE_UNKNOWN;
    }

    /**
     * Treats the hint as an autocomplete attribute that may hold several space-separated tokens
     * and returns the mode of the first token that classifies. For example, "section-login
     * username" skips "section-login", which matches no rule, and returns MODE_EMAIL for
     * "username".
     */
    public static InputMode getInputModeFromHtmlAutocomplete(String hint) {
        if (StringTool.isEmpty(hint)) {
            return InputMode.MODE_UNKNOWN;
        }

        // Underscores become hyphens so that names such as "current_password" reach the hyphenated
        // case labels.
        String normalized = hint.replace('_', '-');
        String[] tokens = CustomStringSplitter.splitString(normalized, " ");
        // If the splitter yields no tokens, the whole normalized string is classified as a single
        // token.
        if (tokens == null || tokens.length == 0) {
            return getInputModeFromSingleHtmlAutocompleteToken(normalized);
        }

        for (String token : tokens) {
            InputMode inputMode = getInputModeFromSingleHtmlAutocompleteToken(token);
            if (inputMode != InputMode.MODE_UNKNOWN) {
                return inputMode;
            }
        }

        return InputMode.MODE_UNKNOWN;
    }

    /**
     * Tries a lowercase exact match first, then ordered substring fallbacks, so a token such as
     * "x-email-confirm" still gives MODE_EMAIL. Null or empty tokens give MODE_UNKNOWN.
     */
    public static InputMode getInputModeFromSingleHtmlAutocompleteToken(String token) {
        if (StringTool.isEmpty(token)) {
            return InputMode.MODE_UNKNOWN;
        }

        String normalized = token.toLowerCase();
        switch (normalized) {
            // Username-like tokens are classified as email, the same choice the Chromium
            // classifier makes.
            case "username":
            case "user-name":
            case "accountname":
            case "account-name":
                return InputMode.MODE_EMAIL;
            case "email":
            case "email-address":
                return InputMode.MODE_EMAIL;
            case "new-password":
            case "current-password":
                return InputMode.MODE_PASSWORD;
            case "password":
                return InputMode.MODE_PASSWORD;
            case "given-name":
            case "additional-name":
            case "family-name":
            case "honorific-prefix":
            case "honorific-suffix":
            case "name":
            case "nickname":
            case "organization":
            case "organization-title":
            case "street-address":
            case "address-line1":
            case "address-line2":
            case "address-line3":
            case "address-level1":
            case "address-level2":
            case "address-level3":
            case "address-level4":
            case "country":
            case "country-name":
            case "cc-name":
            case "cc-given-name":
            case "cc-additional-name":
            case "cc-family-name":
                return InputMode.MODE_TEXT;
            case "postal-code":
            case "zip":
                return InputMode.MODE_NUMBER;
            case "cc-number":
            case "cc-csc":
            case "cc-cvv":
            case "cc-type":
                return InputMode.MODE_NUMBER;
            case "cc-exp":
            case "cc-exp-month":
            case "cc-exp-year":
            case "bday":
            case "bday-day":
            case "bday-month":
            case "bday-year":
                return InputMode.MODE_DATE;
            case "tel":
            case "tel-national":
            case "tel-area-code":
            case "tel-country-code":
            case "tel-local-prefix":
            case "tel-local-suffix":
            case "tel-local":
            case "tel-extension":
            case "phone":
            case "fax":
            case "pager":
            case "mobile":
                return InputMode.MODE_PHONE;
            case "url":
                return InputMode.MODE_URL;
            case "impp":
                return InputMode.MODE_IM;
            case "transaction-amount":
                return InputMode.MODE_NUMBER;
        }

        // The fallbacks run in this order and the first hit wins, so a token containing both
        // "email" and "pass" becomes MODE_EMAIL.
        if (normalized.contains("email")) {
            return InputMode.MODE_EMAIL;
        }
        if (normalized.contains("pass")) {
            return InputMode.MODE_PASSWORD;
        }
        if (normalized.contains("tel")
                || normalized.contains("phone")
                || normalized.contains("mobile")
                || normalized.contains("fax")) {
            return InputMode.MODE_PHONE;
        }
        if (normalized.contains("postal")
                || normalized.contains("zip")
                || normalized.contains("cc-")
                || normalized.contains("card")
                || normalized.contains("amount")) {
            return InputMode.MODE_NUMBER;
        }
        // "update" is excluded because it contains "date", so a token like "last-update" does not
        // become MODE_DATE.
        if (normalized.contains("bday") || normalized.contains("birth") || (normalized.contains("date") && !normalized.contains("update"))) {
            return InputMode.MODE_DATE;
        }
        if (normalized.contains("address")) {
            return InputMode.MODE_TEXT;
        }

        return InputMode.MODE_UNKNOWN;
    }

    /**
     * Case-insensitive exact match against three small label lists, tried in the order submit,
     * text, plain text. Null or empty hints give MODE_UNKNOWN because matchInputHint rejects them.
     */
    public static InputMode getInputModeFromGenericHint(String hint) {
        if (matchInputHint(hint, HINT_SUBMIT_TYPES)) {
            return InputMode.MODE_SUBMIT;
        }
        if (matchInputHint(hint, HINT_TEXT_TYPES)) {
            return InputMode.MODE_TEXT;
        }
        if (matchInputHint(hint, HINT_PLAINTEXT_TYPES)) {
            return InputMode.MODE_PLAINTEXT;
        }
        return InputMode.MODE_UNKNOWN;
    }

    /**
     * Scans the enum in declaration order and returns the first value whose tag name equals the
     * argument, ignoring case, or MODE_UNKNOWN when none do.
     */
    public static InputMode getInputModeByTag(String tag) {

        for (InputMode inputMode : InputMode.values()) {
            if (inputMode.getTagName().equalsIgnoreCase(tag)) {
                return inputMode;
            }
        }

        return InputMode.MODE_UNKNOWN;
    }

    /**
     * True as soon as any listed value matches. An empty list gives false.
     */
    public static boolean matchInputHint(String hint, String[] supportedHints) {
        for (String supportedHint : supportedHints) {
            if (matchInputHint(hint, supportedHint)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A null or empty hint never matches. Otherwise it is a whole-string comparison that ignores
     * case, so "EmailAddress" matches "emailAddress" but "email" does not.
     */
    public static boolean matchInputHint(String hint, String supportedHint) {
        if (StringTool.isEmpty(hint)) {
            return false;
        }
        return hint.equalsIgnoreCase(supportedHint);
    }

    /**
     * Labels that getInputModeFromGenericHint maps to MODE_SUBMIT. They are checked before the
     * text lists.
     */
    private static final String[] HINT_SUBMIT_TYPES = {
            "image",
            "link",
            "button",
            "submit"
    };

    /**
     * Labels for editable fields, mapped to MODE_TEXT. A hint of "search" never gets here through
     * getInputModeByHint, because the HTML input type stage answers it first.
     */
    private static final String[] HINT_TEXT_TYPES = {
            "entry",
            "textfield",
            "combobox",
            "search",
            "query"
    };

    /**
     * Labels for non-editable text, mapped to MODE_PLAINTEXT. A hint of "text" never gets here
     * through getInputModeByHint, because the HTML input type stage maps it to MODE_TEXT first.
     */
    private static final String[] HINT_PLAINTEXT_TYPES = {
            "text",
            "label",
            "statictext"
    };

    /**
     * Autofill hint strings compared in getInputModeFromAndroidAutofillHint. Case is irrelevant
     * because the comparison ignores it.
     */
    private static final String AUTOFILL_HINT_USERNAME = "username";
    private static final String AUTOFILL_HINT_PASSWORD = "password";
    private static final String AUTOFILL_HINT_EMAIL_ADDRESS = "emailAddress";
    private static final String AUTOFILL_HINT_NAME = "name";
    private static final String AUTOFILL_HINT_PHONE = "phone";
    private static final String AUTOFILL_HINT_POSTAL_ADDRESS = "postalAddress";
    private static final String AUTOFILL_HINT_POSTAL_CODE = "postalCode";
    private static final String AUTOFILL_HINT_CREDIT_CARD_NUMBER = "creditCardNumber";
    private static final String AUTOFILL_HINT_CREDIT_CARD_SECURITY_CODE = "creditCardSecurityCode";
    private static final String AUTOFILL_HINT_CREDIT_CARD_EXPIRATION_DATE = "creditCardExpirationDate";
    private static final String AUTOFILL_HINT_CREDIT_CARD_EXPIRATION_MONTH = "creditCardExpirationMonth";
    private static final String AUTOFILL_HINT_CREDIT_CARD_EXPIRATION_YEAR = "creditCardExpirationYear";
    private static final String AUTOFILL_HINT_CREDIT_CARD_EXPIRATION_DAY = "creditCardExpirationDay";
}
