/*
 * Wraps the Android 9 platform BiometricPrompt behind IBiometricPromptImpl. The constructor copies
 * the title and the optional subtitle, description and negative button from the compat builder
 * into one native prompt. authenticate cancels any live session, makes a fresh CancellationSignal
 * and stores the Result. It then checks that a cipher-backed CryptoObject, the signal, the shared
 * executor, the handler and the callback all exist, and only then starts the prompt. Success and
 * error outcomes are posted to a main-looper handler, where they end the session through
 * cancelAuthenticate before the stored callback is told. The callback and cancellationSignal
 * fields are shared between authenticate, those posted runnables and cancelAuthenticate.
 */
package com.cyvatro.biometric.impl;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.hardware.biometrics.BiometricPrompt;
import android.os.Handler;
import android.os.Looper;

import androidx.core.os.CancellationSignal;

import com.cyvatro.biometric.engine.AuthenticationFailureReason;
import com.cyvatro.biometric.engine.BiometricCodes;
import com.cyvatro.biometric.logging.LoggerImpl;
import com.cyvatro.biometric.utils.CipherTool;
import com.cyvatro.biometric.utils.CodeToString;
import com.cyvatro.biometric.utils.ExecutorHelper;

import javax.crypto.Cipher;

public class BiometricPromptApi28Impl implements IBiometricPromptImpl, BiometricCodes {

	/**
	 * Built once in the constructor and reused for every authenticate call.
	 */
	public final BiometricPrompt biometricPrompt;
	/**
	 * Set to null once cancelAuthenticate cancels it, so a non-null, uncancelled value means a
	 * session may still be running.
	 */
	public CancellationSignal cancellationSignal;
	/**
	 * The platform callbacks read this field when they run, so they report to whichever Result the
	 * latest authenticate call stored.
	 */
	public BiometricPromptCompat.Result callback;
	public BiometricPromptCompat.Builder compatBuilder;
	public BiometricPrompt.CryptoObject cryptoObject;
	public Handler handler;

	public BiometricPromptApi28Impl(final BiometricPromptCompat.Builder builder) {
		this.handler = new Handler(Looper.getMainLooper());
		this.compatBuilder = builder;

		BiometricPrompt.Builder nativeBuilder = new BiometricPrompt.Builder(builder.context)
				.setTitle(builder.title);

		if (builder.subtitle != null) {
			nativeBuilder.setSubtitle(builder.subtitle);
		}

		if (builder.description != null) {
			nativeBuilder.setDescription(builder.description);
		}

		if (builder.negativeButtonText != null) {
			// The click listener reads buttonListener at click time, so reassigning the field
			// later changes what a click does, and a null value makes the click do nothing here.
			buttonListener = builder.negativeButtonListener;
			nativeBuilder.setNegativeButton(builder.negativeButtonText, builder.context.getMainExecutor(), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int i) {
					if (buttonListener != null) {
						buttonListener.onClick(dialogInterface, i);
					}
				}
			});
		}

		biometricPrompt = nativeBuilder.build();
	}

	/**
	 * Builds the crypto object lazily from the cipher CipherTool returns for "api28" and caches
	 * it. When no cipher is available it returns null and caches nothing, so the next call tries
	 * again.
	 */
	public final BiometricPrompt.CryptoObject getCryptoObject() {
		if (cryptoObject == null) {
			CipherTool cipherTool = CipherTool.INSTANCE;
			Cipher cipher = cipherTool.getCipher("api28");
			if (cipher == null) return null;
			cryptoObject = new BiometricPrompt.CryptoObject(cipher);
		}
		return cryptoObject;
	}

	public DialogInterface.OnClickListener buttonListener;

	@Override
	public BiometricPromptCompat.Builder getBuilder() {
		return compatBuilder;
	}

	@Override
	public void authenticate(BiometricPromptCompat.Result result) {
		try {
			LoggerImpl.INSTANCE.log("authenticate():");
			// The old session is cancelled before its signal is replaced, because once the field
			// is overwritten that session could no longer be cancelled.
			if(cancellationSignal != null && !cancellationSignal.isCanceled())
				cancelAuthenticate();

			cancellationSignal = new CancellationSignal();
			callback = result;
			BiometricPrompt.AuthenticationCallback
					authenticationCallback = new BiometricPrompt.AuthenticationCallback() {
						@Override
						public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
							LoggerImpl.INSTANCE.log("onAuthenticationHelp: " + CodeToString.getHelpCode(helpCode) + " " + helpString);
						}

						@Override
						public void onAuthenticationFailed() {
							LoggerImpl.INSTANCE.log("onAuthenticationFailed");
							//не делать cancelAuthenticate - возможно несколько раз сюда попадать
						}

						@Override
						public void onAuthenticationError(final int errorCode, final CharSequence errString) {
							LoggerImpl.INSTANCE.log("onAuthenticationError: " + CodeToString.getErrorCode(errorCode) + " " + errString);
							// Moves the outcome onto the main thread before any callback runs.
							handler.post(new Runnable() {
								@Override
								public void run() {
									AuthenticationFailureReason authenticationFailureReason = AuthenticationFailureReason.UNKNOWN;
									// Codes not listed keep UNKNOWN. For example,
									// BIOMETRIC_ERROR_LOCKOUT becomes LOCKED_OUT, reaches the
									// default branch below, cancels, and calls
									// onFailed(LOCKED_OUT).
									switch (errorCode) {
										case BiometricPrompt.BIOMETRIC_ERROR_HW_UNAVAILABLE:
											authenticationFailureReason = AuthenticationFailureReason.HARDWARE_UNAVAILABLE;
											break;
										case BiometricPrompt.BIOMETRIC_ERROR_UNABLE_TO_PROCESS:
											authenticationFailureReason = AuthenticationFailureReason.SENSOR_FAILED;
											break;
										case BiometricPrompt.BIOMETRIC_ERROR_TIMEOUT:
											authenticationFailureReason = AuthenticationFailureReason.TIMEOUT;
											break;
										case BiometricPrompt.BIOMETRIC_ERROR_NO_SPACE:
											authenticationFailureReason = AuthenticationFailureReason.SENSOR_FAILED;
											break;
										// This code is raised when the session is cancelled
										// through its signal, as cancelAuthenticate does, so
										// nothing is reported.
										case BiometricPrompt.BIOMETRIC_ERROR_CANCELED:
											return;
										case BiometricPrompt.BIOMETRIC_ERROR_LOCKOUT:
											authenticationFailureReason = AuthenticationFailureReason.LOCKED_OUT;
											break;
										case BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED:
											// A user cancel reports onCanceled and never onFailed.
											if (callback != null) {
												callback.onCanceled();
											}
											cancelAuthenticate();
											return;
									}

									// The platform prompt ends its session on these errors, so
									// TIMEOUT and SENSOR_FAILED, like every other reason including
									// unmapped codes, cancel and report onFailed.
									switch (authenticationFailureReason) {
										case TIMEOUT:
										case SENSOR_FAILED:
										default:
											cancelAuthenticate();
											if (callback != null)
												callback.onFailed(authenticationFailureReason);
											break;
									}
								}
							});
						}

						@Override
						public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
							LoggerImpl.INSTANCE.log("onAuthenticationSucceeded:");
							handler.post(new Runnable() {
								@Override
								public void run() {
									// The signal is cleared before onSucceeded runs, so an
									// authenticate started from inside that callback finds no live
									// session to cancel.
									cancelAuthenticate();
									if (callback != null)
										callback.onSucceeded();
								}
							});
						}
					};

			// Each check throws into the catch below, which reports onFailed(UNKNOWN) instead of
			// starting the prompt. The second getCryptoObject call in the authenticate call
			// returns the cached object.
			if(getCryptoObject() == null) {
				throw new IllegalArgumentException("CryptoObject cann't be null");
			}
			if((android.os.CancellationSignal) cancellationSignal.getCancellationSignalObject() == null) {
				throw new IllegalArgumentException("CancellationSignal cann't be null");
			}
			if(ExecutorHelper.INSTANCE.getExecutor() == null) {
				throw new IllegalArgumentException("Executor cann't be null");
			}
			if(ExecutorHelper.INSTANCE.getHandler() == null) {
				throw new IllegalArgumentException("Handler cann't be null");
			}
			if(callback == null) {
				throw new IllegalArgumentException("AuthCallback cann't be null");
			}

			biometricPrompt.authenticate(
					getCryptoObject(),
					(android.os.CancellationSignal) cancellationSignal.getCancellationSignalObject(),
					ExecutorHelper.INSTANCE.getExecutor(),
					authenticationCallback);

		}
		catch (Throwable th) {
			// Any Throwable, including one from the platform authenticate call, ends here.
			LoggerImpl.INSTANCE.logException(th);
			if (callback != null)
				callback.onFailed(AuthenticationFailureReason.UNKNOWN);
		}
	}

	@Override
	public boolean cancelAuthenticateBecauseOnPause() {
		// After cancelling, the method returns true.
		cancelAuthenticate();
		return true;
	}

	@Override
	public boolean isNightMode() {
		// Masking uiMode with UI_MODE_NIGHT_MASK keeps only the night bits, so other uiMode flags
		// do not affect the comparison.
		int currentNightMode = compatBuilder.context.getResources().getConfiguration().uiMode
				& Configuration.UI_MODE_NIGHT_MASK;
		return currentNightMode == Configuration.UI_MODE_NIGHT_YES;
	}

	@Override
	public void cancelAuthenticate() {
		// Repeated calls do nothing, because the field is null after the first cancel.
		if (cancellationSignal != null && !cancellationSignal.isCanceled()) {
			cancellationSignal.cancel();
			cancellationSignal = null;
		}
	}

	@Override
	public void finalize() throws Throwable {
		// Cancels any live session when the object is finalized.
		cancelAuthenticate();
		super.finalize();
	}
}
