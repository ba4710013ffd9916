/*
 * Holds one stored control word with its numeric parameter and context. miscObjects carries values
 * resolved during parsing: r, g and b for \cf, and face for \f, which RtfObjectsGroup reads when
 * rendering.
 */
package com.cyvatro.android.rtf;

import java.util.HashMap;
import java.util.Map;

public class RtfControlWord extends RtfObject {
    public String controlWord;
    public long value;
    public Map miscObjects = new HashMap();

    public RtfControlWord(String controlWord, long value, int context) {
        super(context);
        this.controlWord = controlWord;
        this.value = value;
    }

    public Map getMiscObjects() {
        return miscObjects;
    }

    public String getControlWord() {
        return controlWord;
    }

    public long getValue() {
        return value;
    }

    @Override
    public String toString() {
        return getClass().getCanonicalName() + ": " + controlWord + "; " + value + "; " + getContext();
    }
}
