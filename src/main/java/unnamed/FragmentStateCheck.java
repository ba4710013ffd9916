/*
 * Reports whether an editor fragment is still in the state an earlier action started from: still
 * added, attached to the same activity and holding the very same item object, checked by
 * reference. stateKind picks the check; kinds 0 to 2 run an identical test on the base fragment
 * type.
 */
package unnamed;

import com.cyvatro.android.model.SPItem;
import androidx.fragment.app.FragmentActivity;

import java.util.function.BooleanSupplier;

public final class FragmentStateCheck implements BooleanSupplier {
    public final int stateKind;
    public final FragmentActivity activity;
    public final SPItem data;
    public final AbstractItemEditorFragment fragment;

    public FragmentStateCheck(AbstractItemEditorFragment detailFragment, FragmentActivity activity,
                              SPItem accountData, int stateKind) {
        this.stateKind = stateKind;
        this.fragment = detailFragment;
        this.activity = activity;
        this.data = accountData;
    }

    @Override
    public final boolean getAsBoolean() {
        switch (stateKind) {
            case 0:
                return fragment.isAdded() && fragment.getActivity() == activity && fragment.requireItem() == data;
            case 1:
                return fragment.isAdded() && fragment.getActivity() == activity && fragment.requireItem() == data;
            case 2:
                return fragment.isAdded() && fragment.getActivity() == activity && fragment.requireItem() == data;
            default: {
                // Any other stateKind needs the fragment and the item to be the typed subclasses,
                // or these casts throw ClassCastException.
                TypedItemEditorFragment typedFragment = (TypedItemEditorFragment) fragment;
                TypedItemData typedData = (TypedItemData) data;
                return typedFragment.isAdded() && typedFragment.getActivity() == activity
                        && typedFragment.requireItem() == typedData;
            }
        }
    }
}
