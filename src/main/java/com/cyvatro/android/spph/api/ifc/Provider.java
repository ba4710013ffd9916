/*
 * Breach data sources that a caller picks in getBreachStatusForProvider.
 */
package com.cyvatro.android.spph.api.ifc;

public enum Provider
{
    Unknown,
    Arc,
    HIBP,
    SP
}
