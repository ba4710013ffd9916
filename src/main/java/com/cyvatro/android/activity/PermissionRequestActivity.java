/*
 * Shows one translucent screen that asks the user to grant a permission or change a setting, then
 * ends the controller's pending request. onCreate first reads that pending request and closes at
 * once if there is none; otherwise it subscribes to the request's done relay so the screen closes
 * whenever the request completes. The intent action picks one of seven fixed dialogs; without a
 * matching action, runtime permission names from the extras go to EasyPermissions. When no
 * description is given, one is first built from permission labels off the main thread. Settings
 * results under code 142, the focus timeout and finishActivity all lead to finishRequest, which
 * marks the request done and removes the task.
 */
package com.cyvatro.android.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.cyvatro.android.R;
import com.cyvatro.android.apps.AndroidAppUtils;
import com.cyvatro.android.core.async.BackgroundOperation;
import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.fontviews.AssetsFontSpan;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.MiscMethods;
import com.cyvatro.android.misc.SPDialog;
import com.cyvatro.android.permissions.PermissionRequest;
import com.cyvatro.android.permissions.PermissionRequestController;
import com.cyvatro.android.permissions.PermissionUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

import unnamed.LayoutIds2;
import unnamed.PermissionDeniedHandler;
import unnamed.PermissionRequestClickListener;
import unnamed.PermissionSettingsClickListener;
import unnamed.StringResourceIds;
import unnamed.StyleIds;
import unnamed.VisibilityPropagation;

/**
 * Activity for handling permission requests.
 */
@SuppressLint("BatteryLife")
public class PermissionRequestActivity extends AppCompatActivity {

	private static final String TAG = "SpLog";

	/**
	 * Used only after the component injection in onCreate has run; none of these is set in this
	 * class before that.
	 */
	public AndroidAppUtils androidAppUtils;
	public PermissionRequestController permissionRequestController;
	public PermissionUtils permissionUtils;
	public SettingsPref settings;

	/**
	 * The dialog built by whichever action branch ran; onDestroy dismisses it if it is still
	 * showing.
	 */
	public SPDialog permissionDialog;

	/**
	 * Always this once onCreate has run; it is the context handed to SPDialog and to the
	 * EasyPermissions request builder.
	 */
	public PermissionRequestActivity hostActivity;

	/**
	 * Holds the done-relay subscription, or an empty disposable when there was no pending request.
	 */
	public Disposable disposable;

	/**
	 * The permission-label lookup in flight. It is cancelled before any replacement, in
	 * finishRequest and in onDestroy, so its callback cannot request permissions for a screen that
	 * is gone.
	 */
	public BackgroundOperation<String> pendingOperation;

	/**
	 * The instance on screen, for finishActivity().
	 */
	private static WeakReference<PermissionRequestActivity> shown = new WeakReference<>(null);

	/**
	 * The list becomes a String[] because onCreate reads it back with getStringArrayExtra. No
	 * component is set, so the caller must target this class. An empty or null message makes
	 * onCreate build the description from permission labels.
	 */
	public static Intent createIntent(String message, List<String> permissions) {
		return new Intent()
				.putExtra("com.cyvatro.android.perm.request_perm_TEXT", message)
				.putExtra("com.cyvatro.android.perm.request_perm_EXTRAS", permissions.toArray(new String[0]));
	}

	/**
	 * Only the action is set; onCreate compares it against its fixed action strings to choose a
	 * dialog.
	 */
	public static Intent createActionIntent(String action) {
		return new Intent(action);
	}

	/**
	 * Only the clipboard asks for a channel, so the request is marked as coming from it.
	 */
	public static Intent createNotificationChannelIntent(String channelId) {
		// handleClipboardResult reads the channel id back and checks the flag before it records a
		// declined prompt.
		return createActionIntent("com.cyvatro.android.perm.ACTION_NOTIFICATIONS_CHANNEL")
				.putExtra("NOTIFICATIONS_CHANNEL", channelId)
				.putExtra("notification_request_from_clipboard", true);
	}

	/**
	 * Ends the request on screen, e.g. when the user presses home.
	 */
	public static void finishActivity() {
		// The reference is weak, so this static field does not keep a finished screen in memory;
		// once it is collected, the call does nothing.
		PermissionRequestActivity activity = shown.get();
		if (activity != null) {
			activity.finishRequest();
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
        // The translucent theme has to be set before super.onCreate, because the window takes its
        // attributes from the theme when it is created; AppCompat needs an AppCompat theme.
        this.setTheme(R.style.Theme_PermissionRequest);
		super.onCreate(savedInstanceState);

		// Injection has to run before permissionRequestController is read a few lines below.
		VisibilityPropagation.component(this).injectPermissionRequestActivity(this);
		settings = VisibilityPropagation.component(this).settingsPrefProvider.get();

		Log.e(TAG, "PermissionRequestActivity started ".concat(String.valueOf(getIntent())));

		setContentView(LayoutIds2.activity_permissionrequest);

		final Intent intent = getIntent();

		hostActivity = this;
		// Registered before the pending-request check, so finishActivity can reach this screen on
		// every path.
		shown = new WeakReference<>(this);

		setTheme(StyleIds.Theme_StyledActionBar);

		// With no pending request there is nothing to report done, so the screen only cleans up
		// and closes without calling finishRequest.
		final PermissionRequest permissionRequest = permissionRequestController.pendingRequest.get();
		if(permissionRequest == null) {
			// Gives onDestroy a disposable to release on this early path too.
			disposable = Disposables.empty();
			Log.e(TAG, "PermissionRequestActivity onCreate with no permissionRequest (probably killed)");
			if (pendingOperation != null) {
				final BackgroundOperation old = pendingOperation;
				pendingOperation = null;
				old.cancel();
			}
			finishAndRemoveTask();
			return;
		}
		// The screen closes once the request is done, also when the wait sees the permission
		// granted. Kept so that onDestroy can dispose the request subscription. Otherwise it would
		// keep delivering events to a destroyed activity.
		disposable = permissionRequest.doneRelay.observeOn(AndroidSchedulers.mainThread())
				.subscribe(done -> finishAndRemoveTask(), SpLog::logException);

		if(intent != null && intent.getAction() != null) {
			// Expects "pkg" and "app" extras. Accept opens that package's settings and ends the
			// request only if they could not be opened. Otherwise the screen loses focus, and
			// about one second after focus returns the timeout in onWindowFocusChanged ends the
			// request.
			if (intent.getAction().equals("com.cyvatro.android.perm.ACTION_FFSTORAGE")) {
				String packageName = intent.getStringExtra("pkg");
				String appName = intent.getStringExtra("app");

				permissionDialog = new SPDialog(hostActivity);
				permissionDialog.setStyle(3);
				permissionDialog.setTitle(getString(StringResourceIds.permissions_required_title));

				String dialogMessageText = getString(StringResourceIds.permissions_required_text,
						getString(StringResourceIds.app_name),
						appName);

				SpannableString spannableMessage = new SpannableString(dialogMessageText);
				// The whole message is first set in the regular face; each occurrence of the app
				// name then gets a medium-face span over it.
				spannableMessage.setSpan(new AssetsFontSpan(this, "fonts/Roboto-Regular.ttf"), 0, dialogMessageText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				int i = 0;
				// Finds each occurrence from i onward. With text "Allow Foo for Foo" and name
				// "Foo", spans cover 6..9 and 14..17. The search then starts at 18, past the end,
				// so indexOf returns -1 and the loop stops.
				while ((i = dialogMessageText.indexOf(appName, i)) > -1) {
					int appNameEndIndex = i + appName.length();
					appNameEndIndex = appNameEndIndex <= dialogMessageText.length() ? appNameEndIndex : dialogMessageText.length() - i;
                    spannableMessage.setSpan(new AssetsFontSpan(this, "fonts/Roboto-Medium.ttf"), i, appNameEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					i = appNameEndIndex + 1;
				}

				permissionDialog.setMessage(spannableMessage);
				permissionDialog.setCancelable(false);
				// Each branch passes its own index: 0 to 8 across the branches for
				// PermissionRequestClickListener, and 0 to 3 for PermissionSettingsClickListener.
				permissionDialog.setNeutralButton(getString(StringResourceIds.not_now), new PermissionRequestClickListener(this, 0));
				permissionDialog.setPositiveButton(getResources().getString(StringResourceIds.accept), v -> {
					if (!androidAppUtils.openAppSettings(this, packageName)) {
						finishRequest();
					}
				});
				permissionDialog.show();
				return;
			}

			// The usage-stats, overlay, notification and channel branches differ only in the
			// permission string inserted into request_perm and in the listener indexes.
			if (intent.getAction().equals("com.cyvatro.android.perm.ACTION_USAGESTAT")) {

				permissionDialog = new SPDialog(hostActivity);
				permissionDialog.setStyle(3);
				permissionDialog.setTitle(getString(StringResourceIds.app_name));
				permissionDialog.setMessage(getString(StringResourceIds.request_perm,
						getString(StringResourceIds.app_name),
						getString(StringResourceIds.allow_usagestat_perm)));
				permissionDialog.setCancelable(false);
				permissionDialog.setNeutralButton(getString(StringResourceIds.not_now), new PermissionRequestClickListener(this, 1));
				permissionDialog.setPositiveButton(getResources().getString(StringResourceIds.accept), new PermissionSettingsClickListener(this, 0));
				permissionDialog.show();
				return;
			}

			if (intent.getAction().equals("com.cyvatro.android.perm.ACTION_OVERLAY")) {

				permissionDialog = new SPDialog(hostActivity);
				permissionDialog.setStyle(3);
				permissionDialog.setTitle(getString(StringResourceIds.app_name));
				permissionDialog.setMessage(getString(StringResourceIds.request_perm,
						getString(StringResourceIds.app_name),
						getString(StringResourceIds.allow_overlaywindow_perm)));
				permissionDialog.setCancelable(false);
				permissionDialog.setNeutralButton(getString(StringResourceIds.not_now), new PermissionRequestClickListener(this, 2));
				permissionDialog.setPositiveButton(getResources().getString(StringResourceIds.accept), new PermissionSettingsClickListener(this, 1));
				permissionDialog.show();
				return;
			}

			if (intent.getAction().equals("com.cyvatro.android.perm.ACTION_NOTIFICATIONS")) {

				permissionDialog = new SPDialog(hostActivity);
				permissionDialog.setStyle(3);
				permissionDialog.setTitle(getString(StringResourceIds.app_name));
				permissionDialog.setMessage(getString(StringResourceIds.request_perm,
						getString(StringResourceIds.app_name),
						getString(StringResourceIds.allow_notifications_perm)));
				permissionDialog.setCancelable(false);
				permissionDialog.setNeutralButton(getString(StringResourceIds.not_now), new PermissionRequestClickListener(this, 3));
				permissionDialog.setPositiveButton(getResources().getString(StringResourceIds.accept), new PermissionSettingsClickListener(this, 2));
				permissionDialog.show();
				return;
			}

			if (intent.getAction().equals("com.cyvatro.android.perm.ACTION_NOTIFICATIONS_CHANNEL")) {

				permissionDialog = new SPDialog(hostActivity);
				permissionDialog.setStyle(3);
				permissionDialog.setTitle(getString(StringResourceIds.app_name));
				permissionDialog.setMessage(getString(StringResourceIds.request_perm,
						getString(StringResourceIds.app_name),
						getString(StringResourceIds.allow_notifications_channel_perm)));
				permissionDialog.setCancelable(false);
				permissionDialog.setNeutralButton(getString(StringResourceIds.not_now), new PermissionRequestClickListener(this, 4));
				permissionDialog.setPositiveButton(getResources().getString(StringResourceIds.accept), new PermissionSettingsClickListener(this, 3));
				permissionDialog.show();
				return;
			}

			// This dialog shows a fixed message, and both of its buttons use
			// PermissionRequestClickListener rather than the settings listener.
			if (intent.getAction().equals("com.cyvatro.android.perm.ACTION_DEVOPTIONS")) {

				permissionDialog = new SPDialog(hostActivity);
				permissionDialog.setStyle(3);
				permissionDialog.setTitle(getString(StringResourceIds.app_name));
				permissionDialog.setMessage(getString(StringResourceIds.please_turnoff_dont_keep_activities));
				permissionDialog.setCancelable(false);
				permissionDialog.setNeutralButton(getString(StringResourceIds.not_now), new PermissionRequestClickListener(this, 5));
				permissionDialog.setPositiveButton(getResources().getString(StringResourceIds.accept), new PermissionRequestClickListener(this, 6));
				permissionDialog.show();
				return;
			}

			if (intent.getAction().equals("com.cyvatro.android.perm.ACTION_ACCESSIBILITY")) {

				permissionDialog = new SPDialog(hostActivity);
				permissionDialog.setStyle(3);
				permissionDialog.setTitle(getString(StringResourceIds.accessibility_service_permission_dialog_title));
				// The two accessibility description paragraphs are joined with a blank line
				// between them.
				permissionDialog.setMessage(getString(StringResourceIds.accessibility_service_permission_dialog_desc1) + "\n\n" +
						getString(StringResourceIds.accessibility_service_permission_dialog_desc2));
				permissionDialog.setCancelable(false);
				permissionDialog.setNeutralButton(getString(StringResourceIds.not_now), new PermissionRequestClickListener(this, 7));
				permissionDialog.setPositiveButton(getString(StringResourceIds.accept), new PermissionRequestClickListener(this, 8));
				permissionDialog.show();
				return;
			}
		}

		// Reached when the action is null or matches none of the branches above.
		String[] permissions = intent.getStringArrayExtra("com.cyvatro.android.perm.request_perm_EXTRAS");
		String desc = intent.getStringExtra("com.cyvatro.android.perm.request_perm_TEXT");

		if (permissions != null) {
			// A non-empty description is used as given, so no label lookup is needed.
			if(!TextUtils.isEmpty(desc)) {
				requestAppPermissions(desc, permissions);
			} else {
				Log.e(TAG, "extractDescriptionsForPermissions:" + Arrays.asList(permissions));
				if (pendingOperation != null) {
					final BackgroundOperation old = pendingOperation;
					pendingOperation = null;
					old.cancel();
				}

				// A separate list captured by the background callable, so the lookup works on its
				// own copy of the names.
				final ArrayList<String> requestedPermissions = new ArrayList<>();
				requestedPermissions.addAll(Arrays.asList(permissions));

				final PackageManager pm = getPackageManager();
				// Turns each permission name into its system label. A name the package manager
				// does not know is kept as is, so names "android.permission.CAMERA" and "x.Y" give
				// the camera's label, then ", x.Y".
				final BackgroundOperation<String> op = BackgroundOperation.fromCallable(() -> {
					final List<String> labels = new ArrayList<>();
					for (String permission : requestedPermissions) {
						try {
							labels.add(pm.getPermissionInfo(permission, 0).loadLabel(pm).toString());
						} catch (PackageManager.NameNotFoundException e) {
							labels.add(permission);
						}
					}
					return TextUtils.join(", ", labels);
				});
				pendingOperation = op;
				// The result is delivered on the main executor. The isCancelled check drops it if
				// finishRequest, onDestroy or a newer lookup cancelled this operation first.
				op.execute(ContextCompat.getMainExecutor(this), (descriptions, error) -> {
					if (!op.isCancelled()) {
						requestAppPermissions(descriptions, permissions);
					}
				});
			}
		} else {
			// Without an action match or permission extras there is nothing to ask, so the request
			// is reported done straight away.
			finishRequest();
		}
	}

	/**
	 * Requests the permissions with a rationale, or reports them as granted when all are already held.
	 */
	public final void requestAppPermissions(final String desc, final String... permissions) {
		Log.e(TAG, "EasyPermissions.requestPermissions:" + Arrays.asList(permissions));
		// The rationale reuses the request_perm format of the fixed dialogs, with the description
		// as its second argument. Results come back through onRequestPermissionsResult.
		String rationale = getString(StringResourceIds.request_perm, getString(StringResourceIds.app_name), (desc));
		// Permissions already held are reported as granted under the same code 123.
		EasyPermissions.requestPermissions(new pub.devrel.easypermissions.PermissionRequest.Builder(hostActivity, 123, permissions)
				.setRationale(rationale)
				.setPositiveButtonText(android.R.string.ok)
				.setNegativeButtonText(android.R.string.cancel)
				.build());
	}

	@Override
	public final void onDestroy() {
		// Cancelling first stops the lookup callback from starting a permission request while the
		// screen is being torn down.
		if (pendingOperation != null) {
			final BackgroundOperation old = pendingOperation;
			pendingOperation = null;
			old.cancel();
		}
		// Without this removal, a pending timeout would call finishRequest on a destroyed
		// activity.
		MiscMethods.MAIN_THREAD.removeCallbacks(timeoutRunnable);
		Log.e(TAG, "PermissionRequestActivity onDestroy");

		if (permissionDialog != null) {
			// The dialog is dismissed and cleared only while it is showing; a hidden one keeps its
			// reference.
			if (permissionDialog.isShowing()) {
				permissionDialog.dismiss();
				permissionDialog = null;
			}
		}

		if(disposable != null) {
			disposable.dispose();
		}

		super.onDestroy();
	}

	/**
	 * Notifies the pending request and closes the activity.
	 */
	public final void finishRequest() {
		// Removing the timeout first prevents finishRequest from running a second time from the
		// focus countdown.
		MiscMethods.MAIN_THREAD.removeCallbacks(timeoutRunnable);
		final PermissionRequest permissionRequest = permissionRequestController.pendingRequest.get();
		if (permissionRequest != null) {
			// Marking the request done also fires its done relay, whose subscription in onCreate
			// calls finishAndRemoveTask as well.
			permissionRequest.done();
		}
		if (pendingOperation != null) {
			final BackgroundOperation old = pendingOperation;
			pendingOperation = null;
			old.cancel();
		}
		finishAndRemoveTask();
	}

	public final void handleClipboardResult() {
		final Intent intent = getIntent();
		// Acts only on intents carrying the clipboard flag; every other request leaves the
		// settings untouched.
		if (intent != null && intent.getBooleanExtra("notification_request_from_clipboard", false)) {
			String action = intent.getAction();

			boolean hasPermission;
			// Checks the permission state directly after the user returns, instead of relying on
			// the activity result code.
			if ("com.cyvatro.android.perm.ACTION_NOTIFICATIONS".equals(action)) {
				hasPermission = permissionUtils.isAllowedNotificationsPermission();
			} else if ("com.cyvatro.android.perm.ACTION_NOTIFICATIONS_CHANNEL".equals(action)) {
				final String channelId = intent.getStringExtra("NOTIFICATIONS_CHANNEL");
				hasPermission = permissionUtils.isAllowedNotificationsChannelPermission(channelId);
			} else {
				return;
			}

			// When the permission is now held, nothing is recorded.
			if(hasPermission) {
				return;
			}

			settings.setClipboardNotificationPromptDeclined();
		}
	}



	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.e(TAG, "PermissionRequestActivity onActivityResult " + requestCode + " " + resultCode);
		// Code 142 is the one launchIntentForResult uses. Every result code is treated alike,
		// because the real state is checked in handleClipboardResult.
		if (requestCode == 142) {
			handleClipboardResult();
			finishRequest();
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	public final void launchIntentForResult(Intent data) {
		// Its result arrives in onActivityResult under 142, which ends the request.
		startActivityForResult(data, 142);

	}

	@Override
	public final void onRequestPermissionsResult(int requestCode,
										   String[] permissions,
										   int[] grantResults) {
		Log.e(TAG, "onRequestPermissionsResult:" + requestCode + ":" + Arrays.asList(permissions));
		// The results are passed on to EasyPermissions, with PermissionDeniedHandler receiving its
		// callbacks.
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		// Forward results to EasyPermissions
		EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, new PermissionDeniedHandler(this));
	}

	/**
	 * Milliseconds between the screen regaining focus and the request being ended.
	 */
	private static final int TIMEOUT_POLL = 1000;
	/**
	 * A single runnable bound to this screen, so removeCallbacks matches the one posted earlier.
	 */
	public final Runnable timeoutRunnable = this::finishRequest;

	@Override
	public final void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		Handler handler = MiscMethods.MAIN_THREAD;
		Runnable runnable = timeoutRunnable;
		// Every focus change clears the countdown, and only regaining focus starts a new one.
		// Returning from settings at time t ends the request at t + 1000 ms, unless focus is lost
		// again first.
		handler.removeCallbacks(runnable);
		if (hasFocus) {
			handler.postDelayed(runnable, (long) TIMEOUT_POLL);
		}
	}


}
