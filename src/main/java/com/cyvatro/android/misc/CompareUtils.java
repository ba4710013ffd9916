/*
 * Compares SPItem records field by field. It reflects over their public String getters and diffs
 * the resulting name-to-value maps, counting null and empty strings as equal. getMethodAndValues
 * builds each map, getDiff reports the keys whose values differ, and compareTwoSPItems combines
 * the two. A new record counts as equal only when the second record is blank.
 */
package com.cyvatro.android.misc;

import android.text.TextUtils;

import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.model.SPItem;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class CompareUtils {
    public static boolean nullableObjectEquals(Object a, Object b) {
        // True for two nulls or the same reference. A null a with a non-null b gives false.
        return (a == b) || (a != null && a.equals(b));
    }

    /**
     * Null and empty are interchangeable: safeEquals(null, "") is true, while safeEquals("", "x")
     * is false. Only when both are non-empty does equals decide.
     */
    public static boolean safeEquals(String a, String b) {
        if (TextUtils.isEmpty(a) && TextUtils.isEmpty(b)) {
            return true;
        }
        if (TextUtils.isEmpty(a) && !TextUtils.isEmpty(b)) {
            return false;
        }
        if (!TextUtils.isEmpty(a) && TextUtils.isEmpty(b)) {
            return false;
        }

        return a.equals(b);
    }

    public static boolean compareTwoSPItems(SPItem first, SPItem second) {
        Map<String, String> firstRecordValues;
        Map<String, String> secondRecordValues;

        firstRecordValues = getMethodAndValues(first);
        secondRecordValues = getMethodAndValues(second);

        // If either record is new, only the second record matters. The two are equal when every
        // getter of the second returned null or empty, whatever the first holds.
        if (first.isNew() || second.isNew()) {
            for (String key : secondRecordValues.keySet()) {
                if (!TextUtils.isEmpty(secondRecordValues.get(key)))
                    return false;
            }
            return true;
        } else {
            return getDiff(firstRecordValues, secondRecordValues).isEmpty();
        }
    }

    /**
     * Starts from a copy of first. Each key that second matches by safeEquals is dropped; any
     * other key takes second's value. Example: first {a:1, b:2} and second {a:1, b:3, c:""} give
     * {b:3, c:""}. Keys found only in first stay with their own value.
     */
    public static Map getDiff(Map first, Map second) {
        Map<String, String> diff = new HashMap();

        diff.putAll(first);

        for (String key : (Set<String>) second.keySet()) {
            String secondItemValue = (String) second.get(key);

            if (diff.containsKey(key) && CompareUtils.safeEquals(diff.get(key), secondItemValue)) {
                diff.remove(key);
            } else {
                diff.put(key, secondItemValue);
            }

        }
        return diff;
    }

    public static HashMap getMethodAndValues(SPItem entity) {
        HashMap<String, String> result = new HashMap<>();
        try {
            Class<? extends SPItem> thisClass = entity.getClass();
            try {
                for (Method method : thisClass.getMethods()) {
                    try {
                        // getMethods lists public methods, inherited ones included. The prefix
                        // check ignores case, and each key is the method name itself, such as
                        // getName.
                        if (Modifier.isPublic(method.getModifiers()) && String.class.getName().equals(method.getReturnType().getName())) {
                            try {
                                String methodName = method.getName();
                                if (methodName.toLowerCase().startsWith("get")) {
                                    // A null argument array invokes the method with no arguments.
                                    // A String getter that needs parameters throws, is logged, and
                                    // is left out of the map.
                                    result.put(methodName, (String) method.invoke(entity, null));
                                }
                            } catch (Throwable t) {
                                SpLog.logException(t);
                            }
                        }
                    } catch (Throwable t) {
                        SpLog.logException(t);
                    }
                }
            } catch (Throwable t) {
                SpLog.logException(t);
            }
        } catch (Throwable t) {
            SpLog.logException(t);
        }
        return result;
    }
}
