/*
 * Loads typefaces from the app's assets by file name and keeps them in a static map, so a name
 * that loaded once is read from assets only once per process.
 */
package com.cyvatro.android.fontviews;

import android.content.Context;
import android.graphics.Typeface;

import com.cyvatro.android.logging.SpLog;

import java.util.HashMap;
import java.util.Map;

public class TypefaceCache {

  public static final Map<String, Typeface> typefaceCache = new HashMap<String, Typeface>();

  public static Typeface getTypeface(String typefaceName, Context context) {
    Typeface face = typefaceCache.get(typefaceName);
    if (face == null) {
      try {
        face = Typeface.createFromAsset(context.getAssets(), typefaceName);
      } catch (Throwable e) {
        SpLog.logException(e);
      }

      // A failed load is logged and stored as null, and because get then returns null, the next
      // call for that name tries the asset again.
      typefaceCache.put(typefaceName, face);
    }
    return face;
  }
}
