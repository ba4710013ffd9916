/*
 * Dashboard categories, each carrying a fixed int code from 0 to 7.
 */
package com.cyvatro.android.spph.api.ifc;

public enum SecurityDashboardCategory
{
    All(0),
    CriticalIssues(1),
    HighIssues(2),
    MediumIssues(3),
    Compromised(4),
    Weak(5),
    Reused(6),
    Expired(7);

    private final int value;

    private SecurityDashboardCategory(int value)
    {
        this.value = value;
    }

    /**
     * Returns the explicit code, not the ordinal, so reordering the constants keeps the codes
     * stable.
     */
    public int getValue()
    {
        return value;
    }
}
