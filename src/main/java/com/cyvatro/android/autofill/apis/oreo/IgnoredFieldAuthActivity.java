package com.cyvatro.android.autofill.apis.oreo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.autofill.AutofillManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvatro.android.core.preferences.SettingsPref;

import unnamed.StringResourceIds;

/**
 * Transparent and invisible {@link AppCompatActivity activity} which handles mark ignored
 * authentication. User has to authenticate field as ignored to take effect.
 * User can find toast notification when field was ignored.
 */
public class IgnoredFieldAuthActivity extends AppCompatActivity {
	public static final int DEFAULT_RESULT_CODE;

	static {
		DEFAULT_RESULT_CODE = 0;
	}

	@Override public final void onCreate(Bundle savedInstanceState) {
		// Every early finish cancels the authentication.
		setResult(AppCompatActivity.RESULT_CANCELED);

		super.setTheme(android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

		super.onCreate(savedInstanceState);
		// A zero transition keeps this invisible activity from animating.
		overridePendingTransition(0, 0);

		Intent intent = getIntent();
		if (null == intent) {
			finish();
			return;
		}

		String targetPkgName = intent.getStringExtra("targetPkgName");
		String fieldId = intent.getStringExtra("fieldId");
		// Both extras are required. Without either one, nothing is marked ignored.
		if (targetPkgName == null || fieldId == null) {
			finish();
			return;
		}

		SettingsPref.getInstance().addAutofillFieldIgnored(targetPkgName, fieldId);
		Toast.makeText(this, getString(StringResourceIds.autofill_ignore_field_toast), Toast.LENGTH_LONG).show();

		Intent resultIntent = new Intent();
		// The authentication result is null, so nothing is filled after the field is marked
		// ignored.
		resultIntent.putExtra(AutofillManager.EXTRA_AUTHENTICATION_RESULT, (Parcelable) null);

		setResult(AppCompatActivity.RESULT_OK, resultIntent);
		finish();
	}
}
