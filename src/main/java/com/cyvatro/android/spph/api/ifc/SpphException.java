/*
 * Checked exception that carries an int return value plus text. No message reaches the Exception
 * superclass, so getMessage builds one from both fields.
 */
package com.cyvatro.android.spph.api.ifc;

public class SpphException extends Exception
{
    /**
     * Return value constant that callers can pass as retval.
     */
    public static final int RET_FAIL = 3;

    private final int mRetval;
    private final String mMessage;

    public SpphException(final int retval, final String message)
    {
        this.mRetval = retval;
        this.mMessage = message;
    }

    @Override
    public String getMessage()
    {
        // Example: retval 3 and "x" give "retval: 3 message: x"; a null message is appended as
        // "null".
        StringBuilder builder = new StringBuilder();

        builder.append("retval: ");
        builder.append(this.mRetval);

        builder.append(" message: ");
        builder.append(this.mMessage);

        return builder.toString();
    }

    public int getRetval() {
        return mRetval;
    }

    @Override
    public String toString()
    {
        // Adds the class name in front, giving "SpphException retval: 3 message: x".
        return "SpphException " + this.getMessage();
    }
}
