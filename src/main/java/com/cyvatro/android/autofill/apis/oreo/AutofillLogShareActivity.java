/*
 * An invisible activity that writes the frozen autofill log to a document the user picks.
 * createShareLogIntentSender wraps a launch with ACTION_SHARE_LOG in a PendingIntent. onCreate
 * freezes the log payload when logging is enabled, onResume opens the system create-document
 * picker once, and onActivityResult writes the frozen snapshot as UTF-8 to the returned Uri. Each
 * exit from the export case in onActivityResult clears the frozen payload. The result stays
 * RESULT_CANCELED unless that case reaches its end.
 */
package com.cyvatro.android.autofill.apis.oreo;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.cyvatro.android.autofill.logging.AutofillLogJsonHolder;
import com.cyvatro.android.logging.SpLog;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;


/**
 * Transparent and invisible {@link AppCompatActivity activity} which handles log sharing.
 */
public class AutofillLogShareActivity extends AppCompatActivity {
	private static final int RC_EXPORT_LOG_FILE = 7341;
	private static final String ACTION_SHARE_LOG = "com.cyvatro.android.autofill.apis.SHARE_LOG_ACTION";

	/**
	 * Set once the picker has been launched, so the resume that follows its return does not launch
	 * it again.
	 */
	public boolean logShareRequested;

	public AutofillLogShareActivity() {
		logShareRequested = false;
	}

	public static IntentSender createShareLogIntentSender(@NonNull final Context context) {
		Intent intent = new Intent(context, AutofillLogShareActivity.class);
		intent.setAction(AutofillLogShareActivity.ACTION_SHARE_LOG);

		// A random request code makes each share entry a distinct PendingIntent, instead of
		// FLAG_UPDATE_CURRENT reusing one PendingIntent for the same intent.
		int i = new SecureRandom().nextInt(Integer.MAX_VALUE);
		PendingIntent activity = PendingIntent.getActivity(context, i, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);

		return activity.getIntentSender();
	}

	@Override
	public final void attachBaseContext(Context newBase) {
		super.attachBaseContext(newBase);
		overridePendingTransition(0, 0);
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
			case RC_EXPORT_LOG_FILE: {
				// A cancelled picker, a missing Uri or a missing snapshot ends the export without
				// writing.
				if (resultCode != RESULT_OK || null == data) {
					AutofillLogJsonHolder.clearFrozenExportPayload();
					this.finish();
					return;
				}

				final Uri documentUri = data.getData();
				if (null == documentUri) {
					AutofillLogJsonHolder.clearFrozenExportPayload();
					this.finish();
					return;
				}

				final String logContent = AutofillLogJsonHolder.snapshotFrozenExportPayload();
				if (null == logContent){
					AutofillLogJsonHolder.clearFrozenExportPayload();
					this.finish();
					return;
				}

				OutputStream outStream = null;
				try {
					ContentResolver contentResolver = this.getContentResolver();
					outStream = contentResolver.openOutputStream(documentUri, "w");
					// openOutputStream may return null, in which case nothing is written.
					if (outStream != null) {
						byte[] logData = logContent.getBytes(StandardCharsets.UTF_8);
						outStream.write(logData);
						outStream.flush();
					}
				}
				catch (Throwable exception) {
					SpLog.logException(exception);
				}
				finally {
					// Closing is attempted even after a write failure, and a failure to close is
					// ignored.
					if (outStream != null) {
						try {
							outStream.close();
						}
						catch (Throwable ignored) {
						}
					}
				}

				AutofillLogJsonHolder.clearFrozenExportPayload();
				this.setResult(Activity.RESULT_OK);
				this.finish();
				break;
			}
			default:
				return;
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// The result is cancelled by default, so any early finish reports a cancelled share.
		setResult(RESULT_CANCELED);

		super.setTheme(android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		super.onCreate(savedInstanceState);

		if (!SpLog.enabled)
			return;

		AutofillLogJsonHolder.freezeForExport();
	}

	@Override
	public final void onResume() {
		super.onResume();

		if (logShareRequested)
			return;

		final Intent intent = this.getIntent();
		final String action = (null != intent ? intent.getAction() : null);
		if (!ACTION_SHARE_LOG.equals(action)) {
			this.finish();
			return;
		}

		if (!SpLog.enabled) {
			this.finish();
			return;
		}

		// A payload is frozen here only when no snapshot exists yet, and a null or empty snapshot
		// ends the share without opening a picker.
		String logData = AutofillLogJsonHolder.snapshotFrozenExportPayload();
		if (null == logData)
			AutofillLogJsonHolder.freezeForExport();
		logData = AutofillLogJsonHolder.snapshotFrozenExportPayload();
		if (null == logData || logData.isEmpty()) {
			this.finish();
			return;
		}

		this.logShareRequested = true;

		Intent createDocumentIntent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
		createDocumentIntent.addCategory(Intent.CATEGORY_OPENABLE);
		createDocumentIntent.setType("text/plain");

		// Locale.US keeps the timestamp digits ASCII, and the name takes the form
		// spautofill-yyyy-MM-dd-HH-mm-ss.log.txt.
		final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.US);
		String fileName = "spautofill-" + dateFormat.format(new Date()) + ".log.txt";
		createDocumentIntent.putExtra(Intent.EXTRA_TITLE, fileName);

		startActivityForResult(createDocumentIntent, RC_EXPORT_LOG_FILE);
	}

}
