/*
 * A translucent activity whose onResume acts on its launch intent. With a "pkg_verify" extra it
 * resolves that package's info, subscribes an ActivationConsumer to
 * AutofillEvents.activationEvents, and posts an ActivationTask 300 ms later. With a "pkg" extra it
 * finishes if the app is already unlocked. Otherwise it requests an unlock on the first resume,
 * and on a later resume runs A11yCancelTask(this, 1) while unlockResult is still false. With
 * neither extra it runs that task at once. The activation subscription is kept in
 * responseSubscription, replaced on each verify resume and disposed in onDestroy.
 */
package com.cyvatro.android.autofill.apis.a11y;

import com.jakewharton.rxrelay2.PublishRelay;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvatro.android.autofill.AutofillData;
import com.cyvatro.android.autofill.SpItemAutofill;
import com.cyvatro.android.autofill.apis.a11y.bw.BWResult;
import com.cyvatro.android.autofill.AutofillManager;
import com.cyvatro.android.autofill.apptools.PkgInfo;
import com.cyvatro.android.autofill.apptools.PkgInfoManager;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.async.VaultOperation;
import com.cyvatro.android.core.data.SpItemManager;

import unnamed.A11yCancelTask;
import unnamed.ActivationConsumer;
import unnamed.ActivationTask;
import unnamed.FileCopier;
import unnamed.IntentUtils;
import com.cyvatro.android.di.DaggerAppComponent.AppComponentImpl;
import unnamed.AutofillEvents;
import unnamed.Injector;
import io.reactivex.internal.observers.LambdaObserver;
import unnamed.LayoutIds2;
import io.reactivex.Observable;
import unnamed.SourceUtils;
import unnamed.StringUtils;
import unnamed.UnlockTask2;
import io.reactivex.internal.functions.Functions;

public class A11yUiActivity extends AppCompatActivity {

	public AutofillManager a11yController;
	public PkgInfoManager packageInfoResolver;
	public SpAppManager appManager;
	public AutofillData autofillData;

	/**
	 * Has three states: null until the first unlock request in the "pkg" flow, and set to false
	 * before that request and before each package check.
	 */
	public volatile Boolean unlockResult = null;

	/** Set once the package check has been answered, so closing its dialog sends nothing more. */
	public volatile boolean responseSent = false;

	public static final PublishRelay primaryPermissionLock = PublishRelay.create();
	public static final PublishRelay secondaryPermissionLock = PublishRelay.create();

	/** The items picked for a fill; an empty pick when the request was cancelled. */
	public static PublishRelay<SpItemAutofill> getSpItemRelay() {
		return primaryPermissionLock;
	}

	/** The answer for a package that had to be verified first. */
	public static PublishRelay<BWResult> getBlackWhitelistApp() {
		return secondaryPermissionLock;
	}

	public LambdaObserver responseSubscription = null;

	@Override
	public final void attachBaseContext(Context newBase) {
		super.attachBaseContext(newBase);
		// Turns off the window open animation so the activity appears without a transition.
		overridePendingTransition(0, 0);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// Pushes FALSE to the same trigger that AutofillServiceOPlus.deliverFillResponse sets to
		// TRUE after sending a non-null fill response.
		AutofillServiceA11y.primaryTrigger.accept(Boolean.FALSE);

		// The translucent theme is applied before super.onCreate so the window is created with it.
		super.setTheme(android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		super.onCreate(savedInstanceState);

		AppComponentImpl appComponent = Injector.from(this);
		a11yController = (AutofillManager) appComponent.autofillManagerProvider.get();
		packageInfoResolver = appComponent.pkgInfoManager();
		appManager = appComponent.spAppManagerProvider.get();
		autofillData = (AutofillData) appComponent.autofillDataProvider.get();

		Log.e("SpLog", "A11yUiActivity: started ".concat(IntentUtils.describeIntent(getIntent())));
		setContentView(LayoutIds2.activity_permissionrequest);

		new VaultOperation.Scope();

		SpItemManager itemManager = appComponent.spItemManagerProvider.get();
		appComponent.pkgInfoManager();
		SpAppManager spAppManager = appComponent.spAppManagerProvider.get();
		AutofillManager managerHelper = a11yController;
		// preInitForBottlenecks gets this activity and runs on the main thread.
		SourceUtils.runOnMainThread(() -> managerHelper.preInitForBottlenecks(this));
	}

	@Override
	public final void onDestroy() {
		Log.e("SpLog", "A11yUiActivity: onDestroy");

		if (responseSubscription != null) {
			responseSubscription.dispose();
			responseSubscription = null;
		}

		super.onDestroy();
	}

	@Override
	public final void onResume() {
		super.onResume();

		if (!StringUtils.isEmpty(getIntent().getStringExtra("pkg_verify"))) {
			Intent intent = getIntent();
			String title = intent.getStringExtra("title");
			PkgInfo packageResult = packageInfoResolver.getPkgInfo(intent.getStringExtra("pkg_verify"));
			boolean inprogress = intent.getBooleanExtra("inprogress", false);
			unlockResult = false;
			Observable activationEvents = AutofillEvents.activationEvents;
			// onResume can run many times, so the previous observer is disposed and only one
			// subscription on the activation events stays live.
			if (responseSubscription != null) {
				responseSubscription.dispose();
			}
			// Errors from the activation stream have no handler here and go to RxJava's
			// missing-error path.
			LambdaObserver subscription = new LambdaObserver(new ActivationConsumer(this, 0), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
			activationEvents.subscribe(subscription);
			responseSubscription = subscription;
			FileCopier.mainHandler.postDelayed(new ActivationTask(0, this, packageResult), 300);
		}

		else {
			boolean unlocked = appManager.isUnlocked();

			if (!StringUtils.isEmpty(getIntent().getStringExtra("pkg"))) {
				if (unlocked) {
					Log.e("SpLog", "A11yUiActivity: Successfully unlocked");
					finishAndRemoveTask();
				} else if (unlockResult == null) {
					unlockResult = false;
					A11yCancelTask unlockCallback = new A11yCancelTask(this, 0);
					appManager.requestUnlock(new UnlockTask2(0, this, unlockCallback));
					return;
				} else if (!unlockResult) {
					Log.e("SpLog", "A11yUiActivity: Send empty response because of unlock failed");
					// The cancel task is only posted while the activity is neither finishing nor
					// destroyed.
					if (!(isFinishing() || isDestroyed())) {
						runOnUiThread(new A11yCancelTask(this, 1));
					}
				}
			} else {
				Log.e("SpLog", "A11yUiActivity: Send empty response because of unknown intent");
				if (!(isFinishing() || isDestroyed())) {
					runOnUiThread(new A11yCancelTask(this, 1));
				}
			}
		}
	}

}
