/*
 * Shows a notice screen whose single button closes it, and tints the system bars with the main
 * background colour while it is visible. The bar subscription is made in onResume and disposed in
 * onPause, so each resume creates a fresh one and none outlives the visible period.
 */
package com.cyvatro.android.activity.autofill;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvatro.android.R;
import com.cyvatro.android.di.InjectorKt;
import com.cyvatro.android.misc.WindowInsetsHelper;
import com.cyvatro.android.misc.statusbar.ActivityStatusBarUtilsKt;
import com.cyvatro.android.misc.statusbar.SystemBarColors;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

public class NeedRestartNotifyAutofillActivity extends AppCompatActivity {

	/**
	 * Null until the first onResume, which is why onPause checks for null before disposing.
	 */
	public Disposable statusBarSubscription;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		InjectorKt.getAppInjector(this).inject(this);

		setContentView(R.layout.activity_need_restart_notify);

		// Finishing is the only action on this screen.
		findViewById(R.id.i_understand_aftv).setOnClickListener(v -> finish());

		WindowInsetsHelper.setupAllInsets(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		statusBarSubscription = ActivityStatusBarUtilsKt.subscribeActivity(this,
				Observable.just(new SystemBarColors(this, R.color.background_main,
						R.color.background_main)));
	}

	@Override
	public void onPause() {
		super.onPause();
		if (statusBarSubscription != null && !statusBarSubscription.isDisposed()) {
			statusBarSubscription.dispose();
		}
	}
}
