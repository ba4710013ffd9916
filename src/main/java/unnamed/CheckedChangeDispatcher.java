/*
 * Forwards a compound button's checked-state change to one target object. The integer flag set at
 * construction picks the branch: flag 3 asks a FABEnableActivity for accessibility permission, and
 * flag 7 stores the exclude-similar-symbols preference on a PasswordGenerator.
 */
package unnamed;

import io.reactivex.Completable;
import io.reactivex.Scheduler;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.google.android.material.chip.Chip;
import com.cyvatro.android.activity.fab.FABEnableActivity;
import com.cyvatro.android.activity.frw.FrwAbstractActivity;
import com.cyvatro.android.activity.frw.FrwActivity_3_1;
import com.cyvatro.android.activity.frw.FrwActivity_3_3;
import com.cyvatro.android.activity.frw.FrwActivity_4;
import com.cyvatro.android.logging.SpLog;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * One listener shared by many switches. The flag picks the branch and fixes the type the target
 * must have, so a wrong pairing fails with ClassCastException.
 */
public final class CheckedChangeDispatcher
implements CompoundButton.OnCheckedChangeListener {
    public final int flag;
    public final Object target;

    /**
     * The constructor does not check the target's type, so a mismatched target is only found on
     * the first toggle.
     */
    public CheckedChangeDispatcher(Object target, int flag) {
        this.flag = flag;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        int flag = this.flag;
        Object target = this.target;
        // There is no default branch, so any flag other than 3 or 7 ignores the change and never
        // casts the target.
        switch (flag) {
            case 3: {
                FABEnableActivity.askAccessibilityPermission((FABEnableActivity) target, isChecked);
                return;
            }
            case 7: {
                ((PasswordGenerator) target).preferences.setEnabledExcludeSimilarSymbols(isChecked);
                return;
            }
        }
    }
}
