/*
 * One operation class serves several vault jobs, and its six Object fields are cast differently
 * for each. Kind 0 (second constructor) creates a passkey through
 * CredentialManager.createPasskeyTask, using the database manager handed to run. Any other kind
 * runs a local sync check and reports back through one-element arrays owned by the caller.
 * subscribeActual reads the same fields as unlock-dialog inputs and signals completion or error to
 * an emitter.
 */
package unnamed;

import com.cyvatro.android.SPDBManager;
import android.app.Activity;

import androidx.credentials.provider.CallingAppInfo;

import com.cyvatro.android.core.async.VaultOperation;
import com.cyvatro.android.credentials.CredentialManager;
import com.cyvatro.android.credentials.models.fido.PasskeyCreationOptions;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.spc.api.ifc.SpcException;
import com.cyvatro.android.spc.api.model.SpcConnectionStatus;

import java.io.Serializable;
import kotlin.Unit;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

public final class VaultOperationTask implements VaultOperation.Operation {
	public final Object target;
	public final Object resultFlags;
	public final Object resultCodes;
	public final Object callingContext;
	public final String userName;
	public final Serializable payload;
	public final int kind;

	/**
	 * Any kind other than 0 selects the sync branch of run. For that branch, target must be a
	 * LocalSyncChecker and the three result slots must be boolean[], int[] and SpcException[]
	 * arrays.
	 */
	public VaultOperationTask(Object target, Object resultFlags, Object resultCodes, Activity activity, String userName, Serializable payload, int kind) {
		this.kind = kind;
		this.target = target;
		this.resultFlags = resultFlags;
		this.resultCodes = resultCodes;
		this.callingContext = activity;
		this.userName = userName;
		this.payload = payload;
	}

	/**
	 * Always sets kind 0, which selects the passkey branch. The creation options go into
	 * resultCodes and the calling app info into callingContext.
	 */
	public VaultOperationTask(Holder holder, CredentialManager credentialManager, String userName, PasskeyCreationOptions passkeyCreationOptions, CallingAppInfo callingAppInfo, byte[] payload) {
		this.kind = 0;
		this.target = holder;
		this.resultFlags = credentialManager;
		this.userName = userName;
		this.resultCodes = passkeyCreationOptions;
		this.callingContext = callingAppInfo;
		this.payload = payload;
	}

	/**
	 * The casts below run before the try, so fields of the wrong type throw ClassCastException to
	 * the caller instead of reaching the emitter.
	 */
	public void subscribeActual(ResultCallback2 emitter) {
		UnlockDatabaseDialogs unlockDatabaseDialogs = (UnlockDatabaseDialogs) this.target;
		SPDBManager spdbManager = (SPDBManager) this.resultFlags;
		UnlockCallback unlockCallback = (UnlockCallback) this.resultCodes;
		Activity activity = (Activity) this.callingContext;
		String userName = this.userName;
		String payloadText = (String) this.payload;
		unlockDatabaseDialogs.spdbManager = spdbManager;
		unlockDatabaseDialogs.callback = unlockCallback;
		unlockDatabaseDialogs.dialog = null;
		try {
			unlockDatabaseDialogs.show(activity, userName, payloadText);
			// Completion is signalled at most once. The emitter's reference is swapped to
			// DISPOSED, and onComplete runs only if the previous value was not already DISPOSED.
			if (emitter.get() != DisposableHelper.DISPOSED) {
				Disposable andSet = (Disposable) emitter.getAndSet(DisposableHelper.DISPOSED);
				if (andSet != DisposableHelper.DISPOSED) {
					try {
						emitter.observer.onComplete();
					} catch (Throwable th) {
						// The previous disposable is disposed whether onComplete returns normally
						// or throws.
						if (andSet != null) {
							andSet.dispose();
						}
						throw th;
					}
					if (andSet != null) {
						andSet.dispose();
					}
				}
			}
		} catch (Exception e) {
			// Exceptions from show, and exceptions rethrown from onComplete, reach the emitter
			// here. Throwables that are not Exceptions propagate to the caller.
			emitter.onError(e);
		}
	}

	@Override
	public final void run(SPDBManager spdbManager) {
		int kind = this.kind;
		Serializable payload = this.payload;
		Object callingContext = this.callingContext;
		Object resultCodes = this.resultCodes;
		Object resultFlags = this.resultFlags;
		Object target = this.target;
		switch (kind) {
			case 0:
				Holder holder = (Holder) target;
				CredentialManager credentialManager = (CredentialManager) resultFlags;
				PasskeyCreationOptions passkeyCreationOptions = (PasskeyCreationOptions) resultCodes;
				CallingAppInfo callingAppInfo = (CallingAppInfo) callingContext;
				byte[] bytes = (byte[]) payload;
				CredentialManager.createPasskeyTask(holder, credentialManager, this.userName, passkeyCreationOptions, callingAppInfo, bytes, spdbManager);
				return;
			default:
				LocalSyncChecker localSyncChecker = (LocalSyncChecker) target;
				boolean[] unavailable = (boolean[]) resultFlags;
				int[] syncResults = (int[]) resultCodes;
				Activity activity = (Activity) callingContext;
				String userName = this.userName;
				SpcException[] errors = (SpcException[]) payload;
				// Unless the app config is both enabled and configured, only unavailable[0] is set
				// to true and nothing else changes.
				if (localSyncChecker.appConfig.isEnabled() && localSyncChecker.appConfig.isConfigured()) {
					// The settings lock covers the status check and both sync calls. It is
					// released in finally on success, on SpcException, and on any other throw.
					DisposableLock lock = localSyncChecker.settingsStore.acquire();
					try {
						boolean disconnected = false;
						try {
							// An SpcException here is only logged and leaves disconnected false,
							// so sync still proceeds. Any other exception leaves run after the
							// lock is disposed.
							disconnected = localSyncChecker.spcManager.getConnectionStatus() == SpcConnectionStatus.DISCONNECTED;
						} catch (Exception e2) {
							// the status call may throw SpcException without declaring it; it is only logged
							if (!(e2 instanceof SpcException)) {
								throw e2;
							}
							SpLog.logException((SpcException) e2);
						}
						// When disconnected, no slot is written: unavailable stays false,
						// syncResults is untouched and errors stays empty.
						if (!disconnected) {
							// Sync is started twice with refreshState between the calls. Only the
							// second call's return value is stored in syncResults[0].
							localSyncChecker.spcManager.startLocalSyncSynchronize(activity, userName, spdbManager, localSyncChecker.getServices().getBackupManager());
							localSyncChecker.refreshState();
							int startLocalSyncSynchronize = localSyncChecker.spcManager.startLocalSyncSynchronize(activity, userName, spdbManager, localSyncChecker.getServices().getBackupManager());
							((AccessibilityStateSource) localSyncChecker.syncEvents).emit(Unit.INSTANCE);
							// The result is stored, the event emitted and localSyncRequired
							// cleared only after both sync calls return without throwing.
							syncResults[0] = startLocalSyncSynchronize;
							localSyncChecker.localSyncRequired = false;
						}
					} catch (SpcException e) {
						// An SpcException from the sync calls ends up in errors[0]. If it comes
						// from the second call, the result, the event and localSyncRequired are
						// all left unchanged.
						errors[0] = e;
					} finally {
						lock.dispose();
					}
					return;
				}
				unavailable[0] = true;
				return;
		}
	}
}
