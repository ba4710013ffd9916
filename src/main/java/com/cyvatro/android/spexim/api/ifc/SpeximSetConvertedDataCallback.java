/*
 * Given only the context object, returns a String to its invoker.
 */
package com.cyvatro.android.spexim.api.ifc;

public interface SpeximSetConvertedDataCallback
{
    String callback(Object context);
}
