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

import unnamed.ActivityInitializer;
import com.cyvatro.android.di.DaggerAppComponent.AppComponentImpl;
import unnamed.ApplicationService;
import unnamed.BackPressHandler;
import unnamed.BaseFragment;
import com.jakewharton.rxrelay2.BehaviorRelay;
import unnamed.ComponentAdapter;
import io.reactivex.internal.observers.LambdaObserver;
import io.reactivex.disposables.CompositeDisposable;
import unnamed.ErrorConsumer;
import unnamed.ExceptionUtils;
import unnamed.FragmentTransactionHelper;
import unnamed.HookedObserver;
import unnamed.LayoutIds2;
import unnamed.MappedObservable;
import io.reactivex.internal.disposables.EmptyDisposable;
import unnamed.ObjectFactory;
import io.reactivex.Observable;
import unnamed.ObserverAdapter;
import unnamed.RuntimeHelpers;
import unnamed.StateConsumer;
import io.reactivex.disposables.Disposable;
import unnamed.SupportFragmentManager;
import unnamed.UnlockActivityAction;
import unnamed.UnlockController;
import unnamed.UnlockState;
import unnamed.ViewIds;
import unnamed.ViewTagRegistry;
import unnamed.ViewUtils;
import unnamed.WindowInsetsHandler;
import io.reactivex.internal.functions.Functions;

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
     * then publishes it, so the system bar colors follow the screen currently shown.
     */
    public static void setUnlockScreen(UnlockActivity activity, UnlockScreen newState) {
        SpLog.logInfo("UnlockActivity setUnlockScreen " + newState);
        if (newState == UnlockScreen.UNLOCKED) {
            activity.unlockedThis();
        } else {
            Fragment fragment = newState.createFragment();
            activity.getSupportFragmentManager().beginTransaction()
                    .replace(R.id.contentLayout, fragment)
                    .commit();
            activity.unlockFragment.accept(fragment);
        }
    }

    /**
     * Holds the latest fragment set by setUnlockScreen. getSystemBarColorsObservable maps its
     * emissions into bar colors.
     */
    private final BehaviorRelay unlockFragment = BehaviorRelay.create();

    @Override
    public Observable getSystemBarColorsObservable() {
        return new MappedObservable(unlockFragment, new UnlockActivityAction(this, 2), 1);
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
    private Disposable onCreateSubscriptions = EmptyDisposable.NEVER;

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
        Observable stateSubject = unlockController.stateSubject;
        StateConsumer stateConsumer = new StateConsumer(unlockController, 0);
        UnlockActivityAction stateAction = new UnlockActivityAction(this, 0);
        io.reactivex.functions.Consumer<Throwable> errorHandler = Functions.ON_ERROR_MISSING;
        LambdaObserver stateSubscription = new LambdaObserver(stateAction, errorHandler, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        try {
            HookedObserver observer = new HookedObserver(0, stateSubscription, stateConsumer);
            // The subscribe contract lets only NullPointerException escape. Fatal errors are
            // rethrown by throwIfFatal; anything else is reported and wrapped, with the original
            // as cause.
            try {
                stateSubject.subscribe(new ObserverAdapter(observer));
            } catch (NullPointerException npe) {
                throw npe;
            } catch (Throwable t) {
                RuntimeHelpers.throwIfFatal(t);
                RuntimeHelpers.reportError(t);
                NullPointerException npe = new NullPointerException("Actually not, but can't throw other exceptions due to RS");
                npe.initCause(t);
                throw npe;
            }
        } catch (NullPointerException npe) {
            throw npe;
        } catch (Throwable t) {
            throw ExceptionUtils.wrapAsNullPointer(t, t, "Actually not, but can't throw other exceptions due to RS", t);
        }

        LambdaObserver eventSubscription = this.unlockController.eventBus.subscribe(new ComponentAdapter(this));

        Observable requestQueue = this.unlockController.requestQueue;
        LambdaObserver requestSubscription = new LambdaObserver(new UnlockActivityAction(this, 1), errorHandler, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        requestQueue.subscribe(requestSubscription);

        // Grouped so onStop disposes all three together.
        Disposable[] subscriptions = {stateSubscription, eventSubscription, requestSubscription};
        onCreateSubscriptions = new CompositeDisposable(subscriptions);
    }

    @Override
    public void onStop() {
        onCreateSubscriptions.dispose();
        super.onStop();
    }
}
