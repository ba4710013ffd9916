/*
 * One emergency entry, with its EmergencyItemType, an account id and an emergency id.
 */
package com.cyvatro.android.spc.api.ifc;

public interface EmergencyItem {
    EmergencyItemType getItemType();
    String getUserAccountId();
    String getEmergencyId();
}
