/*
 * An immutable holder that pairs an emergency item's type with its emergency id and user account
 * id. The constructor stores the three values as given, without null checks, and the getters
 * return them unchanged.
 */
package com.cyvatro.android.spc.api.impl;

import com.cyvatro.android.spc.api.ifc.EmergencyItem;
import com.cyvatro.android.spc.api.ifc.EmergencyItemType;

/**
 * @see EmergencyItem
 */
public class EmergencyItemImpl implements EmergencyItem {
    private final EmergencyItemType m_itemType;
    private final String m_EmergencyId;
    private final String m_uaId;

    public EmergencyItemImpl(EmergencyItemType itemType, String emergencyId, String uaId) {
        m_itemType = itemType;
        m_EmergencyId = emergencyId;
        m_uaId = uaId;
    }


    @Override
    public String getEmergencyId() {
        return m_EmergencyId;
    }

    @Override
    public EmergencyItemType getItemType() {
        return m_itemType;
    }

    @Override
    public String getUserAccountId() {
        return m_uaId;
    }
}
