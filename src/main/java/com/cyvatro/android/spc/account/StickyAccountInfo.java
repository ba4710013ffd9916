/*
 * Holds an immutable snapshot of an account: username, license type, expiration in epoch
 * milliseconds, team and promo flags, and autobilling state. An expiration of zero means no date,
 * and getDaysToExpire, isFreeOrExpired and isLifeTime each interpret it. willExpireSoon and
 * isTeamLicenseOrAutobilling build on those checks. LOCKED is a shared FREE placeholder.
 */
package com.cyvatro.android.spc.account;

import com.cyvatro.android.spc.api.model.SpcAutobilling;

import java.util.Calendar;
import java.util.Date;

/**
 * Reprezentace informací o uživatelském účtu
 */
public class StickyAccountInfo {

    /**
     * With FREE and expiration 0, LOCKED reports isFreeOrExpired true and isLifeTime false.
     */
    public static final StickyAccountInfo LOCKED = new StickyAccountInfo();
    private static final int EXPIRE_SOON_DAY_LIMIT = 30;

    private final String username;
    private final SpLicType licType;
    private final long millisExpiration;
    private final boolean isTeam;
    private final boolean isTeamAdmin;
    private final boolean isPromo;
    private final SpcAutobilling spcAutobilling;

    public StickyAccountInfo(String username,
                      SpLicType licType,
                      long millisExpiration,
                      boolean team,
                      boolean isTeamAdmin,
                      boolean isPromo,
                      SpcAutobilling spcAutobilling) {
        this.username = username;
        this.licType = licType;
        this.millisExpiration = millisExpiration;
        this.isTeam = team;
        this.isTeamAdmin = isTeamAdmin;
        this.isPromo = isPromo;
        this.spcAutobilling = spcAutobilling;
    }

    private StickyAccountInfo() { // LOCKED instance
        username = null;
        licType = SpLicType.FREE;
        millisExpiration = 0;
        isTeam = false;
        isTeamAdmin = false;
        isPromo = false;
        spcAutobilling = SpcAutobilling.DISABLED;
    }

    public String getUsername() {
        return username;
    }

    public Date getDateExpiration() {
        if (millisExpiration == 0) {
            return null;
        }
        return new Date(millisExpiration);
    }

    private Integer getDaysToExpire() {
        if (isLifeTime()) {
            return null;
        }

        final Date currentSysTime = new Date();
        // Integer division truncates toward zero: 36 hours left gives 1, and 12 hours past expiry
        // gives 0.
        long daysToExpire = (millisExpiration - currentSysTime.getTime()) / (1000 * 60 * 60 * 24);
        return((int)daysToExpire);
    }

    public SpLicType getLicType() {
        // Only this getter applies the promo flag; isFreeOrExpired and isLifeTime read the stored
        // licType.
        if(isPromo)
        {
            return SpLicType.PROMO;
        }
        else
        {
            return licType;
        }
    }

    public long getMillisExpiration() {
        return millisExpiration;
    }

    public boolean isFreeOrExpired() {
        if (licType != null && licType == SpLicType.FREE) {
            return true;
        }
        // A non-FREE account with no expiration date never counts as expired.
        if (millisExpiration == 0) {
            return false;
        }
        return millisExpiration < System.currentTimeMillis();
    }

    public boolean isLifeTime() {
        if(licType== SpLicType.FREE)
        {
            return false;
        }

        if (millisExpiration == 0) {
            return true;
        }

        // expirace od 1. 1. 2037 je považována za doživotní
        final Calendar limit = Calendar.getInstance();
        // Month 0 is January, and the limit is computed in the device's default time zone.
        limit.set(2037, 0, 1, 0, 0, 0);
        return millisExpiration >= limit.getTimeInMillis();
    }

    public boolean willExpireSoon() {
        final Integer daysToExpire = getDaysToExpire();

        if(daysToExpire == null)
        {
            return false;
        }

        // Negative counts also qualify, e.g. -3 days gives true. A FREE account is never lifetime,
        // so its day count comes from its stored expiration; with 0 that count is far negative and
        // this returns true.
        return daysToExpire < EXPIRE_SOON_DAY_LIMIT;
    }

    public boolean isTeam() {
        return isTeam;
    }

    public boolean isTeamAdmin() {
        return isTeamAdmin;
    }

    public boolean isTeamLicenseOrAutobilling(){
        // Team accounts qualify regardless of expiry; others need a non-FREE, unexpired license
        // with autobilling ENABLED.
        return isTeam() || (!isFreeOrExpired() && (SpcAutobilling.ENABLED == getSpcAutobilling()));
    }

    public SpcAutobilling getSpcAutobilling() {
        return spcAutobilling;
    }
}
