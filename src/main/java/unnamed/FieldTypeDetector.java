/*
 * Maps the clues an Android form field exposes to one InputType value: autofill hint names,
 * HTML-style type and autocomplete tokens, accessibility role extras in a Bundle, and the numeric
 * android.text.InputType flags. typeFromHint runs a cascade of lookups and returns the first
 * result that is not UNKNOWN; near the end it hands each token to typeFromAutocomplete.
 * typeFromBundle feeds role words through typeFromName, which consults the shared loadedClassNames
 * cache. refineType can then upgrade a field to PASSWORD using the keyword tests isPasswordHint,
 * isUsernameHint and isSearchOrCodeHint, and the last of these also vetoes username matches. All
 * methods are static and keep no state except that cache.
 */
package unnamed;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashSet;
import java.util.Locale;

/**
 * Abstract with only static members, so it is used through the class and not instantiated
 * directly.
 */
public abstract class FieldTypeDetector {
    /**
     * Names that Class.forName has already resolved in typeFromName, so a repeated class-like name
     * returns UNKNOWN without another load; the shown code only adds entries and never removes
     * them.
     */
    public static final HashSet loadedClassNames = new HashSet();

    @Nullable
    public static InputType refineType(@Nullable String inputType, @Nullable InputType currentType, @Nullable String hintText, @Nullable String contentDescription) {
        // A null current type gives null rather than UNKNOWN, so callers must handle a null result
        // here.
        if (currentType == null) {
            return null;
        }

        // 像密码、但不像账号或搜索/验证码时，改判为密码
        if (!(currentType == InputType.PASSWORD) && FieldTypeMatcher.matches(currentType, hintText)
            && (isPasswordHint(inputType) || isPasswordHint(contentDescription))
            && !(isUsernameHint(inputType) || isUsernameHint(contentDescription))
            && !(isSearchOrCodeHint(inputType) || isSearchOrCodeHint(contentDescription))) {
            return InputType.PASSWORD;
        }

        // Otherwise the type is returned unchanged. Example: inputType "user_pwd" passes
        // isPasswordHint via "pwd", but isUsernameHint is true via "user", so no upgrade happens.
        return currentType;
    }

    /**
     * Matches by substring anywhere in the lower-cased hint, so whole words are not required; null
     * returns false. refineType uses it to block a password upgrade, and isUsernameHint uses it to
     * reject a username match. Example: "Search contacts" becomes "search contacts", which
     * contains "search", so the result is true.
     */
    public static boolean isSearchOrCodeHint(@Nullable String hint) {
        if (hint == null) return false;
        String lowerHint = hint.toLowerCase();

        // 1. 显式关键词匹配
        if (lowerHint.contains("search") ||
            lowerHint.contains("code") ||
            lowerHint.contains("verification") ||
            lowerHint.contains("otp") ||
            lowerHint.contains("one-time") ||      // 连字符写法
            lowerHint.contains("one time") ||      // 空格写法
            lowerHint.contains("captcha")) {       // 验证码不是密码
            return true;
        }

        // 2. 屏蔽广泛的 UI 组件上下文
        // hint 包含这些词时，不当作登录凭证
        return lowerHint.contains("toolbar") ||
               lowerHint.contains("edit") ||
               lowerHint.contains("filter") ||
               lowerHint.contains("find") ||
               lowerHint.contains("sort") ||
               lowerHint.contains("menu") ||
               lowerHint.contains("navigation") ||
               lowerHint.contains("action") ||
               lowerHint.contains("button") ||
               lowerHint.contains("submit") ||
               lowerHint.contains("delete") ||
               lowerHint.contains("remove") ||
               lowerHint.contains("add") ||
               lowerHint.contains("create") ||
               lowerHint.contains("update") ||

               // 3. 屏蔽其他明显不是输入框的文本 (降噪)
               lowerHint.contains("searchfield") ||
               lowerHint.contains("textfield") ||
               lowerHint.contains("textarea") ||
               lowerHint.contains("message") ||
               lowerHint.contains("compose") ||       // 写邮件/留言
               lowerHint.contains("chat") ||          // 聊天窗口
               lowerHint.contains("comment") ||
               lowerHint.contains("reply") ||
               lowerHint.contains("post") ||          // 发帖
               lowerHint.contains("upload") ||
               lowerHint.contains("download") ||
               lowerHint.contains("clipboard") ||
               lowerHint.contains("nickname") ||      // 昵称
               lowerHint.contains("username hint") ||
               lowerHint.contains("user icon") ||
               lowerHint.contains("icon") ||          // 图标描述
               lowerHint.contains("logo") ||
               lowerHint.contains("header") ||
               lowerHint.contains("footer") ||
               lowerHint.contains("panel") ||         // UI容器
               lowerHint.contains("sidebar") ||
               lowerHint.contains("title") ||
               lowerHint.contains("subtitle");
    }

    /**
     * Substring test for password-like words in the lower-cased hint; null returns false. Before
     * the short "pass" and "pin" checks, "passport" and "shipping" are removed, so those words
     * alone don't count: "Shipping address" gives false, while "Shipping PIN" becomes " pin" after
     * removal and gives true.
     */
    public static boolean isPasswordHint(@Nullable String hint) {
        if (hint == null) {
            return false;
        }
        String lowerHint = hint.toLowerCase();
        return lowerHint.contains("password") ||
               lowerHint.contains("passcode") ||
               lowerHint.replace("passport", "").contains("pass") ||
               lowerHint.contains("pswrd") ||
               lowerHint.contains("pwrd") ||
               lowerHint.contains("pwd") ||
               lowerHint.replace("shipping", "").contains("pin");
    }

    /**
     * Vetoed first by isSearchOrCodeHint, so a hint that also holds a search or code word is never
     * a username. Otherwise the result is true when the lower-cased hint contains any keyword as a
     * substring. Example: "Phone number" passes the veto and contains "phone", so the result is
     * true.
     */
    public static boolean isUsernameHint(@Nullable String hint) {
        if (hint == null) {
            return false;
        }
        if (isSearchOrCodeHint(hint)) {
            return false;
        }
        String lowerHint = hint.toLowerCase();
        String[] keywords = {"username", "user_name", "user", "login", "logon", "signin", "sign-in", "sign_in", "customerid",
                "customer_id", "accountid", "account", "account_id", "userid", "user_id", "email", "e-mail", "mail",
                "phone", "mobile", "tel"};
        // Keyword order does not change the result, because the first hit of any keyword returns
        // true.
        for (String keyword : keywords) {
            if (lowerHint.contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Resolves a hint through five stages in order and returns at the first one that yields
     * something other than UNKNOWN: exact autofill hint names, normalized field-type names, HTML
     * input types, per-token autocomplete lookup, and finally role-like names. Null or empty input
     * returns UNKNOWN at once. Earlier stages win, so moving a name between stages can change its
     * result.
     */
    @Nullable
    public static InputType typeFromHint(@Nullable String hint) {
        if (StringUtils.isEmpty(hint)) {
            return InputType.UNKNOWN;
        }

        // Stage one compares the whole hint for equality, ignoring case. containsHintIgnoreCase
        // tests equality, not substrings, so "creditCardNumber" gives NUMBER but "my
        // creditCardNumber" falls through to the next stage.
        InputType type =
            containsHintIgnoreCase(hint, new String[]{"creditCardExpirationDate", "creditCardExpirationDay", "creditCardExpirationMonth", "creditCardExpirationYear"}) ? InputType.DATE : containsHintIgnoreCase(hint, new String[]{"creditCardNumber", "creditCardSecurityCode", "postalCode"}) ? InputType.NUMBER : containsHintIgnoreCase(hint, new String[]{"postalAddress", "name", "username"}) ? InputType.TEXT : !StringUtils.isEmpty(hint) && hint.equalsIgnoreCase("emailAddress") ? InputType.EMAIL : !StringUtils.isEmpty(hint) && hint.equalsIgnoreCase("password") ? InputType.PASSWORD : !StringUtils.isEmpty(hint) && hint.equalsIgnoreCase("phone") ? InputType.TEL : InputType.UNKNOWN;
        if (type != InputType.UNKNOWN) {
            return type;
        }

        if (!StringUtils.isEmpty(hint)) {
            // Stage two trims the hint, upper-cases it with Locale.ROOT and turns '-' and ' ' into
            // '_'. As a result "new-password" and "New Password" both become NEW_PASSWORD and give
            // PASSWORD. A resolved name without a case leaves the switch and goes on to the next
            // stage.
            String normalized = hint.trim();
            if (!normalized.isEmpty()) {
                String resolved = normalized.toUpperCase(Locale.ROOT).replace('-', '_').replace(' ', '_');
                switch (resolved) {
                case "USERNAME":
                case "SINGLE_USERNAME":
                case "SINGLE_USERNAME_FORGOT_PASSWORD":
                case "SINGLE_USERNAME_WITH_INTERMEDIATE_VALUES":
                case "EMAIL_ADDRESS":
                case "USERNAME_AND_EMAIL_ADDRESS":
                case "EMAIL_OR_LOYALTY_MEMBERSHIP_ID":
                case "MERCHANT_EMAIL_SIGNUP":
                    return InputType.EMAIL;
                case "PASSWORD":
                case "NEW_PASSWORD":
                case "PROBABLY_NEW_PASSWORD":
                case "CONFIRMATION_PASSWORD":
                case "ACCOUNT_CREATION_PASSWORD":
                    return InputType.PASSWORD;
                case "CREDIT_CARD_NUMBER":
                case "CREDIT_CARD_STANDALONE_VERIFICATION_CODE":
                case "CREDIT_CARD_VERIFICATION_CODE":
                case "NUMERIC_QUANTITY":
                case "ONE_TIME_CODE":
                case "ADDRESS_HOME_ZIP":
                case "ADDRESS_HOME_ZIP_PREFIX":
                case "ADDRESS_HOME_ZIP_SUFFIX":
                case "PRICE":
                    return InputType.NUMBER;
                case "CREDIT_CARD_EXP_4_DIGIT_YEAR":
                case "CREDIT_CARD_EXP_2_DIGIT_YEAR":
                case "CREDIT_CARD_EXP_DATE_4_DIGIT_YEAR":
                case "CREDIT_CARD_EXP_DATE_2_DIGIT_YEAR":
                case "CREDIT_CARD_EXP_MONTH":
                    return InputType.DATE;
                case "PHONE_HOME_NUMBER":
                case "PHONE_HOME_WHOLE_NUMBER":
                case "PHONE_HOME_CITY_CODE":
                case "PHONE_HOME_CITY_CODE_WITH_TRUNK_PREFIX":
                case "PHONE_HOME_CITY_AND_NUMBER":
                case "PHONE_HOME_CITY_AND_NUMBER_WITHOUT_TRUNK_PREFIX":
                case "PHONE_HOME_EXTENSION":
                case "PHONE_HOME_COUNTRY_CODE":
                case "PHONE_HOME_NUMBER_PREFIX":
                case "PHONE_HOME_NUMBER_SUFFIX":
                    return InputType.TEL;
                case "NAME_FULL":
                case "NAME_FIRST":
                case "NAME_MIDDLE":
                case "NAME_LAST":
                case "NAME_LAST_PREFIX":
                case "NAME_LAST_CORE":
                case "NAME_LAST_CONJUNCTION":
                case "NAME_LAST_SECOND":
                case "NAME_LAST_FIRST":
                case "NAME_HONORIFIC_PREFIX":
                case "NAME_SUFFIX":
                case "ALTERNATIVE_FULL_NAME":
                case "ALTERNATIVE_GIVEN_NAME":
                case "ALTERNATIVE_FAMILY_NAME":
                case "COMPANY_NAME":
                case "NAME_MIDDLE_INITIAL":
                case "SEARCH_TERM":
                case "MERCHANT_PROMO_CODE":
                case "CREDIT_CARD_NAME_FULL":
                case "CREDIT_CARD_NAME_FIRST":
                case "CREDIT_CARD_NAME_LAST":
                case "CREDIT_CARD_TYPE":
                case "VEHICLE_MAKE":
                case "VEHICLE_MODEL":
                case "VEHICLE_YEAR":
                case "VEHICLE_VIN":
                case "VEHICLE_PLATE_STATE":
                case "VEHICLE_LICENSE_PLATE":
                case "LOYALTY_MEMBERSHIP_PROGRAM":
                case "LOYALTY_MEMBERSHIP_ID":
                case "LOYALTY_MEMBERSHIP_PROVIDER":
                case "IBAN_VALUE":
                    return InputType.TEXT;
                case "DRIVERS_LICENSE_REGION":
                case "DRIVERS_LICENSE_NUMBER":
                case "DRIVERS_LICENSE_EXPIRATION_DATE":
                case "DRIVERS_LICENSE_ISSUE_DATE":
                case "PASSPORT_NUMBER":
                case "PASSPORT_EXPIRATION_DATE":
                case "PASSPORT_ISSUE_DATE":
                case "PASSPORT_ISSUING_COUNTRY":
                case "REDRESS_NUMBER":
                case "NATIONAL_ID_CARD_NUMBER":
                case "NATIONAL_ID_CARD_EXPIRATION_DATE":
                case "NATIONAL_ID_CARD_ISSUE_DATE":
                case "NATIONAL_ID_CARD_ISSUING_COUNTRY":
                case "KNOWN_TRAVELER_NUMBER_EXPIRATION_DATE":
                case "KNOWN_TRAVELER_NUMBER":
                case "FLIGHT_RESERVATION_CONFIRMATION_CODE":
                case "FLIGHT_RESERVATION_DEPARTURE_AIRPORT":
                case "FLIGHT_RESERVATION_ARRIVAL_AIRPORT":
                case "FLIGHT_RESERVATION_DEPARTURE_DATE":
                case "FLIGHT_RESERVATION_TICKET_NUMBER":
                case "FLIGHT_RESERVATION_FLIGHT_NUMBER":
                case "ADDRESS_HOME_COUNTRY":
                case "ADDRESS_HOME_STREET_LOCATION":
                case "ADDRESS_HOME_LANDMARK":
                case "ADDRESS_HOME_DEPENDENT_LOCALITY":
                case "ADDRESS_HOME_SORTING_CODE":
                case "ADDRESS_HOME_DEPENDENT_LOCALITY_AND_LANDMARK":
                case "ADDRESS_HOME_ADMIN_LEVEL2":
                case "ADDRESS_HOME_STREET_LOCATION_AND_LANDMARK":
                case "ADDRESS_HOME_STREET_LOCATION_AND_LOCALITY":
                case "ADDRESS_HOME_SUBPREMISE":
                case "ADDRESS_HOME_OVERFLOW_AND_LANDMARK":
                case "ADDRESS_HOME_BETWEEN_STREETS":
                case "ADDRESS_HOME_BETWEEN_STREETS_1":
                case "ADDRESS_HOME_BETWEEN_STREETS_2":
                case "ADDRESS_HOME_OVERFLOW":
                case "ADDRESS_HOME_LINE1":
                case "ADDRESS_HOME_LINE2":
                case "ADDRESS_HOME_LINE3":
                case "ADDRESS_HOME_STREET_NAME":
                case "ADDRESS_HOME_HOUSE_NUMBER":
                case "ADDRESS_HOME_APT_TYPE":
                case "ADDRESS_HOME_APT_NUM":
                case "ADDRESS_HOME_FLOOR":
                case "ADDRESS_HOME_APT":
                case "ADDRESS_HOME_ADDRESS":
                case "ADDRESS_HOME_BETWEEN_STREETS_OR_LANDMARK":
                case "ADDRESS_HOME_ADDRESS_WITH_NAME":
                case "ADDRESS_HOME_OTHER_SUBUNIT":
                case "ADDRESS_HOME_HOUSE_NUMBER_AND_APT":
                case "ADDRESS_HOME_CITY":
                case "ADDRESS_HOME_STREET_ADDRESS":
                case "ADDRESS_HOME_STATE":
                case "DELIVERY_INSTRUCTIONS":
                    return InputType.TEXT;
                case "UNKNOWN_TYPE":
                case "AMBIGUOUS_TYPE":
                case "EMPTY_TYPE":
                case "NO_SERVER_DATA":
                case "NOT_USERNAME":
                case "NOT_PASSWORD":
                    // 未定类型，继续按后面的规则判断
                    break;
                }
            }
        }

        if (!StringUtils.isEmpty(hint)) {
            // Stage three matches HTML input type values exactly after lower-casing. Unlike stage
            // two, the hint is not trimmed here, so a value with surrounding spaces matches
            // nothing in this stage. Anything unlisted sets UNKNOWN.
            String lower = hint.toLowerCase();
            switch(lower) {
            case "url":
                type = InputType.URL;
                break;
            case "tel":
            case "phone":
                type = InputType.TEL;
                break;
            case "email":
                type = InputType.EMAIL;
                break;
            case "number":
            case "range":
                type = InputType.NUMBER;
                break;
            case "password":
                type = InputType.PASSWORD;
                break;
            case "radio":
                type = InputType.RADIO;
                break;
            case "checkbox":
                type = InputType.CHECKBOX;
                break;
            case "time":
                type = InputType.TIME;
                break;
            case "date":
            case "week":
            case "month":
                type = InputType.DATE;
                break;
            case "datetime":
            case "datetime-local":
                type = InputType.DATETIME;
                break;
            case "submit":
            case "button":
            case "image":
            case "reset":
                type = InputType.SUBMIT;
                break;
            case "search":
            case "text":
                type = InputType.TEXT;
                break;
            default:
                type = InputType.UNKNOWN;
            }
        } else {
            type = InputType.UNKNOWN;
        }

        if (type != InputType.UNKNOWN) {
            return type;
        }

        if (!StringUtils.isEmpty(hint)) {
            // Stage four first turns '_' into '-' so that field-style spellings line up with
            // autocomplete tokens. It then splits on spaces and gives each token to
            // typeFromAutocomplete, and the first non-UNKNOWN token wins. Example: "shipping
            // postal_code" gives tokens "shipping" (UNKNOWN) and then "postal-code", so the result
            // is NUMBER.
            String[] split = BaseItemTitle.split(hint.replace('_', '-'), " ");
            if (split != null && split.length != 0) {
                type = InputType.UNKNOWN;

                for(String s : split) {
                    type = typeFromAutocomplete(s);
                    if (type != InputType.UNKNOWN) {
                        break;
                    }
                }
            } else {
                // If the split yields null or no tokens, the whole dash-converted hint is tried as
                // a single token.
                type = typeFromAutocomplete(hint.replace('_', '-'));
            }
        } else {
            type = InputType.UNKNOWN;
        }

        if (type != InputType.UNKNOWN) {
            return type;
        }

        // Stage five tests exact, case-insensitive role-like names. If none matches, type is still
        // UNKNOWN from stage four and is returned as is. Example: "label" finds nothing in earlier
        // stages and gives PLAIN_TEXT.
        if (containsHintIgnoreCase(hint, new String[]{"image", "link", "button", "submit"})) {
            type = InputType.SUBMIT;
        } else if (containsHintIgnoreCase(hint, new String[]{"entry", "textfield", "combobox", "search", "query"})) {
            type = InputType.TEXT;
        } else if (containsHintIgnoreCase(hint, new String[]{"text", "label", "statictext"})) {
            type = InputType.PLAIN_TEXT;
        }

        return type;
    }

    @Nullable
    public static InputType typeFromName(@Nullable String name) {
        if (StringUtils.isEmpty(name)) {
            return InputType.UNKNOWN;
        }

        // 名称是可加载的类名时视为未知类型
        if (name.contains(".")) {
            try {
                HashSet set = loadedClassNames;
                if (set.contains(name)) {
                    return InputType.UNKNOWN;
                }
                // Class.forName also initializes the class it loads; caching the name means later
                // calls with the same name skip this load.
                Class.forName(name);
                set.add(name);
                return InputType.UNKNOWN;
            } catch (Throwable t) {
            }
        }

        // Returns the first InputType, in InputType.VALUES order, whose value matches.
        InputType[] values = InputType.VALUES.toArray(new InputType[0]);
        for(InputType type : values) {
            if (type.value.equalsIgnoreCase(name)) {
                return type;
            }
        }

        return InputType.UNKNOWN;
    }

    @Nullable
    public static InputType typeFromBundle(@Nullable Bundle extras) {
        if (extras != null) {
            // 只看第一个符合条件的角色键
            for(String key : extras.keySet()) {
                // Empty keys, and keys lacking either substring, are skipped without ending the
                // loop.
                if (StringUtils.isEmpty(key) || !key.contains("AccessibilityNodeInfo") || !key.contains("Role")) {
                    continue;
                }
                // The value under a role key must be a CharSequence or null, since the cast
                // otherwise throws ClassCastException, which is not caught here.
                CharSequence value = (CharSequence) extras.get(key);

                if (value != null) {
                    String typeName = value.toString();
                    String[] typeNames = BaseItemTitle.split(typeName, " ");
                    for(String tn : typeNames) {
                        // Words containing a dot are tried as class names inside typeFromName,
                        // which may load and cache them.
                        InputType type = typeFromName(tn);
                        if (type != InputType.UNKNOWN) {
                            return type;
                        }
                    }
                }
                // The loop ends after the first qualifying key even when its value was null or
                // unrecognized, so later role keys are never read.
                break;
            }
        }

        return InputType.UNKNOWN;
    }

    @NonNull
    public static InputType typeFromInputType(int inputType) {
        switch(inputType & android.text.InputType.TYPE_MASK_CLASS) {
        case android.text.InputType.TYPE_CLASS_TEXT:
            // Every other text variation, including FILTER, yields TEXT.
            switch(inputType & android.text.InputType.TYPE_MASK_VARIATION) {
            case android.text.InputType.TYPE_TEXT_VARIATION_URI:
                return InputType.URL;
            case android.text.InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS:
            case android.text.InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS:
                return InputType.EMAIL;
            case android.text.InputType.TYPE_TEXT_VARIATION_SHORT_MESSAGE:
                return InputType.IM;
            case android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD:
            case android.text.InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD:
            case android.text.InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD:
                return InputType.PASSWORD;
            case android.text.InputType.TYPE_TEXT_VARIATION_FILTER:
            default:
                return InputType.TEXT;
            }
        case android.text.InputType.TYPE_CLASS_NUMBER:
            switch(inputType & android.text.InputType.TYPE_MASK_VARIATION) {
            // The numeric password variation, for example 0x12, gives PASSWORD; every other number
            // variation falls back to NUMBER.
            case android.text.InputType.TYPE_NUMBER_VARIATION_PASSWORD:
                return InputType.PASSWORD;
            default:
                return InputType.NUMBER;
            }
        case android.text.InputType.TYPE_CLASS_PHONE:
            return InputType.TEL;
        case android.text.InputType.TYPE_CLASS_DATETIME:
            // Only the date-only and time-only variations are split out; the normal variation and
            // any other give DATETIME.
            switch(inputType & android.text.InputType.TYPE_MASK_VARIATION) {
            case android.text.InputType.TYPE_DATETIME_VARIATION_DATE:
                return InputType.DATE;
            case android.text.InputType.TYPE_DATETIME_VARIATION_TIME:
                return InputType.TIME;
            default:
                return InputType.DATETIME;
            }
        default:
            return InputType.UNKNOWN;
        }
    }

    @Nullable
    public static InputType typeFromAutocomplete(@Nullable String autocomplete) {
        if (StringUtils.isEmpty(autocomplete)) {
            return InputType.UNKNOWN;
        }
        String lower = autocomplete.toLowerCase();
        switch(lower) {
        case "name":
        case "nickname":
        case "organization":
        case "organization-title":
        case "country":
        case "country-name":
        case "address-line1":
        case "address-line2":
        case "address-line3":
        case "address-level1":
        case "address-level2":
        case "address-level3":
        case "address-level4":
        case "street-address":
        case "given-name":
        case "additional-name":
        case "family-name":
        case "honorific-prefix":
        case "honorific-suffix":
        case "cc-name":
        case "cc-given-name":
        case "cc-additional-name":
        case "cc-family-name":
            return InputType.TEXT;
        case "postal-code":
        case "zip":
        case "cc-number":
        case "cc-csc":
        case "cc-cvv":
        case "transaction-amount":
        case "cc-type":
            return InputType.NUMBER;
        case "tel":
        case "tel-area-code":
        case "tel-country-code":
        case "tel-extension":
        case "tel-local":
        case "tel-local-prefix":
        case "tel-local-suffix":
        case "tel-national":
        case "mobile":
        case "fax":
        case "pager":
        case "phone":
            return InputType.TEL;
        case "bday":
        case "bday-day":
        case "bday-month":
        case "bday-year":
        case "cc-exp":
        case "cc-exp-month":
        case "cc-exp-year":
            return InputType.DATE;
        case "email-address":
        case "email":
        case "username":
        case "user-name":
        case "accountname":
        case "account-name":
            return InputType.EMAIL;
        case "current-password":
        case "new-password":
        case "password":
            return InputType.PASSWORD;
        case "impp":
            return InputType.IM;
        case "url":
            return InputType.URL;
        default:
            // The fallback order is email, then "pass" with "passport" removed, then phone words,
            // then number words, then date words, then "address". Example: "work-email" gives
            // EMAIL. "birthdate" reaches the date test via "birth" and gives DATE. "last-update"
            // contains "date" but also "update", so it skips DATE and, lacking "address", gives
            // UNKNOWN.
            if (lower.contains("email")) {
                return InputType.EMAIL;
            } else if (lower.replace("passport", "").contains("pass")) {
                return InputType.PASSWORD;
            } else if (!lower.contains("tel") && !lower.contains("phone") && !lower.contains("mobile") && !lower.contains("fax")) {
                if (!lower.contains("postal") && !lower.contains("zip") && !lower.contains("cc-") && !lower.contains("card") && !lower.contains("amount")) {
                    if (!lower.contains("bday") && !lower.contains("birth") && (!lower.contains("date") || lower.contains("update"))) {
                        return lower.contains("address") ? InputType.TEXT : InputType.UNKNOWN;
                    } else {
                        return InputType.DATE;
                    }
                } else {
                    return InputType.NUMBER;
                }
            } else {
                return InputType.TEL;
            }
        }
    }

    /**
     * Despite its name, this tests whole-string equality, ignoring case, against each entry rather
     * than substring containment. It returns false when StringUtils.isEmpty reports the hint empty
     * or when the array has no entries; a null array throws NullPointerException when iterated.
     */
    public static boolean containsHintIgnoreCase(String hint, String[] typeValues) {
        for(String s : typeValues) {
            if (StringUtils.isEmpty(hint) ? false : hint.equalsIgnoreCase(s)) {
                return true;
            }
        }

        return false;
    }
}
