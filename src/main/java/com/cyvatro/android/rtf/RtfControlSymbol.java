/*
 * Holds one control symbol that passed the delegate's filter, with its context; getHtml renders
 * nothing for it.
 */
package com.cyvatro.android.rtf;

public class RtfControlSymbol extends RtfObject {
    public String controlSymbol;

    public RtfControlSymbol(String controlSymbol, int context) {
        super(context);
        this.controlSymbol = controlSymbol;
    }

    @Override
    public String toString() {
        return getClass().getCanonicalName() + ": " + controlSymbol + "; " + getContext();
    }
}
