/*
 * Holds one breach lookup result, returned by GetBreachStatusForProvider and passed back to
 * callers by Credential.getBreachStatusForProvider; every field is final and has only a getter.
 */
package com.cyvatro.android.spph.api.ifc;

import java.util.Date;

public class BreachInfo {
    private final BreachStatus status;
    private final Date startDate;
    private final BreachPeriod breachPeriod;
    private final String breachLink;
    private final String breachDomain;
    private final String accDomain;

    /**
     * The parameter order differs from the field order: both domains come first and the link comes
     * last. Values are stored without null checks.
     */
    public BreachInfo(String breachDomain, String accDomain, BreachStatus status, Date startDate, BreachPeriod breachPeriod, String breachLink) {
        this.breachDomain = breachDomain;
        this.accDomain = accDomain;
        this.status = status;
        this.startDate = startDate;
        this.breachPeriod = breachPeriod;
        this.breachLink = breachLink;
    }

    public String getAccDomain() {
        return accDomain;
    }

    public String getBreachDomain() {
        return breachDomain;
    }

    public String getBreachLink() {
        return breachLink;
    }

    public BreachPeriod getBreachPeriod() {
        return breachPeriod;
    }

    /**
     * Returns the stored Date itself, so a caller that mutates it also changes what this object
     * reports.
     */
    public Date getStartDate() {
        return startDate;
    }

    public BreachStatus getStatus() {
        return status;
    }
}
