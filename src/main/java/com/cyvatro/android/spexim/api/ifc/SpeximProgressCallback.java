/*
 * Receives a message, current and total counts and a context, returning an int.
 */
package com.cyvatro.android.spexim.api.ifc;

public interface SpeximProgressCallback
{
    int callback(String msg, int current, int total, Object context);
}
