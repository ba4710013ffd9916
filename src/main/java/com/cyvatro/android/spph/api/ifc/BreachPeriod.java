/*
 * Period values carried by BreachInfo next to its start date.
 */
package com.cyvatro.android.spph.api.ifc;

public enum BreachPeriod
{
    Unknown,
    Day,
    Month,
    Year
}
