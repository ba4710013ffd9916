/*
 * Holds a reflected method, an initialized flag, and whether the device runs API 27 or later.
 */
package unnamed;

import android.os.Build;

import java.lang.reflect.Method;

public abstract class ReflectionCompat {
	public static Method reflectedMethod;
	public static boolean initialized;

	public static final boolean atLeastApi27 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1;
}
