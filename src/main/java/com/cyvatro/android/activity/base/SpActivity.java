/*
 * Base activity that logs each lifecycle step, gets SettingsPref from the app component, and runs
 * the FrwCheckDelegate check in onCreate, onStart and onResume. Subscriptions live in two groups
 * matched to the lifecycle: the multi-window and secure-screen ones made in onCreate are disposed
 * in onDestroy, and the system bar color binding made in onResume is disposed in onPause.
 * Subclasses change the bar colors by overriding getSystemBarColorsObservable, which onResume
 * binds on every resume.
 */
package com.cyvatro.android.activity.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvatro.android.activity.frw.FrwCheckDelegate;
import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.di.DaggerAppComponent.AppComponentImpl;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.edittext.EditTextHighlightNotifier;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import unnamed.ColorResources;
import unnamed.LifecycleBinder;
import com.cyvatro.android.misc.statusbar.SystemBarColors;
import unnamed.VisibilityPropagation;
import unnamed.WindowInsetsHelper;

public abstract class SpActivity extends AppCompatActivity {

    public final EditTextHighlightNotifier editTextHighlightNotifier;
    SettingsPref settingsPref;
    protected FrwCheckDelegate frwCheckDelegate;
    WindowInsetsHelper multiWindowSupport;
    private Disposable onCreateSubscriptions;
    private Disposable subscriptions;

    /**
     * Every SpActivity shares one EditTextHighlightNotifier, created by whichever activity is
     * constructed first.
     */
    public SpActivity() {
        this.editTextHighlightNotifier = EditTextHighlightNotifier.getInstance();
    }

    /**
     * Emits one SystemBarColors built from the toolbar and second background colors; subclasses
     * override it to pick other colors.
     */
    public Observable getSystemBarColorsObservable() {
        return Observable.just(new SystemBarColors(this,
                ColorResources.toolbar_background,
                ColorResources.background_second));
    }

    @Override public void onCreate(final Bundle savedInstanceState) {
        // The log shows only whether a saved Bundle exists, as "*" or "null", not what it holds.
        SpLog.logInfo(SpActivity.this + " SpActivity onCreate(" +
                (savedInstanceState == null ? "null" : "*") + ")");

        super.onCreate(savedInstanceState);

        final AppComponentImpl appComponent = VisibilityPropagation.getAppComponent(this);
        this.settingsPref = appComponent.settingsPrefProvider.get();
        // Must exist before onStart and onResume, which both call checkFrw again.
        this.frwCheckDelegate = new FrwCheckDelegate(this);
        this.multiWindowSupport = new WindowInsetsHelper(this);
        this.frwCheckDelegate.checkFrw(this);

        // Both subscriptions need multiWindowSupport and settingsPref, so they are made only after
        // those are set.
        final Disposable[] disposables = {
                WindowInsetsHelper.multiWindowEvents.subscribe(this.multiWindowSupport.eventConsumer),
                this.settingsPref.subscribeSecureScreen(SpActivity.this)};
        onCreateSubscriptions = new CompositeDisposable(disposables);
    }

    @Override public void onDestroy() {
        SpLog.logInfo(SpActivity.this + " SpActivity onDestroy");
        onCreateSubscriptions.dispose();
        super.onDestroy();
    }

    @Override public void onPause() {
        SpLog.logInfo(SpActivity.this + " SpActivity onPause");
        // Disposes what onResume bound, so each resume makes a fresh binding and none outlives the
        // visible phase.
        this.subscriptions.dispose();
        super.onPause();
    }

    @Override public void onRestart() {
        SpLog.logInfo(SpActivity.this + " SpActivity onRestart");
        super.onRestart();
    }

    @Override public void onResume() {
        SpLog.logInfo(SpActivity.this + " SpActivity onResume");
        super.onResume();
        this.frwCheckDelegate.checkFrw(this);
        // Reassigned on each resume; the previous binding was already disposed in the matching
        // onPause.
        this.subscriptions = LifecycleBinder.bindSystemBarColors(this, this.getSystemBarColorsObservable());
    }

    @Override public void onStart() {
        SpLog.logInfo(SpActivity.this + " SpActivity onStart");
        super.onStart();
        this.frwCheckDelegate.checkFrw(this);
    }

    @Override
    public void onStop() {
        SpLog.logInfo(SpActivity.this + " SpActivity onStop");
        // Called on every stop, before the superclass stops the activity.
        this.multiWindowSupport.disableAutolockInSplitMode();
        super.onStop();
    }
}
