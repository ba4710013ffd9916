/*
 * Takes a JSON string and a context object, answering with an int.
 */
package com.cyvatro.android.spexim.api.ifc;

public interface SpeximGetConvertedDataCallback
{
    int callback(String json, Object context);
}
