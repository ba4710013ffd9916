/*
 * Checked exception pairing a message with the integer retval it was built with, read back by
 * getRetval.
 */
package com.cyvatro.android.spexim.api.ifc;

public class SpeximException
extends Exception
{
    private final int retval;

    public SpeximException(int retval, String msg)
    {
        super(msg);
        this.retval = retval;
    }

    public int getRetval()
    {
        return retval;
    }
}
