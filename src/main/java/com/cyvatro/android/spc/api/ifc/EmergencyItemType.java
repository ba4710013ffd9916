/*
 * Kind of an EmergencyItem as returned by getItemType: None, In or Out.
 */
package com.cyvatro.android.spc.api.ifc;

public enum EmergencyItemType {
    None,
    In,
    Out
}
