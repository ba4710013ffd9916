/*
 * Applies view matrix, bounds and flag changes through helper classes. Each operation turns into a
 * no-op after its helper first throws NoSuchMethodError. The five static can-flags record this per
 * operation and are shared by every instance. On API level 28, setViewFlags instead writes the
 * hidden mViewFlags field by reflection, looking the field up once and caching it in Checks.
 */
package unnamed;

import android.graphics.Matrix;
import android.os.Build;
import android.util.Log;
import android.view.View;

import java.lang.reflect.Field;

public class ViewUtilsCompat extends Checks {
    /**
     * Static: once an operation's flag is set to false, it is skipped for the rest of the process.
     */
    public static boolean canSetAnimationMatrix = true;
    public static boolean canTransformToGlobal = true;
    public static boolean canTransformToLocal = true;
    public static boolean canSetLeftTopRightBottom = true;
    public static boolean canSetTransitionFlags = true;

    public void setAnimationMatrix(View view, Matrix matrix) {
        if (canSetAnimationMatrix) {
            try {
                MatrixViewOps.setAnimationMatrix(view, matrix);
            } catch (NoSuchMethodError unused) {
                // Records the failure so later calls skip the helper instead of throwing again.
                canSetAnimationMatrix = false;
            }
        }
    }

    public void setLeftTopRightBottom(View view, int i, int i2, int i3, int i4) {
        if (canSetLeftTopRightBottom) {
            try {
                BoundsViewOps.setLeftTopRightBottom(view, i, i2, i3, i4);
            } catch (NoSuchMethodError unused) {
                canSetLeftTopRightBottom = false;
            }
        }
    }

    public void setViewFlags(View view, int i) {
        // Every API level except 28 goes through the helper, and 28 takes the reflection path
        // below.
        if (Build.VERSION.SDK_INT != 28) {
            if (canSetTransitionFlags) {
                try {
                    ViewUtils3.setVisibility(view, i);
                    return;
                } catch (NoSuchMethodError unused) {
                    canSetTransitionFlags = false;
                    return;
                }
            }
            return;
        }
        boolean z = Checks.viewFlagsFieldFetched;
        if (!z) {
            try {
                Field declaredField = View.class.getDeclaredField("mViewFlags");
                Checks.viewFlagsField = declaredField;
                declaredField.setAccessible(true);
            } catch (NoSuchFieldException unused) {
                Log.i("ViewUtilsApi19", "fetchViewFlagsField: ");
            }
            // Marked as fetched even when the lookup fails, so a missing field is looked up only
            // once and every later call does nothing.
            Checks.viewFlagsFieldFetched = true;
        }
        Field field = Checks.viewFlagsField;
        if (field != null) {
            try {
                // -13 is ~0xC, so bits 2 and 3 are cleared before i is OR-ed in; for example, a
                // stored 0x0D with i = 0x04 gives 0x01 | 0x04 = 0x05.
                field.setInt(view, (field.getInt(view) & -13) | i);
            } catch (IllegalAccessException unused2) {
            }
        }
    }

    public void transformMatrixToGlobal(View view, Matrix matrix) {
        if (canTransformToGlobal) {
            try {
                MatrixViewOps.transformMatrixToGlobal(view, matrix);
            } catch (NoSuchMethodError unused) {
                canTransformToGlobal = false;
            }
        }
    }

    public void transformMatrixToLocal(View view, Matrix matrix) {
        if (canTransformToLocal) {
            try {
                MatrixViewOps.transformMatrixToLocal(view, matrix);
            } catch (NoSuchMethodError unused) {
                canTransformToLocal = false;
            }
        }
    }
}
