/*
 * Two-way table between Priority constants and small integers, filled once when the class loads:
 * DEFAULT is 0, VERY_LOW is 1 and HIGHEST is 2. The reverse SparseArray is built from the forward
 * map, so the two agree.
 */
package unnamed;

import android.util.SparseArray;

import com.google.android.datatransport.Priority;

import java.util.HashMap;

public abstract class PriorityMapping {
    public static final SparseArray<Priority> priorityByValue = new SparseArray<>();
    public static final HashMap<Priority, Integer> valueByPriority = new HashMap<>();

    static {
        valueByPriority.put(Priority.DEFAULT, 0);
        valueByPriority.put(Priority.VERY_LOW, 1);
        valueByPriority.put(Priority.HIGHEST, 2);
        for (Priority priority : valueByPriority.keySet()) {
            priorityByValue.append(valueByPriority.get(priority), priority);
        }
    }

    /**
     * An unmapped priority goes to Dispatcher's illegal-state helper, with 0 as the fallback
     * return.
     */
    public static int toValue(Priority priority) {
        Integer num = valueByPriority.get(priority);
        if (num != null) {
            return num;
        }
        Dispatcher.throwIllegalStateWithPrefix(priority, "PriorityMapping is missing known Priority value ");
        return 0;
    }

    /**
     * Values other than 0, 1 and 2 are reported as an illegal state, and null is returned after.
     */
    public static Priority fromValue(int i) {
        Priority priority = priorityByValue.get(i);
        if (priority != null) {
            return priority;
        }
        ErrorLog.illegalState(TextUtil.appendInt(i, "Unknown Priority for value "));
        return null;
    }
}
