/*
 * An SpcException for RSA key data, fixed at result code 6.
 */
package com.cyvatro.android.spc.api.ifc;

public class SpcRsaKeyDataException extends SpcException {
    public SpcRsaKeyDataException(String lastError) {
        super(6, lastError);
    }
}
