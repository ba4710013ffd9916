/*
 * Gets the current list of emergency items, registered through
 * SpcJniApi.registerEmergencyChangeCallback.
 */
package com.cyvatro.android.spc.api.ifc;

import java.util.List;

public interface EmergencyChangeCallback {
    void EmergencyDidChange(List<EmergencyItem> emergencyItemList);
}
