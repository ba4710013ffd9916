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
 * must have, so a wrong pairing fails with ClassCastException. Every flag above 7, such as the 8
 * the dashboard uses, lands in the default branch.
 */
public final class CheckedChangeDispatcher
implements CompoundButton.OnCheckedChangeListener {
    public final int flag;
    public final Object target;

    public CheckedChangeDispatcher(Object target, int flag) {
        this.flag = flag;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        int flag = this.flag;
        Object target = this.target;
        switch (flag) {
            case 0: {
                RememberChoiceHolder holder = (RememberChoiceHolder) target;
                holder.chooser.setRememberChoiceEnabled(isChecked);
                return;
            }
            // Group bookkeeping runs first, and syncChipGroup runs only when the helper reports a
            // change. The chip's own listener is called afterwards.
            case 1: {
                Chip chip = (Chip) target;
                ChipStateListener stateListener = chip.r;
                if (stateListener != null) {
                    FaceIdHelper faceIdHelper = (FaceIdHelper) ((ComponentAdapter) stateListener).delegate;
                    if (isChecked ? faceIdHelper.checkChip(chip) : faceIdHelper.uncheckChip(chip, faceIdHelper.bound)) {
                        faceIdHelper.syncChipGroup();
                    }
                }
                CompoundButton.OnCheckedChangeListener chipListener = chip.q;
                if (chipListener != null) {
                    chipListener.onCheckedChanged(compoundButton, isChecked);
                }
                return;
            }
            case 2: {
                EximItemsBaseFragment fragment = (EximItemsBaseFragment) target;
                if (fragment.isReady()) {
                    fragment.refresh();
                }
                return;
            }
            case 3: {
                FABEnableActivity.askAccessibilityPermission((FABEnableActivity) target, isChecked);
                return;
            }
            case 7: {
                ((PasswordGenerator) target).preferences.setEnabledExcludeSimilarSymbols(isChecked);
                return;
            }
            default: {
                SecurityDashboardFragment fragment = (SecurityDashboardFragment) target;
                // Changes made from code while suppressed, or after health checks were already
                // turned off, are ignored.
                if (!fragment.suppressSwitchEvents && !fragment.healthCheckDisabled) {
                    SpLog.log("SecurityDashboardFragment: onPasswordHealthSwitchChanged: isChecked=" + isChecked);
                    // Turning off updates the view at once; 8 is View.GONE. The work runs on the
                    // io scheduler and its result is observed on the shared scheduler.
                    if (!isChecked) {
                        fragment.healthCheckDisabled = true;
                        fragment.checkContainer.setVisibility(8);
                        fragment.passwordHealthSwitch.setEnabled(false);
                        DeferredActionRunnable action = new DeferredActionRunnable(fragment, 15);
                        Scheduler scheduler = AndroidSchedulers.mainThread();
                        SwitchingObserver observer = new SwitchingObserver(fragment);
                        Completable.fromAction(action).subscribeOn(ChangeFilter.ioScheduler).observeOn(scheduler).subscribe(observer);
                    } else if (fragment.dashboardManager.showDwmNotEnabledIfNeeded(fragment.hostActivity)) {
                        SpLog.log("SecurityDashboardFragment: onPasswordHealthSwitchChanged: DWM intro required");
                        fragment.passwordHealthSwitch.setChecked(false);
                    } else {
                        // Enabling notifies the dashboard before the background run starts.
                        fragment.securityDashboard.onEnableRequested();
                        fragment.dashboardManager.runAsync(true, new FragmentUpdateTask(fragment, 0),
                                new FragmentUpdateTask(fragment, 1));
                    }
                }
                return;
            }
        }
    }
}
