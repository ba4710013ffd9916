/*
 * Breach status values carried by BreachInfo for one credential and provider.
 */
package com.cyvatro.android.spph.api.ifc;

public enum BreachStatus
{
    None,
    Unconfirmed,
    Confirmed,
    Indirect
}
