/*
 * Holds string constants for autofill: Android package identifiers and web host names, with no
 * methods or logic.
 */
package com.cyvatro.android.autofill.legacy;

/**
 * Each field is a final instance field, not static, so a caller needs an instance of this class to
 * read any value.
 */
public class AutofillAppLogic {
    /**
     * Constants ending in _ID hold Android package names in reverse-domain form.
     */
    public final String COM_ALIBABA_ALIEXPRESSHD_ID = "com.alibaba.aliexpresshd";
    public final String COM_AMERICANEXPRESS_ANDROID_ACCTSVCS_ICC_ID = "com.americanexpress.android.acctsvcs.icc";
    public final String COM_SCHWABMOBILE_ID = "com.schwab.mobile";
    public final String COM_SUNLIFE_CA_MYSUNLIFE_ID = "com.sunlife.ca.mysunlife";
    public final String COM_SUNTRUST_MOBILEBANKING_ID = "com.suntrust.mobilebanking";
    public final String COM_TDBANK_ID = "com.tdbank";
    public final String DE_CONGSTAR_FRAENK_ID = "de.congstar.fraenk";
    public final String UA_PRIVATBANK_AP24_ID = "ua.privatbank.ap24";
    public final String COM_TWITTER_ANDROID_ID = "com.twitter.android";
    /**
     * Constants ending in _URL hold host names without a scheme or path.
     */
    public final String COM_PAYPAL_URL = "paypal.com";
    public final String COM_LINKEDIN_URL = "linkedin.com";
    /**
     * Unlike the other host names, this value ends in a dot with no top-level domain after it.
     */
    public final String AMAZON_URL = "amazon.";
    public final String COM_DROPBOX_URL = "dropbox.com";
    public final String ORG_MEAA_URL = "meaa.org";
    public final String FR_GOUV_URL = "cfspart-idp.impots.gouv.fr";
}
