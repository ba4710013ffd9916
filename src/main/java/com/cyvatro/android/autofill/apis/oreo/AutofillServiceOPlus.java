/*
 * An Android autofill service that hands each fill and save request to a shared thread pool as an
 * AutofillTask, which carries the app manager's lock generation at request time. Its collaborators
 * are injected in onCreate, and onDestroy frees the autolock. Fill answers go out through
 * deliverFillResponse or processFillRequest. Each of these calls the FillCallback only while its
 * soft-referenced callback and cancellation signal are still reachable and the signal is not
 * cancelled. Save answers go through finishSaveRequest, where an AtomicBoolean limits each request
 * to one reply.
 */
package com.cyvatro.android.autofill.apis.oreo;

import android.content.IntentSender;
import android.os.CancellationSignal;
import android.os.SystemClock;
import android.service.autofill.AutofillService;
import android.service.autofill.Dataset;
import android.service.autofill.FillCallback;
import android.service.autofill.FillRequest;
import android.service.autofill.FillResponse;
import android.service.autofill.SaveCallback;
import android.service.autofill.SaveRequest;
import android.view.autofill.AutofillId;
import android.widget.RemoteViews;

import com.cyvatro.android.autofill.AutofillData;
import com.cyvatro.android.autofill.AutofillManager;
import com.cyvatro.android.autofill.AutofillPopupCoordinator;
import com.cyvatro.android.autofill.apis.a11y.AutofillServiceA11y;
import com.cyvatro.android.autofill.apptools.PkgInfoManager;
import com.cyvatro.android.autofill.legacy.AutofillAPICompetitiveManager;
import com.cyvatro.android.autofill.logging.AutofillLogJsonHolder;
import com.cyvatro.android.autofill.windowtree.model.WindowStructure;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.logging.SpLog;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import com.cyvatro.android.di.DaggerAppComponent.AppComponentImpl;
import unnamed.AutofillNodeCollector;
import unnamed.AutofillTask;
import unnamed.AutofillUtils;
import unnamed.FabManager;
import unnamed.Injector;
import unnamed.LayoutIds2;
import unnamed.SourceUtils;
import unnamed.StringResourceIds;

/**
 * Autofill service. Handles fill and save requests in the background.
 *
 * For additional information refer to {@link AutofillService}.
 */
public class AutofillServiceOPlus extends AutofillService {
	/**
	 * One cached pool is shared by all instances: idle threads are reused, and new ones are
	 * created when a burst of requests arrives.
	 */
	public static final ExecutorService executor = Executors.newCachedThreadPool();
	public AutofillManager controller;
	public PkgInfoManager packageInfoResolver;
	public AutofillAPICompetitiveManager dataStore;
	public AutofillData sessionHelper;
	public SpAppManager appManager;
	public FabManager serviceHelper;

	//region AutofillService Overrides
	@Override
	public final void onConnected() {
		SpLog.logInfo("AutofillServiceOreoPlus: onConnected()");
		AutofillManager controller = this.controller;
		// The controller is read into a local before posting, and preInitForBottlenecks runs on
		// the main thread with this service.
		SourceUtils.runOnMainThread(() -> controller.preInitForBottlenecks(this));
	}

	@Override
	public final void onDisconnected() {
		SpLog.logInfo("AutofillServiceOreoPlus: onDisconnected()");
	}


	@Override
	public final void onFillRequest(final FillRequest request, final CancellationSignal cancelSignal, final FillCallback callback) {
		SpLog.logDebug("AutofillServiceOreoPlus: onFillRequest() - starting in background...");
		// The lock generation read now is passed to the task together with the request.
		long elapsedRealtime = this.appManager.getLockGeneration();
		AutofillTask fillReqTask = new AutofillTask(this, request, cancelSignal, callback, elapsedRealtime);
		AutofillServiceOPlus.executor.execute(fillReqTask);
	}

	@Override
	public final void onSaveRequest(final SaveRequest request, final SaveCallback callback) {
		SpLog.logDebug("AutofillServiceOreoPlus: Save request - starting in background...");

		long elapsedRealtime = this.appManager.getLockGeneration();
		AtomicBoolean atomicBoolean = new AtomicBoolean();

		try{
			// If the pool rejects the task with a RuntimeException, the save is answered as failed
			// right here with that exception.
			AutofillServiceOPlus.executor.execute(new AutofillTask(this, request, callback, elapsedRealtime, atomicBoolean));
		}
		catch(RuntimeException runtimeException){
			this.finishSaveRequest(callback, atomicBoolean, runtimeException);
		}
	}
	//endregion

	/**
	 * Used when {@link #onSaveRequest(SaveRequest, SaveCallback)} is finished. Provide results
	 * from {@link #executor} to callback.
	 *
	 * @param e Exception which might be thrown during save request executed in background thread.
	 */
	public final void finishSaveRequest(SaveCallback saveCallback, AtomicBoolean atomicBoolean, Exception e) {
		// Only the first call flips the flag from false to true and replies. A later call for the
		// same request, for example after the task has already replied, returns without touching
		// the callback.
		if(!atomicBoolean.compareAndSet(false,true));
		else if (e == null) {
			SpLog.logDebug("AutofillServiceOreoPlus: Save request - successfully finished");
			saveCallback.onSuccess();
		} else {
			SpLog.logException(e);
			// On failure the callback gets the could_not_save_login string as its message.
			saveCallback.onFailure(this.getString(StringResourceIds.could_not_save_login));
		}
	}

	public static void deliverFillResponse(SoftReference<FillCallback> fillCallbackRef, SoftReference<CancellationSignal> cancellationSignalRef, FillResponse response, String packageName) {
		CancellationSignal cancellationSignal = cancellationSignalRef.get();

		FillCallback callback = fillCallbackRef.get();
		// A cleared soft reference or a cancelled signal drops the reply, while a null response
		// still reaches onSuccess.
		if(cancellationSignal!=null&&!cancellationSignal.isCanceled()){
			if(callback!=null){
				if(response!=null){
					String pkg = AutofillPopupCoordinator.normalizePkg(packageName);
					if(pkg!=null){
						// The Oreo request time is updated under the coordinator's LOCK, and only when the
						// package name normalizes to a non-null key.
						synchronized(AutofillPopupCoordinator.LOCK){
							AutofillPopupCoordinator.getOrCreateLocked(pkg).oreoRequestedAtUptimeMs = SystemClock.uptimeMillis();
						}
					}

					// Only a non-null response sets the trigger to TRUE, and A11yUiActivity sets
					// it back to FALSE in its onCreate.
					AutofillServiceA11y.primaryTrigger.accept(Boolean.TRUE);
				}
				callback.onSuccess(response);
			}
		}
	}

	/**
	 * Elapsed realtime when onCreate ran.
	 */
	public long creationTimeMillis;

	public final void processFillRequest(WindowStructure windowStructure, SoftReference<FillCallback> fillCallbackRef, SoftReference<CancellationSignal> cancellationSignalRef) {
		ArrayList<AutofillId> matchingViews = new ArrayList<>();
		if(windowStructure!=null){
			// The ids of each top-level node are gathered into matchingViews, and collectViewIds
			// then derives the list used below.
			for(Object node : windowStructure.getNodesList()){
				AutofillNodeCollector.collectIds(node,matchingViews);
			}
		}
		String packageName = this.getPackageName();
		List<AutofillId> autofillIds = AutofillUtils.collectViewIds(matchingViews);
		// When no ids are found, the ids are rebuilt from the log holder's recorded assist
		// structure, which only has an effect when logging is enabled.
		boolean usingFallback = autofillIds.isEmpty();
		FillResponse response = null;
		if(usingFallback){
			// The LinkedHashSet puts the focused id first and drops duplicates: a focused A with
			// recorded [B, A] gives [A, B].
			Set<AutofillId> fallback = new LinkedHashSet<>();
			try{
				Object primaryId;
				if(!SpLog.enabled){
					primaryId = null;
				}
				else {
					synchronized(AutofillLogJsonHolder.LOCK){
						primaryId = AutofillLogJsonHolder.assistStructureFocusedAutofillId;
					}
				}
				if(primaryId instanceof AutofillId){
					fallback.add((AutofillId)primaryId);
				}
			}
			catch(Throwable ignore){
			}

			try{
				List<Object> candidates;
				if(!SpLog.enabled){
					candidates = new ArrayList<>();
				}
				else {
					synchronized(AutofillLogJsonHolder.LOCK){
						if(AutofillLogJsonHolder.assistStructureAutofillIds!=null){
							// The list is copied under the lock so the loop below runs without
							// holding it.
							candidates = new ArrayList<Object>(AutofillLogJsonHolder.assistStructureAutofillIds);
						}
						else {
							candidates = new ArrayList<>();
						}
					}
				}
				for(Object candidate : candidates) {
					if(candidate instanceof AutofillId){
						fallback.add((AutofillId)candidate);
					}
				}
			}
			catch(Throwable ignore){
			}

			autofillIds = new ArrayList<>(fallback);
		}
		if(!autofillIds.isEmpty()){
			FillResponse.Builder responseBuilder = new FillResponse.Builder();
			boolean hasDatasets = false;

			RemoteViews emptyView;
			Dataset.Builder emptyBuilder;

			// In fallback mode no authenticated datasets are added, so without logging the
			// response stays null.
			if(!usingFallback){
				for(AutofillId autofillId : autofillIds){
					// Each id gets its own dataset with an empty presentation, a null value, and
					// authentication through OreoUnlockActivity's warning intent.
					emptyView = new RemoteViews(packageName, LayoutIds2.autofill_empty_view);
					emptyBuilder = new Dataset.Builder();
					emptyBuilder.setValue(autofillId, null, emptyView);
					IntentSender authIntentSender = OreoUnlockActivity.createWarningIntent(this, packageName, null, false,-1L);
					emptyBuilder.setAuthentication(authIntentSender);
					Dataset dataset = emptyBuilder.build();
					responseBuilder.addDataset(dataset);
					hasDatasets = true;
				}
			}

			if(SpLog.enabled && AutofillLogJsonHolder.hasLog()){
				// One share-log dataset is added per id, each with its own PendingIntent from
				// createShareLogIntentSender.
				for(AutofillId ignored : autofillIds){
					String label = this.getString(StringResourceIds.autofill_api_share_autofill_log);
					IntentSender intentSender = AutofillLogShareActivity.createShareLogIntentSender(this);
					Dataset logDataset = AutofillUtils.makeAutofillDataset(label, packageName, ignored, null, intentSender);
					responseBuilder.addDataset(logDataset);
					hasDatasets = true;
				}
			}

			// FillResponse.Builder.build throws when nothing was added, so the response is built
			// only when a dataset exists and otherwise stays null.
			if(hasDatasets){
				FillResponse.Builder builder = responseBuilder;
				response = builder.build();
			}
		}

		CancellationSignal cancellationSignal = cancellationSignalRef.get();
		FillCallback callback = fillCallbackRef.get();

		// Unlike deliverFillResponse, this updates no coordinator timestamp and leaves the trigger
		// unchanged.
		if (cancellationSignal != null && !cancellationSignal.isCanceled() && callback != null) {
			callback.onSuccess(response);
		}
	}

	@Override
	public final void onCreate() {
		super.onCreate();

		// Elapsed realtime is used rather than wall-clock time, so changes to the device clock do
		// not affect this value.
		this.creationTimeMillis = SystemClock.elapsedRealtime();

		AppComponentImpl appComponent = Injector.from(this);
		this.dataStore = (AutofillAPICompetitiveManager) appComponent.autofillAPICompetitiveManagerProvider.get();
		this.sessionHelper = (AutofillData) appComponent.autofillDataProvider.get();
		this.controller = (AutofillManager) appComponent.autofillManagerProvider.get();
		this.packageInfoResolver = appComponent.pkgInfoManager();
		this.appManager = appComponent.spAppManagerProvider.get();
		this.serviceHelper = appComponent.fabManagerProvider.get();

		SpLog.logInfo("AutofillServiceOreoPlus: onCreate()");
	}

	@Override
	public final void onDestroy() {
		SpLog.logInfo("AutofillServiceOreoPlus: onDestroy()");
		this.appManager.getSpAutolock().freeAutolock();
		super.onDestroy();
	}
}
