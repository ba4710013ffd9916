/*
 * Selection codes that EximSession.getSelected decodes from the native side, while setSelected
 * sends a plain boolean rather than one of these values.
 */
package com.cyvatro.android.spexim.api.ifc;

import unnamed.ErrorLog;
import unnamed.TextUtil;

public enum EximSelection {
    Unselected(0),
    Selected(1),
    PartiallySelected(2);

    private final int value;

    EximSelection(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * PartiallySelected (2) can only come from the native side. Unknown codes make ErrorLog.fail
     * throw IllegalArgumentException.
     */
    public static EximSelection fromValue(int value) {
        // Declaration-order scan; 0 gives Unselected and 1 gives Selected, each matching exactly
        // one constant.
        for (EximSelection selection : values()) {
            if (selection.getValue() == value) {
                return selection;
            }
        }
        ErrorLog.fail(TextUtil.appendInt(value, "Unknown EximSelection: "));
        return null;
    }
}
