package com.cyvatro.android.activity.unlock;

import android.os.Bundle;
import android.view.View;

import com.cyvatro.android.activity.base.SettingsPrefBinder;
import com.cyvatro.android.activity.base.SpActivity;
import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.logging.SpLog;

import java.util.WeakHashMap;

import unnamed.ActivityInitializer;
import com.cyvatro.android.di.DaggerAppComponent.AppComponentImpl;
import unnamed.ApplicationService;
import unnamed.BackPressHandler;
import unnamed.BaseFragment;
import unnamed.BehaviorState;
import unnamed.ComponentAdapter;
import unnamed.ConsumerSubscription;
import unnamed.DisposableGroup;
import unnamed.ErrorConsumer;
import unnamed.ExceptionUtils;
import unnamed.FragmentTransactionHelper;
import unnamed.HookedObserver;
import unnamed.LayoutIds2;
import unnamed.MappedObservable;
import unnamed.NoOpDisposable;
import unnamed.ObjectFactory;
import io.reactivex.Observable;
import unnamed.ObserverAdapter;
import unnamed.RuntimeHelpers;
import unnamed.StateConsumer;
import unnamed.SubscriptionHandle;
import unnamed.SupportFragmentManager;
import unnamed.UnlockActivityAction;
import unnamed.UnlockController;
import unnamed.UnlockState;
import unnamed.ViewIds;
import unnamed.ViewTagRegistry;
import unnamed.ViewUtils;
import unnamed.WindowInsetsHandler;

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
    public static void setUnlockScreen(UnlockActivity activity, UnlockState newState) {
        SpLog.logInfo("UnlockActivity setUnlockScreen " + newState);
        if (newState == UnlockState.UNLOCKED) {
            activity.unlockedThis();
        } else {
            BaseFragment fragment = newState.createFragment();
            SupportFragmentManager fragmentManager = activity.getSupportFragmentManager();
            FragmentTransactionHelper transaction = new FragmentTransactionHelper(fragmentManager);
            transaction.replace(ViewIds.contentLayout, fragment);
            transaction.commit();
            activity.unlockFragment.accept(fragment);
        }
    }

    /**
     * Holds the latest fragment set by setUnlockScreen. getSystemBarColorsObservable maps its
     * emissions into bar colors.
     */
    private final BehaviorState unlockFragment = new BehaviorState();

    @Override
    public Observable getSystemBarColorsObservable() {
        return new MappedObservable(unlockFragment, new UnlockActivityAction(this, 2), 1);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // Logs only whether saved state exists ("*"), never the bundle contents.
        SpLog.logInfo("UnlockActivity onCreate(" + (savedInstanceState == null ? null : "*") + ")");
        super.onCreate(savedInstanceState);

        AppComponentImpl appComponent = ApplicationService.component(this);
        SettingsPrefBinder.bindSettingsPref(this, (SettingsPref) appComponent.settingsPrefProvider.get());
        unlockController = (UnlockController) appComponent.unlockControllerProvider.get();

        // After a redirect, the activity stops here: no layout, no insets listener and no back
        // handler are set up. Both dependencies are already fetched by this point.
        if (frwCheckDelegate.redirected) {
            return;
        }

        setContentView(LayoutIds2.activity_unlock_frame);

        if (ActivityInitializer.isEdgeToEdge()) {
            View decorView = getWindow().getDecorView();
            WindowInsetsHandler insetsHandler = new WindowInsetsHandler(18);
            // ensures the view registry is initialized
            WeakHashMap registry = ViewTagRegistry.views;
            ViewUtils.setInsetsListener(decorView, insetsHandler);
        }

        // Registered with this activity as lifecycle owner, so the callback is dropped when the
        // activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, new BackPressHandler(this, 5));

        SpLog.logInfo("UnlockActivity launched from: " + getCallingActivity());
    }

    /**
     * Starts as a no-op handle so onStop can call dispose() without a null check.
     */
    private SubscriptionHandle onCreateSubscriptions = NoOpDisposable.INSTANCE;

    @Override
    public void onDestroy() {
        SpLog.logInfo("UnlockActivity onDestroy");
        super.onDestroy();
    }

    @Override
    public void onNavigateBack() {
        // Back navigation sends the whole task to the background instead of finishing, so the
        // unlock screen stays on top when the task returns.
        moveTaskToBack(true);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Subscriptions are made in onStart and disposed in onStop. Only a started activity
        // receives state changes, events and requests.
        UnlockController unlockController = this.unlockController;
        Observable stateSubject = unlockController.stateSubject;
        StateConsumer stateConsumer = new StateConsumer(unlockController, 0);
        UnlockActivityAction stateAction = new UnlockActivityAction(this, 0);
        ErrorConsumer errorHandler = ObjectFactory.errorHandler;
        ConsumerSubscription stateSubscription = new ConsumerSubscription(stateAction, errorHandler);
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

        ConsumerSubscription eventSubscription = this.unlockController.eventBus.subscribe(new ComponentAdapter(this));

        Observable requestQueue = this.unlockController.requestQueue;
        ConsumerSubscription requestSubscription = new ConsumerSubscription(new UnlockActivityAction(this, 1), errorHandler);
        requestQueue.subscribe(requestSubscription);

        // Grouped so onStop disposes all three together.
        SubscriptionHandle[] subscriptions = {stateSubscription, eventSubscription, requestSubscription};
        onCreateSubscriptions = new DisposableGroup(subscriptions);
    }

    @Override
    public void onStop() {
        onCreateSubscriptions.dispose();
        super.onStop();
    }
}
