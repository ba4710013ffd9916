/*
 * Receives a message, its SpeximMessageType severity and a context, returning an int.
 */
package com.cyvatro.android.spexim.api.ifc;

public interface SpeximLogCallback
{
    int callback(String message, SpeximMessageType type, Object context);
}
