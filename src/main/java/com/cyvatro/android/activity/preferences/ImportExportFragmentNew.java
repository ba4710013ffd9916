/*
 * Settings screen with two actions: export and import of the database. Export runs the export
 * helper on a background task with a progress dialog. Import lets the user pick any file, copies
 * it into a private "import" directory, then on a background task merges it into the current
 * database, trying the stored database password, then the master password, and if both fail
 * showing an unlock dialog and retrying after success. Each successful merge is followed by a
 * sync; failures are logged, and some also show an alert on the UI thread.
 */
package com.cyvatro.android.activity.preferences;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvalix.spdb.iface.SpdbRetValException;
import com.cyvatro.android.R;
import com.cyvatro.android.SPDBManager;
import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.activity.expiration.NewItemInterceptorKt;
import com.cyvatro.android.apps.AndroidAppUtils;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.async.AsyncTaskWithDialog;
import com.cyvatro.android.core.creds.SpCredentials;
import com.cyvatro.android.di.InjectorKt;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.ExportUtils;
import com.cyvatro.android.misc.MiscMethods;
import com.cyvatro.android.misc.SpDialogs;
import com.cyvatro.android.permissions.PermissionRequestController;
import com.cyvatro.android.permissions.PermissionUtils;
import com.cyvatro.android.spsl.SharedItemManager;
import com.cyvatro.android.spsl.api.ifc.SpslException;
import com.cyvatro.android.sync.SyncManager;
import com.cyvatro.android.unlockdatabasehelper.UnlockDatabaseDialogsNoUnlocklib;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import javax.inject.Inject;

public class ImportExportFragmentNew extends SpPreferenceFragment {

	@Inject
	AndroidAppUtils androidAppUtils;
	@Inject
	PermissionUtils permissionUtils;
	@Inject
	SpAppManager spAppManager;
	@Inject
	PermissionRequestController permissionRequestController;
	@Inject
	SyncManager syncManager;
	@Inject
	ExportUtils exportUtils;
	@Inject
	UnlockDatabaseDialogsNoUnlocklib unlockDatabaseDialogs;
	@Inject
	SharedItemManager sharedItemManager;

	/**
	 * Matches the picker's result in onActivityResult.
	 */
	public final int IMPORT_FILE_REQUEST_CODE = 111;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Dependencies are injected on attach, before onCreateView registers the listeners that
		// use them.
		InjectorKt.getAppInjector(activity).inject(this);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View view = super.onCreateView(inflater, container, savedInstanceState);
		addPreferencesFromResource(R.xml.preferences_importexport);
		getActivity().setTitle(getString(R.string.import_export));

		findPreference("import_db").setOnPreferenceClickListener(preference -> {
			// When the interceptor returns true the click is consumed with neither a permission
			// request nor an import.
			if (NewItemInterceptorKt.interceptNewItem(getActivity())) return true;

			// The picker opens only once the storage permission handler calls back.
			permissionRequestController.handleExternalStoragePermission(getActivity(), () -> {
				pickFileToImport();
			});
			return true;
		});

		findPreference("export_db").setOnPreferenceClickListener(preference -> {
			if (NewItemInterceptorKt.interceptNewItem(getActivity())) return true;

			permissionRequestController.handleExternalStoragePermission(getActivity(), () -> {
				new AsyncTaskWithDialog(getActivity()) {

					@Override
					public Object doInBackground(Object... params) {
						exportUtils.databaseExport(ImportExportFragmentNew.this.getActivity());
						return null;
					}

				}.execute();
			});
			return true;
		});
		return view;
	}

	public final void pickFileToImport() {
		try {
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.putExtra("action", getString(R.string.import_db));
			// Any file type can be picked, so a wrong file only shows up when it is opened as a
			// database in runImport.
			intent.setType("*/*");
			startActivityForResult(intent, IMPORT_FILE_REQUEST_CODE);

		} catch (Exception e) {
			SpLog.logException(e);
		}
	}

	@Override
	public void onDestroy() {
		spAppManager.getSpAutolock().resetWaitForUserInteraction();
		super.onDestroy();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		try {
			// Runs for every result, including cancelled picks, before the request code is
			// checked.
			spAppManager.getSpAutolock().resetWaitForUserInteraction();

			switch (requestCode) {
				// Request code 1 is accepted and ignored.
				case 1:
					break;

				case IMPORT_FILE_REQUEST_CODE:
					if (resultCode != Activity.RESULT_OK) {
						break;
					}

					InputStream is = null;
					try {
						final Uri uri = intent.getData();

						SpLog.log("Import started. Import file name: " + uri);
						final ContentResolver resolver = CyvaTroApp.getAppContext().getContentResolver();
						is = resolver.openInputStream(uri);
						// The directory is wiped and recreated so leftovers from earlier imports
						// are removed before the new copy is written.
						final File dir = getActivity().getDir("import", Context.MODE_PRIVATE);
						MiscMethods.deleteRecursive(dir);
						dir.mkdirs();

						final File tmpFile = File.createTempFile("import_", ".spdb", dir);
						MiscMethods.copyInputStreamToFile(is, tmpFile);
						// importFile only schedules the merge on a background task, so the log
						// line after it marks the hand-off, not the end of the merge.
						importFile(tmpFile.getAbsolutePath());
						SpLog.log("Import finished");
					} catch (Throwable t) {
						// Failures while copying are only logged; the outer catch, which shows the
						// error alert, handles what escapes here, such as close throwing.
						SpLog.logException(t);
					} finally {
						if (is != null) {
							is.close();
						}
					}
					break;
			}
		} catch (Throwable t) {
			SpLog.logException(t);
			SpDialogs.showAlert(
					2,
					getString(R.string.error),
					getString(R.string.general_error),
					getActivity()
			);
		}
	}

	/**
	 * True only when both the merge and the following sync succeed; a failed merge skips the sync.
	 */
	public final boolean tryRunImportWithPassword(SPDBManager importSPDB, String password) {
		if (!runImport(importSPDB, password)) {
			// unable to import with the given database password
			return false;
		}
		// import succeeded, we need to synchronize too and that also can fail
		return syncManager.processSync(getActivity());
	}

	/**
	 * Tries the stored database password, then the master password if it differs, e.g. "a" and "a"
	 * give one attempt and "a" and "b" up to two; a failed sync also counts as failure and leads
	 * to the second attempt.
	 */
	public final boolean importDatabase(SPDBManager importSPDB) {
		final SpCredentials credentials = getSpCredentialsOrReport();
		if (credentials == null) {
			return false;
		}

		final String passwordToTry = credentials.getSpdbPassword();
		if (!tryRunImportWithPassword(importSPDB, passwordToTry)) {
			// database password failed, try the master password too
			final String masterPasswordToTry = credentials.getMasterPassword();
			if (passwordToTry.equals(masterPasswordToTry)) {
				// already checked this one, no need to repeat the step
				return false;
			}

			if (!tryRunImportWithPassword(importSPDB, masterPasswordToTry)) {
				return false;
			}
		}

		final Activity activity = getActivity();
		// The activity can be gone by the time this background work ends; the success alert is
		// posted to the UI thread because this runs off it.
		if (activity != null) {
			activity.runOnUiThread(() -> {
				SpDialogs.showAlert(
						0,
						getString(R.string.import_db),
						getString(R.string.completed),
						activity);
			});
		}

		return true;
	}

	/**
	 * Runs on the background thread started by importFile; if both stored passwords fail, it shows
	 * the unlock dialog and blocks this thread in blockingAwait until the dialog's Completable
	 * ends.
	 */
	public final void tryImportDatabaseOrUnlock(SPDBManager importSPDB) {
		if (importDatabase(importSPDB)) {
			return;
		}

		final SpCredentials credentials = getSpCredentialsOrReport();
		if (credentials == null) {
			return;
		}

		SpLog.log("ImportExportFragmentNew: About to call blockingAwait on unlock dialog");
		try {
			unlockDatabaseDialogs.showUnlockDatabaseDialog(
					getActivity(),
					importSPDB,
					new UnlockDatabaseDialogsNoUnlocklib.UnlockResultCallback() {
						@Override
						public void onSuccess() {
							SpLog.log("ImportExportFragmentNew: onSuccess callback");
							// Repeats the same two-password sequence once the dialog reports
							// success.
							importDatabase(importSPDB);
						}

						@Override
						public void onFailed(Throwable throwable) {
							SpLog.log("ImportExportFragmentNew: onFailed callback");
							SpLog.log("Unlocking imported database failed");
						}
					},
					credentials.getMasterPassword(),
					credentials.getTfaKey()
			).blockingAwait();
			SpLog.log("ImportExportFragmentNew: blockingAwait returned normally");
		} catch (Exception e) {
			// Exceptions from the dialog or the wait are only logged, so the import ends silently.
			SpLog.log("ImportExportFragmentNew: blockingAwait threw exception: " + e.getMessage());
		}
	}

	public final void importFile(String filename) {

		final SPDBManager importSPDB = new SPDBManager(filename);

		new AsyncTaskWithDialog(getActivity()) {

			@Override
			public Object doInBackground(Object... params) {
				SpLog.log("ImportExportFragmentNew: AsyncTask doInBackground started");
				try {
					tryImportDatabaseOrUnlock(importSPDB);
				} finally {
					SpLog.log("ImportExportFragmentNew: AsyncTask doInBackground finished");
				}
				return null;
			}

			@Override
			public void onPostExecute(Object result) {
				SpLog.log("ImportExportFragmentNew: AsyncTask onPostExecute called");
				super.onPostExecute(result);
			}

		}.execute();
	}

	/**
	 * returns false on any error.
	 */
	public boolean runImport(final SPDBManager importSPDB, final String importPassword) {
		final String importFilePath = importSPDB.path();
		final SpCredentials credentials = getSpCredentialsOrReport();
		if (credentials == null) {
			return false;
		}

		final SPDBManager currentSpdb = spAppManager.getSpdbManager();

		// A file already at cache/temp.spdb is used in place; any other path is copied to
		// cache/.temp_import so the merge and cleanup work on a copy and the picked file is
		// untouched.
		File tmpImportFile = new File(getActivity().getCacheDir(), "temp.spdb");
		if (!tmpImportFile.getAbsolutePath().equals(importFilePath)) {
			// Copy the import file
			tmpImportFile = new File(getActivity().getCacheDir(), ".temp_import");
			try {
				MiscMethods.copy(new File(importFilePath), tmpImportFile);
			} catch (IOException e) {
				SpLog.logException(e);
				return false;
			}
		} else {
			tmpImportFile = new File(importFilePath);
		}

		// Remove shared entries
		try {
			final SPDBManager tempImportSPDB = new SPDBManager(tmpImportFile.getAbsolutePath());
			final int response = tempImportSPDB.open(importPassword);
			// Any non-zero open result is treated as a wrong password or unusable file and returns
			// false.
			if (response != 0) {
				return false;
			}
			// Shared entries are stripped from the temp copy before the merge reads it, so they
			// are not merged into the current database.
			sharedItemManager.removeSharedData(tempImportSPDB.dbHandle.getValue());
			tempImportSPDB.close();
		} catch (SpslException e) {
			SpLog.logException(e);
			return false;
		}

		try {
			// Merges the temp copy into the current database file, opening each with its own
			// password: the stored database password for the current one and importPassword for
			// the copy.
			currentSpdb.synchronizeDatabases(
					currentSpdb.PATH,
					credentials.getSpdbPassword(),
					tmpImportFile.getAbsolutePath(),
					importPassword
			);
		} catch (SpdbRetValException e) {
			// A merge error shows the merge alert on the UI thread and returns false; the finally
			// block deletes the temp file on both outcomes.
			final Activity activity = getActivity();
			if (activity != null) {
				activity.runOnUiThread(() -> {
					SpDialogs.showAlert(
							2,
							getResources().getString(R.string.merge),
							getResources().getString(R.string.err9157_msg),
							activity
					);
				});
			}
			return false;
		} finally {
			// remove the temp import file anyway
			tmpImportFile.delete();
		}
		return true;
	}

	/**
	 * Returns null when the manager is not injected or holds no credentials; both cases are
	 * logged, only the second shows an alert, and every caller stops on null.
	 */
	public final SpCredentials getSpCredentialsOrReport() {
		if (spAppManager == null) {
			SpLog.log("Import failed: SpAppManager not available");
			return null;
		}

		final SpCredentials credentials = spAppManager.getSpCredentials();
		if (credentials == null) {
			SpLog.log("Import failed: credentials not available");
			final Activity activity = getActivity();
			if (activity != null) {
				activity.runOnUiThread(() -> {
					SpDialogs.showAlert(
							2,
							getString(R.string.error),
							getString(R.string.general_error),
							activity
					);
				});
			}
		}
		return credentials;
	}
}
