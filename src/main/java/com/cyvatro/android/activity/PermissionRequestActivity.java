package com.cyvatro.android.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvatro.android.core.async.BackgroundOperation;
import com.cyvatro.android.core.preferences.SettingsPref;

import java.util.ArrayList;
import java.util.Arrays;

import unnamed.ActivityEventConsumer;
import unnamed.ActivityInitializer;
import com.cyvatro.android.di.DaggerAppComponent.AppComponentImpl;
import unnamed.Checks;
import unnamed.ClickAction2;
import unnamed.CustomTypefaceSpan;
import unnamed.DescriptionsResultHandler;
import unnamed.ErrorConsumer;
import unnamed.FeedbackFetchTask;
import unnamed.FileCopier;
import unnamed.IntentHelper;
import unnamed.LayoutIds2;
import unnamed.MessageDialog;
import unnamed.PendingPermissionRequest;
import unnamed.PermissionChecker;
import unnamed.PermissionDeniedHandler;
import unnamed.PermissionRequestClickListener;
import unnamed.PermissionRequester;
import unnamed.PermissionResultReceiver;
import unnamed.PermissionSettingsClickListener;
import unnamed.PostTaskRunnable;
import unnamed.RxErrors;
import unnamed.StringResourceIds;
import unnamed.Strings;
import unnamed.StyleIds;
import unnamed.VisibilityPropagation;
import unnamed.e92;
import unnamed.ea3;
import unnamed.fq4;
import unnamed.ft;
import unnamed.fx3;
import unnamed.g54;
import unnamed.ml1;
import unnamed.te3;
import unnamed.uu0;
import unnamed.wd5;
import unnamed.xu0;
import unnamed.zp3;

/**
 * Activity for handling permission requests.
 */
@SuppressLint("BatteryLife")
public class PermissionRequestActivity extends AppCompatActivity {

	private static final String TAG = "SpLog";

	public IntentHelper permissionHolder;
	public PermissionRequester permissionRequestRef;
	public PermissionChecker notificationChecker;
	public SettingsPref settings;

	public MessageDialog permissionDialog;

	public PermissionRequestActivity hostActivity;

	public uu0 disposable;

	public e92 subscription;

	public BackgroundOperation pendingOperation;

	public static final ft falseState = ft.j(Boolean.FALSE);

	@Override
	public final void onCreate(Bundle savedInstanceState) {
        // The translucent theme has to be set before super.onCreate, because the window takes its
        // attributes from the theme when it is created.
        this.setTheme(android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		super.onCreate(savedInstanceState);

		AppComponentImpl appComponent = VisibilityPropagation.component(this);
		permissionHolder = (IntentHelper) appComponent.permissionHolder.get();
		permissionRequestRef = (PermissionRequester) appComponent.permissionRequestRef.get();
		notificationChecker = (PermissionChecker) appComponent.notificationChecker.get();
		settings = (SettingsPref)appComponent.settings.get();

		Log.e(TAG, "PermissionRequestActivity started ".concat(FileCopier.describeIntent(getIntent())));

		setContentView(LayoutIds2.activity_permissionrequest);

		final Intent intent = getIntent();

		hostActivity = this;

		setTheme(StyleIds.Theme_StyledActionBar);

		final PendingPermissionRequest permissionRequest = permissionRequestRef.pendingRequest.get();
		// A null request means nothing is waiting for a result, so the activity closes without
		// showing anything. finishAndRemoveTask also removes the task from recents. disposable is
		// still assigned here so that onDestroy has something to dispose.
		if(permissionRequest == null) {
			disposable = new zp3(ml1.i);
			Log.e(TAG, "PermissionRequestActivity onCreate with no permissionRequest (probably killed)");
			if (pendingOperation != null) {
				final BackgroundOperation old = pendingOperation;
				pendingOperation = null;
				old.cancel();
			}
			finishAndRemoveTask();
			return;
		}
		final e92 requestSubscription = new e92(new ActivityEventConsumer(this, 0), new ErrorConsumer(1));
		permissionRequest.observable.h(requestSubscription);
		// Kept so that onDestroy can dispose the request subscription. Otherwise it would keep
		// delivering events to a destroyed activity.
		disposable = requestSubscription;

		// Subscribe through a safe observer; any other failure is rethrown as a NullPointerException
		final e92 stateSubscription = new e92(new ActivityEventConsumer(this, 1), new ErrorConsumer(2));
		try {
			falseState.h(new fx3(stateSubscription));
		} catch (NullPointerException e) {
			throw e;
		} catch (Throwable e) {
			throw RxErrors.toNullPointer(e, e, "Actually not, but can't throw other exceptions due to RS", e);
		}
		subscription = stateSubscription;

		// Each recognised action shows one dialog and returns, which skips the permission-array
		// path below. Each branch passes its own distinct index values to its listeners.
		if(intent != null && intent.getAction() != null) {
			if (intent.getAction().equals("com.cyvatro.android.perm.ACTION_FFSTORAGE")) {
				String packageName = intent.getStringExtra("pkg");
				String appName = intent.getStringExtra("app");

				permissionDialog = new MessageDialog(hostActivity);
				permissionDialog.setIconResource(3);
				permissionDialog.setTitle(getString(StringResourceIds.permissions_required_title));

				String dialogMessageText = getString(StringResourceIds.permissions_required_text,
						getString(StringResourceIds.app_name),
						appName);

				SpannableString spannableMessage = new SpannableString(dialogMessageText);
				// The regular font covers the whole message, and then every occurrence of appName
				// is overlaid with the medium font. For example, in a 40-character message with
				// "Foo" at index 10, the span covers 10 to 13 and the search resumes at 14.
				spannableMessage.setSpan(new CustomTypefaceSpan(this, "fonts/Roboto-Regular.ttf"), 0, dialogMessageText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				int i = 0;
				// The "app" extra must be present, because String.indexOf throws
				// NullPointerException for a null argument.
				while ((i = dialogMessageText.indexOf(appName, i)) > -1) {
					int appNameEndIndex = i + appName.length();
					appNameEndIndex = appNameEndIndex <= dialogMessageText.length() ? appNameEndIndex : dialogMessageText.length() - i;
                    spannableMessage.setSpan(new CustomTypefaceSpan(this, "fonts/Roboto-Medium.ttf"), i, appNameEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					// The search resumes one past the end of the match, so overlapping occurrences
					// are not styled twice.
					i = appNameEndIndex + 1;
				}

				permissionDialog.message = spannableMessage;
				TextView messageView = permissionDialog.messageView;
				if (messageView != null) {
					messageView.setText(spannableMessage);
				}
				// The back key and outside touches cannot dismiss the dialog, so the user has to
				// pick one of the two buttons.
				permissionDialog.setCancelable(false);
				permissionDialog.neutralButtonText = getString(StringResourceIds.not_now);
				permissionDialog.neutralButtonListener = new PermissionRequestClickListener(this, 0);
				permissionDialog.positiveButtonText = getResources().getString(StringResourceIds.accept);
				permissionDialog.positiveButtonListener = new ClickAction2(20, this, packageName);
				permissionDialog.show();
				return;
			}

			if (intent.getAction().equals("com.cyvatro.android.perm.ACTION_USAGESTAT")) {

				permissionDialog = new MessageDialog(hostActivity);
				permissionDialog.setIconResource(3);
				permissionDialog.setTitle(getString(StringResourceIds.app_name));
				permissionDialog.setMessage(getString(StringResourceIds.request_perm,
						getString(StringResourceIds.app_name),
						getString(StringResourceIds.allow_usagestat_perm)));
				permissionDialog.setCancelable(false);
				permissionDialog.neutralButtonText = getString(StringResourceIds.not_now);
				permissionDialog.neutralButtonListener = new PermissionRequestClickListener(this, 1);
				permissionDialog.positiveButtonText = getResources().getString(StringResourceIds.accept);
				permissionDialog.positiveButtonListener = new PermissionSettingsClickListener(this, 0);
				permissionDialog.show();
				return;
			}

			if (intent.getAction().equals("com.cyvatro.android.perm.ACTION_OVERLAY")) {

				permissionDialog = new MessageDialog(hostActivity);
				permissionDialog.setIconResource(3);
				permissionDialog.setTitle(getString(StringResourceIds.app_name));
				permissionDialog.setMessage(getString(StringResourceIds.request_perm,
						getString(StringResourceIds.app_name),
						getString(StringResourceIds.allow_overlaywindow_perm)));
				permissionDialog.setCancelable(false);
				permissionDialog.neutralButtonText = getString(StringResourceIds.not_now);
				permissionDialog.neutralButtonListener = new PermissionRequestClickListener(this, 2);
				permissionDialog.positiveButtonText = getResources().getString(StringResourceIds.accept);
				permissionDialog.positiveButtonListener = new PermissionSettingsClickListener(this, 1);
				permissionDialog.show();
				return;
			}

			if (intent.getAction().equals("com.cyvatro.android.perm.ACTION_NOTIFICATIONS")) {

				permissionDialog = new MessageDialog(hostActivity);
				permissionDialog.setIconResource(3);
				permissionDialog.setTitle(getString(StringResourceIds.app_name));
				permissionDialog.setMessage(getString(StringResourceIds.request_perm,
						getString(StringResourceIds.app_name),
						getString(StringResourceIds.allow_notifications_perm)));
				permissionDialog.setCancelable(false);
				permissionDialog.neutralButtonText = getString(StringResourceIds.not_now);
				permissionDialog.neutralButtonListener = new PermissionRequestClickListener(this, 3);
				permissionDialog.positiveButtonText = getResources().getString(StringResourceIds.accept);
				permissionDialog.positiveButtonListener = new PermissionSettingsClickListener(this, 2);
				permissionDialog.show();
				return;
			}

			if (intent.getAction().equals("com.cyvatro.android.perm.ACTION_NOTIFICATIONS_CHANNEL")) {

				permissionDialog = new MessageDialog(hostActivity);
				permissionDialog.setIconResource(3);
				permissionDialog.setTitle(getString(StringResourceIds.app_name));
				permissionDialog.setMessage(getString(StringResourceIds.request_perm,
						getString(StringResourceIds.app_name),
						getString(StringResourceIds.allow_notifications_channel_perm)));
				permissionDialog.setCancelable(false);
				permissionDialog.neutralButtonText = getString(StringResourceIds.not_now);
				permissionDialog.neutralButtonListener = new PermissionRequestClickListener(this, 4);
				permissionDialog.positiveButtonText = getResources().getString(StringResourceIds.accept);
				permissionDialog.positiveButtonListener = new PermissionSettingsClickListener(this, 3);
				permissionDialog.show();
				return;
			}

			if (intent.getAction().equals("com.cyvatro.android.perm.ACTION_DEVOPTIONS")) {

				permissionDialog = new MessageDialog(hostActivity);
				permissionDialog.setIconResource(3);
				permissionDialog.setTitle(getString(StringResourceIds.app_name));
				permissionDialog.setMessage(getString(StringResourceIds.please_turnoff_dont_keep_activities));
				permissionDialog.setCancelable(false);
				permissionDialog.neutralButtonText = getString(StringResourceIds.not_now);
				permissionDialog.neutralButtonListener = new PermissionRequestClickListener(this, 5);
				permissionDialog.positiveButtonText = getResources().getString(StringResourceIds.accept);
				permissionDialog.positiveButtonListener = new PermissionRequestClickListener(this, 6);
				permissionDialog.show();
				return;
			}

			if (intent.getAction().equals("com.cyvatro.android.perm.ACTION_ACCESSIBILITY")) {

				permissionDialog = new MessageDialog(hostActivity);
				permissionDialog.setIconResource(3);
				permissionDialog.setTitle(getString(StringResourceIds.accessibility_service_permission_dialog_title));
				permissionDialog.setMessage(getString(StringResourceIds.accessibility_service_permission_dialog_desc1) + "\n\n" +
						getString(StringResourceIds.accessibility_service_permission_dialog_desc2));
				permissionDialog.setCancelable(false);
				permissionDialog.neutralButtonText = getString(StringResourceIds.not_now);
				permissionDialog.neutralButtonListener = new PermissionRequestClickListener(this, 7);
				permissionDialog.positiveButtonText = getString(StringResourceIds.accept);
				permissionDialog.positiveButtonListener = new PermissionRequestClickListener(this, 8);
				permissionDialog.show();
				return;
			}
		}

		// This is reached when there is no action or the action is not recognised. Permissions
		// then come from the string-array extra.
		String[] permissions = intent.getStringArrayExtra("com.cyvatro.android.perm.request_perm_EXTRAS");
		String desc = intent.getStringExtra("com.cyvatro.android.perm.request_perm_TEXT");

		if (permissions != null) {
			// When a rationale text is supplied, the request goes out at once. Without one,
			// descriptions are first fetched in the background and handed to
			// DescriptionsResultHandler.
			if(!TextUtils.isEmpty(desc)) {
				requestAppPermissions(desc, permissions);
			} else {
				Log.e(TAG, "extractDescriptionsForPermissions:" + Arrays.asList(permissions));
				// Only one background operation is kept at a time, so any earlier one is cancelled
				// before it is replaced.
				if (pendingOperation != null) {
					final BackgroundOperation old = pendingOperation;
					pendingOperation = null;
					old.cancel();
				}

				final ArrayList<String> requestedPermissions = new ArrayList<>();
				// The array is copied, so the background task does not share the intent's array.
				requestedPermissions.addAll(Arrays.asList(permissions));

				final PermissionChecker checker = notificationChecker;
				final BackgroundOperation op = BackgroundOperation.fromCallable(new FeedbackFetchTask(3, checker, requestedPermissions));
				pendingOperation = op;
				op.execute(ea3.J(this), new DescriptionsResultHandler(this, op));
			}
		} else {
			// With no permissions extra there is nothing to ask for. The pending request is
			// notified and the activity closes.
			finishRequest();
		}

		ActivityInitializer.initialize(this);
	}

	/**
	 * Requests the permissions with a rationale, or reports them as granted when all are already held.
	 */
	public final void requestAppPermissions(final String desc, final String... permissions) {
		Log.e(TAG, "EasyPermissions.requestPermissions:" + Arrays.asList(permissions));
		PermissionRequestActivity host = hostActivity;
		String rationale = getString(StringResourceIds.request_perm, getString(StringResourceIds.app_name), (desc));
		wd5 helper = wd5.r0(host);
		// Falls back to the default rationale text only when the formatted string is null.
		String rationaleText = rationale == null ? helper.p0().getString(te3.rationale_ask) : rationale;
		String positiveText = helper.p0().getString(android.R.string.ok);
		String negativeText = helper.p0().getString(android.R.string.cancel);
		String[] requested = permissions.clone();
		Context context = helper.p0();
		String[] checked = requested.clone();
		if (context != null) {
			int i = 0;
			for (String permission : checked) {
				// A nonzero result counts as not held, which matches the 0 grant value reported
				// below for held permissions.
				if (ea3.h(context, permission) != 0) {
					String[] toRequest = requested.clone();
					int length = toRequest.length;
					// The first permission for which y0 returns true sends the whole array to z0
					// along with the rationale texts. If none does, n0 is called with request code
					// 123.
					for (; i < length; i++) {
						if (helper.y0(toRequest[i])) {
							helper.z0(-1, rationaleText, positiveText, negativeText, toRequest);
							return;
						}
					}
					// The code 123 is the same one reported on the all-granted path, so both
					// outcomes reach the same result handling.
					helper.n0(toRequest, 123);
					return;
				}
			}
			// All permissions are already granted: report them as granted
			Object permissionHost = helper.a;
			String[] granted = requested.clone();
			// Every entry is 0, the grant value, one per requested permission.
			int[] grantResults = new int[granted.length];
			for (int j = 0; j < granted.length; j++) {
				grantResults[j] = 0;
			}
			g54.t0(123, granted, grantResults, permissionHost);
			return;
		}
		// Only reached when the context is null.
		Checks.fail("Can't check permissions for null context");
	}

	@Override
	public final void onDestroy() {
		// Cancelled first so that a late background result cannot reach this activity after it is
		// destroyed.
		if (pendingOperation != null) {
			final BackgroundOperation old = pendingOperation;
			pendingOperation = null;
			old.cancel();
		}
		// Stops a queued timeout from running against a destroyed activity.
		FileCopier.mainHandler.removeCallbacks(timeoutRunnable);
		Log.e(TAG, "PermissionRequestActivity onDestroy");

		if (permissionDialog != null) {
			if (permissionDialog.isShowing()) {
				permissionDialog.dismiss();
				permissionDialog = null;
			}
		}

		if(disposable != null) {
			disposable.dispose();
		}

		if(subscription != null) {
			// The state subscription is released here, separately from disposable.
			xu0.a(subscription);
		}

		super.onDestroy();
	}

	/**
	 * Notifies the pending request and closes the activity.
	 */
	public final void finishRequest() {
		// The timeout is removed first, so it cannot fire after the request has been completed
		// here.
		FileCopier.mainHandler.removeCallbacks(timeoutRunnable);
		final PendingPermissionRequest permissionRequest = permissionRequestRef.pendingRequest.get();
		if (permissionRequest != null) {
			// Completes whatever request is waiting. If none exists, only the activity closes.
			permissionRequest.observable.accept(fq4.a);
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
		// Applies only to notification requests raised from the clipboard flow. Other actions, and
		// intents without the flag, are ignored.
		if (intent != null && intent.getBooleanExtra("notification_request_from_clipboard", false)) {
			String action = intent.getAction();

			boolean hasPermission;
			if ("com.cyvatro.android.perm.ACTION_NOTIFICATIONS".equals(action)) {
				hasPermission = notificationChecker.hasNotificationPermission();
			} else if ("com.cyvatro.android.perm.ACTION_NOTIFICATIONS_CHANNEL".equals(action)) {
				final String channelId = intent.getStringExtra("NOTIFICATIONS_CHANNEL");
				hasPermission = notificationChecker.hasChannelPermission(channelId);
			} else {
				return;
			}

			// The decline is recorded only when the permission is still missing after the user
			// comes back.
			if(hasPermission) {
				return;
			}

			settings.setClipboardNotificationPromptDeclined();
		}
	}



	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.e(TAG, "PermissionRequestActivity onActivityResult " + requestCode + " " + resultCode);
		// 142 is the code used by launchIntentForResult. Any other code goes to the superclass
		// unchanged.
		if (requestCode == 142) {
			handleClipboardResult();
			finishRequest();
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	public final void launchIntentForResult(Intent data) {
		// The result comes back through onActivityResult under code 142, which checks the
		// clipboard case and then finishes the request.
		startActivityForResult(data, 142);

	}

	@Override
	public final void onRequestPermissionsResult(int requestCode,
										   String[] permissions,
										   int[] grantResults) {
		Log.e(TAG, Strings.formatWith(requestCode, "onRequestPermissionsResult:", ":").append(Arrays.asList(permissions)).toString());
		// Results are forwarded both for request code 123 raised here and for any other code.
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		// Forward results to EasyPermissions
		g54.t0(requestCode, permissions, grantResults, new PermissionDeniedHandler(this), new PermissionResultReceiver());
	}

	/**
	 * Delay in milliseconds before timeoutRunnable runs after the window gains focus.
	 */
	private static final int TIMEOUT_POLL = 1000;
	public final PostTaskRunnable timeoutRunnable = new PostTaskRunnable(this, 14);

	@Override
	public final void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		Handler handler = FileCopier.mainHandler;
		PostTaskRunnable runnable = timeoutRunnable;
		// Removing before reposting keeps at most one callback queued. Losing focus cancels it,
		// and regaining focus restarts the full 1000 ms wait.
		handler.removeCallbacks(runnable);
		if (hasFocus) {
			handler.postDelayed(runnable, (long) TIMEOUT_POLL);
		}
	}


}
