/*
 * Combines chip selection tracking, face lock start and stop, and type nullability helpers, with
 * the role chosen by the constructor. chipMap and checkedIds are plain Objects cast in each
 * method. The chip methods expect a HashMap and a HashSet of ids, the face lock methods a
 * ProviderAdapter and a FaceIdClient, and collectAnnotated an AppPickerController. checkChip and
 * uncheckChip keep the id set and the Chip views in step, and syncChipGroup forwards the checked
 * id to a group's listener. The static helpers work out nullability from a type's range or from a
 * type parameter's upper bounds.
 */
package unnamed;

import kotlin.Lazy;

import android.content.Context;
import android.content.ServiceConnection;
import android.graphics.Rect;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.cyvatro.android.CyvaTroApp;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class FaceIdHelper {
    /**
     * Holds the chip-id-to-Chip HashMap, the ProviderAdapter for face lock errors, or an
     * EnhancementOwner, depending on the constructor.
     */
    public final Object chipMap;
    /**
     * Holds the HashSet of checked chip ids or an AppPickerController; the face lock methods cast
     * it to a FaceIdClient.
     */
    public Object checkedIds;
    public boolean running, bound;
    public Object chipGroupHolder;

    /**
     * The helper argument is not read; the log text differs only for InvocationTargetException.
     */
    public static void logException(FaceIdHelper faceIdHelper, Exception exception) {
        if (exception instanceof InvocationTargetException) {
            Log.e("app", "Caught invocation exception registering callback: " + exception.getMessage());
        } else {
            Log.e("app", "FaceIdHelperCaught exception registering callback: " + exception.getMessage());
        }
    }

    /**
     * Depth-first and pre-order: each element is added before its children. The children come from
     * next and are visited in the order their Iterable gives, and a null Iterable marks a leaf.
     */
    public static void collectRecursive(Object element, ArrayList result, IndexedFunction next) {
        result.add(element);
        Iterable nextElement = (Iterable) next.invoke(element);
        if (nextElement != null) {
            for (Object e : nextElement) {
                collectRecursive(e, result, next);
            }
        }
    }

    // Nullability shared by the upper bounds of a type parameter, or null when it cannot be told.
    public static NullabilityInfo getNullability(BoundedType type) {
        type.getClass();
        // Only type parameters are considered; any other type gives null.
        if (type instanceof TypeParameterType) {
            List upperBounds = ((AbstractTypeParameter) type).getUpperBounds();
            if (!upperBounds.isEmpty()) {
                Iterator iterator = upperBounds.iterator();
                // The loop stops at the first bound that is not an error type, and everything
                // after it works on the whole bound list. If every bound is an error type, control
                // falls through to null.
                while (iterator.hasNext()) {
                    SpecBase upperBound = (SpecBase) iterator.next();
                    if (!TypeSystemOps.isErrorType(upperBound)) {
                        List bounds = null;
                        for (Object o : upperBounds) {
                            SpecBase specBase = (SpecBase) o;
                            // If any bound has a definite nullability, the raw bounds are used as
                            // they are.
                            if (nullabilityOf(specBase) != null) {
                                bounds = upperBounds;
                                break;
                            }
                        }

                        if (bounds == null) {
                            for (Object o2 : upperBounds) {
                                SpecBase candidate = (SpecBase) o2;
                                candidate.getClass();
                                // Otherwise, once some bound has an enhancement, the list is
                                // rebuilt from the enhanced forms only, and bounds without one are
                                // dropped.
                                if (TypeEnhancements.enhancementOf((AbstractType) candidate) != null) {
                                    List<AbstractType> adjustedBounds = new ArrayList();
                                    for (Object o3 : upperBounds) {
                                        SpecBase other = (SpecBase) o3;
                                        other.getClass();
                                        AbstractType flex = TypeEnhancements.enhancementOf((AbstractType) other);
                                        if (flex != null) {
                                            adjustedBounds.add(flex);
                                        }
                                    }
                                    bounds = adjustedBounds;
                                    break;
                                }
                            }

                            // With no definite nullability and no enhancement on any bound,
                            // nothing can be told.
                            if (bounds == null) {
                                return null;
                            }
                        }

                        Nullability nullability = Nullability.NULLABLE;
                        // NULLABLE holds only if every bound is nullable, and one non-nullable
                        // bound makes it NOT_NULL; for bounds T? and String the result is
                        // NOT_NULL.
                        for (Object o4 : bounds) {
                            SpecBase bound = (SpecBase) o4;
                            if (!TypeSystemOps.isNullable(bound)) {
                                nullability = Nullability.NOT_NULL;
                                break;
                            }
                        }

                        // The flag is true exactly when the enhanced list replaced the original
                        // bounds, compared by reference.
                        return new NullabilityInfo(nullability, bounds != upperBounds);
                    }
                }
            }
        }

        return null;
    }

    public static String errorMessage(int code) {
        switch (code) {
            case 1:
                return "Unable to bind to FaceId";
            case 2:
                return "FaceIdHelper. not found";
            case 3:
                return "Can not start FaceId";
            case 4:
                return "FaceIdHelper. not set up";
            case 5:
                return "FaceIdHelper. canceled";
            case 6:
                return "No face found";
            case 7:
                return "Failed attempt";
            case 8:
                return "Timeout";
            default:
                // Codes outside 1 to 8 go to TextUtil.surround with the code and the two text
                // pieces.
                return TextUtil.surround(code, "Unknown error (", ")");
        }
    }

    public static Nullability nullabilityOf(SpecBase v) {
        v.getClass();

        // The lower end of the type's range is checked first. If there is no range or no lower
        // end, the plain simple type is checked instead.
        TypeRange c = TypeSystemOps.rangeOf(v);
        SimpleTypeRef type;
        if (c == null || (type = TypeSystemOps.lowerOf(c)) == null) {
            type = TypeSystemOps.simpleOf(v);
            type.getClass();
        }

        // A lower end marked nullable makes the whole type NULLABLE.
        if (TypeSystemOps.isMarkedNullable(type)) {
            return Nullability.NULLABLE;
        }

        TypeRange c2 = TypeSystemOps.rangeOf(v);
        if (c2 == null || (type = TypeSystemOps.upperOf(c2)) == null) {
            type = TypeSystemOps.simpleOf(v);
            type.getClass();
        }

        // An upper end not marked nullable makes it NOT_NULL. A plain lower end with a nullable
        // upper end returns null.
        if (!TypeSystemOps.isMarkedNullable(type)) {
            return Nullability.NOT_NULL;
        }
        return null;
    }

    /**
     * Chip-tracking form: starts with an empty chip map and an empty id set.
     */
    public FaceIdHelper() {
        chipMap = new HashMap();
        checkedIds = new HashSet();
    }

    /**
     * Face-lock error form: errors go to the ProviderAdapter, the app argument is not stored, and
     * checkedIds stays null.
     */
    public FaceIdHelper(CyvaTroApp cyvaTroApp, ProviderAdapter providerAdapter) {
        chipMap = providerAdapter;
    }

    public FaceIdHelper(EnhancementOwner chipMap, boolean startedAndCheckedAndClicked, AppPickerController appPickerController, EnhancementContext chipGroupHolder, boolean isCacheEnabled) {
        // A null appPickerController fails here through getClass before any field is set.
        appPickerController.getClass();
        this.chipMap = chipMap;
        running = startedAndCheckedAndClicked;
        checkedIds = appPickerController;
        this.chipGroupHolder = chipGroupHolder;
        bound = isCacheEnabled;
    }

    /**
     * Returns whether the id was removed from the set.
     */
    public boolean uncheckChip(Chip chip, boolean isCached) {
        int chipId = chip.getId();
        HashSet checked = (HashSet) checkedIds;
        if (!checked.contains(chipId)) {
            return false;
        } else if (isCached && checked.size() == 1 && checked.contains(chipId)) {
            chip.setChecked(true);
            return false;
        } else {
            boolean updated = checked.remove(chipId);
            // The view is changed only while it still shows as checked.
            if (chip.isChecked()) {
                chip.setChecked(false);
            }

            return updated;
        }
    }

    public boolean checkChip(Chip chip) {
        int chipId = chip.getId();
        HashSet checked = (HashSet) checkedIds;
        if (checked.contains(chipId)) {
            return false;
        } else {
            // Single selection: the chip for the current first checked id is unchecked first, with
            // isCached false so the guard above cannot block it. When running is false,
            // getFirstCheckedId gives View.NO_ID and that is the key looked up.
            Chip previouslyChecked = (Chip) ((HashMap) chipMap).get(getFirstCheckedId());
            if (previouslyChecked != null) {
                uncheckChip(previouslyChecked, false);
            }

            // Returns whether the id was newly added.
            boolean updated = checked.add(chipId);
            if (!chip.isChecked()) {
                chip.setChecked(true);
            }

            return updated;
        }
    }

    public ArrayList getCheckedChips(ViewGroup chipGroup) {
        // Works on a copy of the id set. Ids come back in the group's child order, and only for
        // Chip children whose id is in the set.
        HashSet checked = new HashSet((HashSet) checkedIds);

        ArrayList result = new ArrayList();
        for (int i = 0; i < chipGroup.getChildCount(); i++) {
            View child = chipGroup.getChildAt(i);
            if (child instanceof Chip && checked.contains(child.getId())) {
                result.add(child.getId());
            }
        }

        return result;
    }

    public int getFirstCheckedId() {
        HashSet currentlyCheckedChips = (HashSet) checkedIds;
        // The first id is whichever one the HashSet iterator yields first, not the earliest
        // checked. NO_ID is returned when running is false or nothing is checked.
        return !running || currentlyCheckedChips.isEmpty() ? View.NO_ID : (Integer) currentlyCheckedChips.iterator().next();
    }

    public void syncChipGroup() {
        // Does nothing without a chip group holder, or without a listener stored in chipGroup.o.
        if (chipGroupHolder != null) {
            HashSet checked = new HashSet((HashSet) checkedIds);

            MultiTypeWrapper holder = (MultiTypeWrapper) chipGroupHolder;
            ChipGroup chipGroup = (ChipGroup) holder.target;

            ChipGroupListener listener = (ChipGroupListener) chipGroup.o;
            if (listener != null) {
                chipGroup.p.getCheckedChips(chipGroup);

                ChipGroup chipGroupParam = (ChipGroup) ((TaggedWrapper) listener).value;
                // The delegate is told only when running is set on the helper of the listener's
                // own group. It receives that group and its checked chip id.
                if (chipGroupParam.p.running) {
                    ((ChipGroup.OnCheckedChangeListener) ((TaggedWrapper) listener).delegate).onCheckedChanged(chipGroup, chipGroupParam.getCheckedChipId());
                }
            }
        }
    }

    public void startFaceLock(View view) {
        Log.d("app", "FaceIdHelper.startFaceLock");
        // A second start while running is only logged.
        if (!running) {
            try {
                Log.d("app", "FaceIdHelper.Starting FaceId");
                Rect rect = new Rect();
                // The view's visible area is measured in screen coordinates. It is passed as left,
                // top, width and height together with the view's window token.
                view.getGlobalVisibleRect(rect);
                Log.d("app", "FaceIdHelperFaceId rect: " + rect);
                FaceIdClient client = (FaceIdClient) checkedIds;
                IBinder windowToken = view.getWindowToken();
                client.start(windowToken, rect.left, rect.top, rect.width(), rect.height());
            } catch (Exception e) {
                Log.e("app", "FaceIdHelperCaught exception starting FaceId: " + e.getMessage());
                ProviderAdapter adapter = (ProviderAdapter) chipMap;
                String message = errorMessage(3);
                adapter.onFaceIdError(3, message);
                return;
            }

            running = true;
        } else {
            Log.e("app", "FaceIdHelper.startFaceLock() attempted while running");
        }
    }

    public synchronized void stopFaceLock() {
        Log.d("app", "FaceIdHelper.stopFaceLock");
        // Stopping and unbinding are separate steps: running is cleared even if stop throws, and
        // the service is unbound only while bound is set.
        if (running) {
            try {
                Log.d("app", "FaceIdHelper.Stopping FaceId");
                FaceIdClient client = (FaceIdClient) checkedIds;
                client.stop();
            } catch (Exception e) {
                Log.e("app", "FaceIdHelperCaught exception stopping FaceId: " + e.getMessage());
            }

            running = false;
        }

        if (bound) {
            FaceIdClient client = (FaceIdClient) checkedIds;
            client.getClass();
            Log.d("app", "FaceIdFaceId unbind from service");
            Context context = client.context;
            ServiceConnection connection = client.connection;
            context.unbindService(connection);
            // Clearing the connection and bound makes a repeated stopFaceLock skip the unbind.
            client.connection = null;
            Log.d("app", "FaceIdHelper.FaceId.unbind()");
            bound = false;
        }
    }

    public ArrayList collectAnnotated(SpecBase type) {
        AppPickerController appPickerController = (AppPickerController) checkedIds;

        // Default qualifiers are read through a Lazy, so the first call computes them.
        EnumMapHolder defaultQualifiers = (EnumMapHolder) ((Lazy) appPickerController.defaultQualifiers).getValue();
        QualifierResolver resolver = ((EnhancementComponents) appPickerController.components).qualifierResolver;
        type.getClass();

        // The type's own annotations are resolved against the defaults to give the root's
        // qualifiers.
        EnumMapHolder qualifiers = resolver.resolve(defaultQualifiers, ((AbstractType) type).getAnnotations());
        QualifiedType root = new QualifiedType(type, qualifiers, null);
        // IndexedFunction with this helper and index 3 is the child function that collectRecursive
        // calls on each node.
        IndexedFunction next = new IndexedFunction(this, 3);

        ArrayList result = new ArrayList(1);
        // The result starts with the root, followed by the nodes below it in pre-order.
        collectRecursive(root, result, next);
        return result;
    }
}
