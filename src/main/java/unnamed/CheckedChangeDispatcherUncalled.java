/*
 * Routes one compound-button checked change to the behavior chosen by flag, with target cast to
 * the type that flag expects, so a mismatched pair fails with a ClassCastException. Both public
 * fields must be set before onCheckedChanged runs. Cases 0 and 2 forward the new state or trigger
 * a refresh, and case 1 keeps the chip-group bookkeeping ahead of the chip's own listener. The
 * default case drives the password health switch: it turns checks off in the background, puts the
 * switch back when an intro must be shown, or starts an enabling run.
 */
package unnamed;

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
 * Cases of CheckedChangeDispatcher.onCheckedChanged() that nothing in the tree creates: the app
 * chooser's remember-choice switch (0; AndroidAppChooserDialogHelper sets its own), Material's
 * chip group bookkeeping (1), the import/export item list switch (2) and the dashboard's password
 * health switch (8, the default: only unnamed/SecurityDashboardFragment, a left-out second copy,
 * creates it). They need classes that are not in the tree and stand aside from
 * CheckedChangeDispatcher here.
 */
public class CheckedChangeDispatcherUncalled {
    /**
     * Any value other than 0, 1 or 2 falls to the default branch, so it must come with a
     * SecurityDashboardFragment target.
     */
    public int flag;
    public Object target;

    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        int flag = this.flag;
        Object target = this.target;
        switch (flag) {
            case 0: {
                BrowserChooser chooser = (BrowserChooser) target;
                chooser.choiceStore.setRememberChoiceEnabled(isChecked);
                return;
            }
            // Group bookkeeping runs first, and syncChipGroup runs only when the helper reports a
            // change. The chip's own listener is called afterwards.
            case 1: {
                Chip chip = (Chip) target;
                ChipStateListener stateListener = chip.r;
                if (stateListener != null) {
                    FaceIdHelper faceIdHelper = (FaceIdHelper) ((ComponentAdapter) stateListener).delegate;
                    // checkChip gets only the chip when it turns on, while uncheckChip also gets
                    // the helper's bound; either one returns whether the group state changed.
                    if (isChecked ? faceIdHelper.checkChip(chip) : faceIdHelper.uncheckChip(chip, faceIdHelper.bound)) {
                        faceIdHelper.syncChipGroup();
                    }
                }
                // Null when the chip has no listener of its own, and the event then ends with the
                // group update.
                CompoundButton.OnCheckedChangeListener chipListener = chip.q;
                if (chipListener != null) {
                    chipListener.onCheckedChanged(compoundButton, isChecked);
                }
                return;
            }
            case 2: {
                EximItemsBaseFragment fragment = (EximItemsBaseFragment) target;
                // A change that arrives before the fragment is ready is dropped rather than
                // queued, so no refresh runs for it later.
                if (fragment.isReady()) {
                    fragment.refresh();
                }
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
                        // Setting the flag first makes any further switch event return at the
                        // guard above, so the off path runs at most once while the flag stays set.
                        fragment.healthCheckDisabled = true;
                        fragment.checkContainer.setVisibility(8);
                        // Disabling the switch means the user cannot turn it back on while the
                        // background work runs.
                        fragment.passwordHealthSwitch.setEnabled(false);
                        DeferredActionRunnable action = new DeferredActionRunnable(fragment, 15);
                        AsyncSource source = new SubscribeOnSingle(action, 1).subscribeOn(ChangeFilter.ioScheduler);
                        // Results are delivered on Android's main thread, not on the io scheduler
                        // the work runs on.
                        Scheduler scheduler = AndroidSchedulers.mainThread();
                        SwitchingObserver observer = new SwitchingObserver(fragment);
                        // subscribe cannot throw checked exceptions, so any other throwable is
                        // wrapped in a NullPointerException that keeps it as the cause.
                        try {
                            source.subscribe(new ObserveOnObserver(observer, scheduler));
                        } catch (NullPointerException nullPointerException) {
                            throw nullPointerException;
                        } catch (Throwable throwable) {
                            throw ThrowableUtils.nullPointerWithCause(throwable, throwable,
                                    "Actually not, but can't pass out an exception otherwise...", throwable);
                        }
                    } else if (fragment.dashboardManager.showDwmNotEnabledIfNeeded(fragment.hostActivity)) {
                        // showDwmNotEnabledIfNeeded returned true, so the intro was shown instead
                        // and the switch is put back off.
                        SpLog.log("SecurityDashboardFragment: onPasswordHealthSwitchChanged: DWM intro required");
                        // The flag is raised around setChecked, so if that call fires this
                        // listener again the event is ignored at the guard. It is lowered
                        // afterwards so later user taps are handled again.
                        fragment.suppressSwitchEvents = true;
                        fragment.passwordHealthSwitch.setChecked(false);
                        fragment.suppressSwitchEvents = false;
                    } else {
                        // Enabling notifies the dashboard before the background run starts.
                        fragment.securityDashboard.onEnableRequested();
                        // The switch is left checked here, and runAsync gets true plus two
                        // FragmentUpdateTask callbacks of the same fragment, kinds 0 and 1.
                        fragment.dashboardManager.runAsync(true, new FragmentUpdateTask(fragment, 0),
                                new FragmentUpdateTask(fragment, 1));
                    }
                }
                return;
            }
        }
    }
}
