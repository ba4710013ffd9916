/*
 * Lenient JSON helpers: the getters try a key as given, then upper-cased, then lower-cased, and
 * swallow every lookup error, while the fixer rewrites loosely formatted array text toward
 * parseable JSON.
 */
package com.cyvatro.android.misc;

import android.text.TextUtils;

import org.json.JSONObject;

public class JsonHelper
{
  public static String getString(final JSONObject obj, final String key)
  {
    String value = null;
    // A missing key or a null obj makes the lookup throw, which is swallowed, so a null result
    // means none of the three spellings matched.
    try{value = obj.getString(key);}catch(final Throwable th){}
    if(value == null)
    {
      try{value = obj.getString(key.toUpperCase());}catch(final Throwable th){}
    }
    if(value == null)
    {
      try{value = obj.getString(key.toLowerCase());}catch(final Throwable th){}
    }
    return value;
  }

  public static JSONObject getJSONObject(final JSONObject obj, final String key)
  {
    JSONObject value = null;
    try{value = obj.getJSONObject(key);}catch(final Throwable th){}
    if(value == null)
    {
      try{value = obj.getJSONObject(key.toUpperCase());}catch(final Throwable th){}
    }
    if(value == null)
    {
      try{value = obj.getJSONObject(key.toLowerCase());}catch(final Throwable th){}
    }
    return value;
  }

  public static String fixJsonArrayAsString(final String inJsonString)
  {
    if(TextUtils.isEmpty(inJsonString))
    {
      return inJsonString;
    }
    String result = inJsonString;
    while(result.contains("  "))
    {
      result = result.replace("  ", " ");
    }
    result = result.replace("”", "\"");
    result = result.replace("“", "\"");
    // Unwraps an array sent as a quoted string: every "[ and ]" loses its quote and escaped quotes
    // become plain, so "[\"a\"]" turns into ["a"].
    if(result.startsWith("\"[") && result.endsWith("]\""))
    {
      result = result
          .replace("\"[", "[")
          .replace("]\"", "]")
          .replace("\\\"", "\"")
      ;
    }
    // Empty arrays become [''] so they hold one empty string.
    result = result
        .replace("\" :", "\":")
        .replace("[]", "['']")
        .trim();
    return result;
  }
}
