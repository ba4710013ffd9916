/*
 * Caches each class's lowercased simple name so repeated lookups skip getSimpleName and
 * toLowerCase.
 */
package com.cyvatro.android.autofill.tools;

import java.util.HashMap;

public class ClassLowerCaseName {

  public static HashMap<Class, String> classStringHashMap = new HashMap<>();

  /**
   * The class must be non-null, because getSimpleName is called on it when the cache has no entry.
   */
  public static String getSimpleNameInLC(Class clazz) {
    String name = classStringHashMap.get(clazz);
    if (name != null) {
      return name;
    }

    name = clazz.getSimpleName().toLowerCase();
    classStringHashMap.put(clazz, name);
    return name;
  }

}
