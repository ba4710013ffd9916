package com.cyvatro.android.activity.unlock;

import android.os.Bundle;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;

import com.jakewharton.rxrelay2.BehaviorRelay;
import com.cyvatro.android.R;
import com.cyvatro.android.activity.base.SettingsPrefBinder;
import com.cyvatro.android.activity.base.SpActivity;
import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.dialogs.DialogScreenViewContainer;
import com.cyvatro.android.di.DaggerAppComponent.AppComponentImpl;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.SpDialogs;
import com.cyvatro.android.misc.WindowInsetsHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

import unnamed.ColorResources;
import com.cyvatro.android.misc.statusbar.SystemBarColors;
import unnamed.VisibilityPropagation;

public class UnlockActivity extends SpActivity {
    /**
     * A protection fragment that paints the screen behind it in its own colour.
     */
    public interface BackgroundColorOverride {
        int getBgColor();
    }

    public UnlockController unlockController;

    /**
     * Static, so it is shared by every instance and survives activity recreation within the
     * process.
     */
    public static boolean appLockedManually = false;

    /**
     * UNLOCKED hands off to unlockedThis(). Every other state swaps in that state's fragment and
     * then publishes it, so the system bar colors follow the screen currently shown. The swap runs
     * at once, so the fragment is attached (and can read its resources) when it is published.
     */
    public static void setUnlockScreen(UnlockActivity activity, UnlockScreen newState) {
        SpLog.logInfo("UnlockActivity setUnlockScreen " + newState);
        if (newState == UnlockScreen.UNLOCKED) {
            activity.unlockedThis();
        } else {
            Fragment fragment = newState.createFragment();
            activity.getSupportFragmentManager().beginTransaction()
                    .replace(R.id.contentLayout, fragment)
                    .commitNow();
            activity.unlockFragment.accept(fragment);
        }
    }

    /**
     * Holds the latest fragment set by setUnlockScreen. getSystemBarColorsObservable maps its
     * emissions into bar colors.
     */
    private final BehaviorRelay<Fragment> unlockFragment = BehaviorRelay.create();

    @Override
    public Observable getSystemBarColorsObservable() {
        // A fragment with its own background colours both bars; the others get the default
        // unlock colours.
        return unlockFragment.map(fragment -> fragment instanceof BackgroundColorOverride
                ? new SystemBarColors(((BackgroundColorOverride) fragment).getBgColor(), ((BackgroundColorOverride) fragment).getBgColor())
                : new SystemBarColors(this, ColorResources.toolbar_background, ColorResources.background_second));
    }

    /**
     * Called once the vault is open. The screen that asked for the unlock is under this one, so
     * finishing returns to it.
     */
    public void unlockedThis() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // Logs only whether saved state exists ("*"), never the bundle contents.
        SpLog.logInfo("UnlockActivity onCreate(" + (savedInstanceState == null ? null : "*") + ")");
        super.onCreate(savedInstanceState);

        AppComponentImpl appComponent = VisibilityPropagation.component(this);
        SettingsPrefBinder.bindSettingsPref(this, appComponent.settingsPrefProvider.get());
        unlockController = appComponent.unlockControllerProvider.get();

        // After a redirect, the activity stops here: no layout, no insets listener and no back
        // handler are set up. Both dependencies are already fetched by this point.
        if (frwCheckDelegate.isPendingShowFrwAndFinish()) {
            return;
        }

        setContentView(R.layout.activity_unlock_frame);

        WindowInsetsHelper.setupAllInsets(this);

        // Registered with this activity as lifecycle owner, so the callback is dropped when the
        // activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                onNavigateBack();
            }
        });

        SpLog.logInfo("UnlockActivity launched from: " + getCallingActivity());
    }

    /**
     * Starts as a no-op handle so onStop can call dispose() without a null check.
     */
    private Disposable onCreateSubscriptions = Disposables.empty();

    @Override
    public void onDestroy() {
        SpLog.logInfo("UnlockActivity onDestroy");
        super.onDestroy();
    }

    public void onNavigateBack() {
        // Back navigation sends the whole task to the background instead of finishing, so the
        // unlock screen stays on top when the task returns.
        moveTaskToBack(true);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Subscriptions are made in onStart and disposed in onStop. Only a started activity
        // receives screen changes, snackbars and dialogs. Subscribing to the screens is what
        // starts the unlock.
        UnlockController unlockController = this.unlockController;
        Disposable screenSubscription = unlockController.getUnlockScreenObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(screen -> setUnlockScreen(this, screen));
        Disposable snackbarSubscription = unlockController.snackbars
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(snackbarData -> SpDialogs.makeSnackbar(this, snackbarData));
        Disposable dialogSubscription = unlockController.dialogScreenFlow.subscribe(new DialogScreenViewContainer(this));

        // Grouped so onStop disposes all three together.
        onCreateSubscriptions = new CompositeDisposable(screenSubscription, snackbarSubscription, dialogSubscription);
    }

    @Override
    public void onStop() {
        onCreateSubscriptions.dispose();
        super.onStop();
    }
}
