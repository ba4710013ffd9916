/*
 * Runs the first-run database setup: it wipes the database folder and unlocks the app, then
 * decides whether to create a fresh local database, download the cloud one, or ask the user which
 * to do. Before a create or download, a TFA key is fetched and stored in the credentials when the
 * cloud reports TFA status 1 and the credentials lack a key. After a download, syncCloudTfa makes
 * the local database password match the cloud TFA state. Every successful path ends in nextStep,
 * which refreshes dependent managers and hands control back to frwInvoker.
 */
package com.cyvatro.android.activity.frw;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.cyvatro.android.EmergencyManager;
import com.cyvatro.android.R;
import com.cyvatro.android.SPDBManager;
import com.cyvatro.android.callbacks.AutofillUpdate;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.async.AsyncTaskWithDialog;
import com.cyvatro.android.core.creds.SpCredentials;
import com.cyvatro.android.core.enc.SecureValuesAesKey;
import com.cyvatro.android.core.enc.XString;
import com.cyvatro.android.core.exception.SpUnexpectedStateException;
import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.Connection;
import com.cyvatro.android.misc.MiscMethods;
import com.cyvatro.android.misc.SpDialogs;
import com.cyvatro.android.securitydashboard.SecurityDashboardManager;
import com.cyvatro.android.spc.SpcManager;
import com.cyvatro.android.spc.api.ifc.SpcException;
import com.cyvatro.android.spunlock.SpUnlockCredentials;
import com.cyvatro.android.spunlock.api.ifc.SpUnlockException;
import com.cyvatro.android.sync.BrandSyncDetails;
import com.cyvatro.android.sync.CloudSync;
import com.cyvatro.android.sync.SyncManager;
import com.cyvatro.android.unlockdatabasehelper.TfaFlow;

import java.io.File;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class FrwSyncController {

	@Inject
	AutofillTutorial autofillTutorial;

	@Inject
	BrandSyncDetails brandSyncDetails;
	@Inject
	Connection connection;
    @Inject
	Application context;
	@Inject
	FrwInvoker frwInvoker;
	@Inject
	SettingsPref settingsPref;
	@Inject
	SpAppManager spAppManager;
	@Inject
	SpcManager spcManager;
	@Inject
	SyncManager syncManager;
	@Inject
	EmergencyManager emergencyManager;
    @Inject
    SecurityDashboardManager securityDashboardManager;
    @Inject
    TfaFlow tfaFlow;

	/**
	 * Built in the constructor rather than injected, so member injection never replaces it.
	 */
	public final DownloadOrCreateNewDbDialogHelper downloadOrCreateNewDbDialogHelper;

	@Inject
	public FrwSyncController() {
		downloadOrCreateNewDbDialogHelper = new DownloadOrCreateNewDbDialogHelper();
	}

	/**
	 * The folder cleanup runs even when the app is already unlocked; only the unlock itself is
	 * skipped in that case.
	 */
	public void unlockFrw(String masterPassword, String availabilityKey) {
	    cleanUpDbsFolder();
        if(!spAppManager.isLocked()) {
            return;
        }
		// Secure values are dropped before unlocking because each call builds a new
		// SecureValuesAesKey seeded with 16 fresh random bytes.
		spAppManager.getSecureValueManager().clearAll();
		spAppManager.unlock(masterPassword, availabilityKey, null, new SecureValuesAesKey(availabilityKey, MiscMethods.getRandomBytes(16)));
	}

    /**
     * Deletes the whole parent directory of the database path, not just the database file. Any
     * failure is logged and swallowed, so callers continue either way.
     */
    public void cleanUpDbsFolder() {
        try {
            MiscMethods.deleteRecursive(new File(SPDBManager.getPath(context)).getParentFile());
        } catch (Exception e) {
            SpLog.logException(e);
        }
    }

    /**
     * The sync method is stored before the background task starts. setupSyncTask itself reads the
     * method from brandSyncDetails, not from this argument.
     */
    public void setupSync(final Activity activity, final int syncMethod) {
		settingsPref.setSyncMethod(syncMethod);
		new AsyncTaskWithDialog(activity) {
			@Override
			public Object doInBackground(Object... params) {
				setupSyncTask(activity);
				return null;
			}
		}.execute();
	}

	/**
	 * Runs off the UI thread. Example: connected, method 0, cloud database exists, so the user
	 * gets the download-or-create dialog. With no connection and method 1, a snackbar is shown and
	 * nothing is created.
	 */
	public final void setupSyncTask(final Activity activity) {
		final int syncMethod = brandSyncDetails.getSyncMethod();
		boolean connection = this.connection.isConnection();

		// stop creating database, when sync method is CLOUD and we dont have connection.
		if (!connection && syncMethod == 1) {
			SpDialogs.showSnackbar(activity,
					activity.getString(R.string.you_are_not_connected_to_the_internet),
					true,
					SpDialogs.ToastStyle.ERROR);
			return;
		}

		// If the existence check throws, this stays false and the flow falls through to creating a
		// local database.
		boolean cloudDatabaseExists = false;

		try {
			cloudDatabaseExists = spcManager.cloudDatabaseExists();
		} catch (SpcException e) {
			SpLog.logException(e);
		}

        // ends with creating local database when spc error.
        if (!cloudDatabaseExists || (!connection && syncMethod == 0)) {
            createDb(activity);
        } else {
            if (syncMethod == 1) {
                sync(activity);
            } else {
                showDownloadDbOrNewDbDialog(activity);
            }
        }
	}

	/**
	 * The helper returns the user's choice synchronously, so this must run on the background task.
	 * Any result other than DOWNLOAD or CREATE_NEW leads to no next step.
	 */
	public final void showDownloadDbOrNewDbDialog(Activity activity) {
		DownloadOrCreateNewDbDialogHelper.Result result = downloadOrCreateNewDbDialogHelper.showDownloadDbOrNewDbDialogBlocking(activity);
		switch (result) {
			case DOWNLOAD:
				sync(activity);
				break;
			case CREATE_NEW:
				createDb(activity);
				break;
		}
	}

	/**
	 * Needs non-null credentials and throws otherwise.
	 */
	public final void createDb(Activity activity) {
		SpCredentials spCredentials = spAppManager.getSpCredentials();
		if(spCredentials == null) {
			throw new SpUnexpectedStateException("Unexpected spAppManager.getSpCredentials() is null");
		}

        boolean tfaChecked = false;
		try {
            // Only a null key triggers the fetch here; an SpcException while reading the status is
            // logged, and creation continues with tfaChecked false.
            if (spcManager.getTfaStatus() == 1 && spCredentials.getTfaKey() == null) { // no tfa key in credentials
                XString tFaKey = tfaFlow.fetchTfaKey(activity);
                if(tFaKey == null) {
                    // If the user gives no key, the method stops with no database and no error.
                    return;
                } else {
                    SpUnlockCredentials clearedSpCredentials = spCredentials.toSpUnlockCredentials();
                    clearedSpCredentials.setTfaKey(tFaKey.toString());
                    spAppManager.updateSpCredentials(clearedSpCredentials);
                    tfaChecked = true;
                }
            }
        } catch (SpcException e) {
            SpLog.logException(e);
        }

        int retVal = spAppManager.createSpdb(spCredentials.getSpdbPassword(), tfaChecked);
		if(retVal != 0) {
			// A non-zero result deletes any partly written database file before throwing, so a
			// retry starts clean.
			new File(SPDBManager.getPath()).delete();
			throw new SpUnexpectedStateException("Unexpected spAppManager.createSpdb RetVal "+retVal);
		}
		autofillTutorial.createAutofillTutorialWebAccount(activity);
		// nextStep runs only through this callback, after the upload step reports back.
		syncManager.createAndUploadDb(activity, () -> nextStep(activity));
	}

    /**
     * Makes the local database password match the cloud TFA status. Local TFA off and cloud status
     * 1: fetch a key and re-key from the master password to the merged password. Local TFA on and
     * cloud status 0: re-key back to the master password and clear the stored key. Returns false
     * if the user gives no key or either exception occurs.
     */
    public final boolean syncCloudTfa(Activity activity) {
        try {
            if(!spAppManager.getSpdbManager().isLocalTFAEnabled() && spcManager.getTfaStatus() == 1) {
                XString tFaKey = tfaFlow.fetchTfaKey(activity);
                if(tFaKey != null) {
                    String masterPassword = spAppManager.getSpCredentials().getMasterPassword();
                    spAppManager.getSpdbManager().changePassword(masterPassword, SpCredentials.mergeSpdbPassword(masterPassword, tFaKey.toString()), true);
                    SpUnlockCredentials clearedSpCredentials = spAppManager.getSpCredentials().toSpUnlockCredentials();
                    clearedSpCredentials.setTfaKey(tFaKey.toString());
                    spAppManager.updateSpCredentials(clearedSpCredentials);
                    return true;
                } else return false;
            } else if(spAppManager.getSpdbManager().isLocalTFAEnabled() && spcManager.getTfaStatus() == 0) {
                String masterPassword = spAppManager.getSpCredentials().getMasterPassword();
                String spdbPassword = spAppManager.getSpCredentials().getTfaKey();
                spAppManager.getSpdbManager().changePassword(SpCredentials.mergeSpdbPassword(masterPassword, spdbPassword), masterPassword, false);
                SpUnlockCredentials clearedSpCredentials = spAppManager.getSpCredentials().toSpUnlockCredentials();
                clearedSpCredentials.setTfaKey(null);
                spAppManager.updateSpCredentials(clearedSpCredentials);
            }
            // Both states already match, so nothing changes.
            return true;
        } catch (SpcException | SpUnlockException e) {
            SpLog.logException(e);
        }

        return false;
    }

	public final void sync(final Activity activity) {
        try {
            // Unlike createDb, an empty key counts as missing here, not just a null one.
            if(spcManager.getTfaStatus() == 1 && TextUtils.isEmpty(spAppManager.getSpCredentials().getTfaKey())) {
                XString tFaKey = tfaFlow.fetchTfaKey(activity);
                if(tFaKey == null) {
                    return;
                } else {
                    SpUnlockCredentials clearedSpCredentials = spAppManager.getSpCredentials().toSpUnlockCredentials();
                    clearedSpCredentials.setTfaKey(tFaKey.toString());
                    spAppManager.updateSpCredentials(clearedSpCredentials);
                }
            }
        } catch (SpcException e ) {
            SpLog.logException(e);
        }

		// Only a successful download whose TFA reconciliation also succeeds continues to nextStep.
		syncManager.downloadCloudDb(activity, new CloudSync.CloudSyncResult() {
			@Override
			public void onSuccess() {
				if(syncCloudTfa(activity))
				    nextStep(activity);
			}
			@Override
			public void onFail() {
			}
		});
	}

	/**
	 * Runs after a database exists locally. frwInvoker is notified last, once the autofill,
	 * emergency and dashboard state has been refreshed.
	 */
	public final void nextStep(Activity activity) {
		SpLog.log("FrwSyncController.nextStep");
		new AutofillUpdate().checkForUpdate();
		emergencyManager.reinitialize(spAppManager);
		securityDashboardManager.cacheAll();
		frwInvoker.onSyncCompleted(activity);
	}

}
