/*
 * Icon value stored as a long, with all behaviour inherited from WLong.
 */
package com.selvalix.spdb.iface.data;

import androidx.annotation.Keep;

@Keep
public class WIcon extends WLong {

    public WIcon(long value) {
        super(value);
    }
    public WIcon() {
        super();
    }

}
