/*
 * Runs one autofill request for the service: a fill request (kind 0) or a save request (kind 1),
 * depending on which constructor built the task. The fill path sends an empty response when the
 * action button is showing, when the request comes from one fixed package, when parsing finds no
 * nodes, when no account database file exists, or when anything throws. While the app is locked
 * and the service is under ten seconds old, it first tries a lightweight unlock response.
 * Otherwise it parses the last fill context into a WindowStructure and passes it to the data store
 * with a FillResponseCallback. The save path parses the structure the same way and passes it to
 * the data store with an AutofillSaveTask.
 */
package unnamed;

import android.app.assist.AssistStructure;
import android.os.CancellationSignal;
import android.os.Parcelable;
import android.os.SystemClock;
import android.service.autofill.FillCallback;
import android.service.autofill.FillContext;
import android.service.autofill.FillRequest;
import android.service.autofill.FillResponse;
import android.service.autofill.SaveCallback;
import android.service.autofill.SaveRequest;
import android.util.Log;

import com.cyvatro.android.autofill.apis.oreo.AssistStructureWindowStructureParser;
import com.cyvatro.android.autofill.apis.oreo.AutofillServiceOPlus;
import com.cyvatro.android.autofill.apptools.PkgInfo;
import com.cyvatro.android.autofill.legacy.AutofillAPICompetitiveManager;
import com.cyvatro.android.autofill.logging.AutofillLogJsonHolder;
import com.cyvatro.android.autofill.windowtree.ForcedAutofillHolder;
import com.cyvatro.android.autofill.windowtree.model.WindowStructure;
import com.cyvatro.android.logging.SpLog;

import java.lang.ref.SoftReference;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public final class AutofillTask implements Runnable {

    /**
     * 0 means fill and 1 means save; run treats every value other than 0 as a save.
     */
    public final int kind;
    public final AutofillServiceOPlus service;
    /**
     * This field and the next two are loosely typed because their meaning depends on kind. For a
     * fill they hold the FillRequest, the CancellationSignal and the FillCallback; for a save they
     * hold the SaveRequest, the SaveCallback and the AtomicBoolean later used as finishedFlag.
     */
    public final Parcelable request;
    public final Object callback;
    public final Object extra;
    /**
     * Supplied by the creator and passed unchanged to the FillResponseCallback or the
     * AutofillSaveTask.
     */
    public final long startTime;

    /**
     * Fill constructor: the parameter named callback is the CancellationSignal, and the one named
     * extra is the FillCallback.
     */
    public AutofillTask(AutofillServiceOPlus service,
                        FillRequest request,
                        CancellationSignal callback,
                        FillCallback extra,
                        long startTime) {

        this.kind = 0;
        this.service = service;
        this.request = request;
        this.callback = callback;
        this.extra = extra;
        this.startTime = startTime;
    }

    /**
     * Save constructor: here startTime comes before the AtomicBoolean, while in the fill
     * constructor the long comes last.
     */
    public AutofillTask(AutofillServiceOPlus service,
                        SaveRequest request,
                        SaveCallback callback,
                        long startTime,
                        AtomicBoolean extra) {

        this.kind = 1;
        this.service = service;
        this.request = request;
        this.callback = callback;
        this.startTime = startTime;
        this.extra = extra;
    }

    @Override
    public final void run() {

        switch (kind) {

            case 0:
                // AutofillServiceOreoPlus: onFillRequestInBackground()
                AutofillServiceOPlus service = this.service;
                FillRequest request = (FillRequest) this.request;
                CancellationSignal cancelSignal = (CancellationSignal) this.callback;
                FillCallback callback = (FillCallback) this.extra;
                long startTime = this.startTime;

                ExecutorService exec = AutofillServiceOPlus.executor;
                SpLog.logDebug("AutofillServiceOreoPlus: onFillRequestInBackground() - started");


                // Every responder below receives these soft references rather than the objects
                // themselves, so the garbage collector may clear them under memory pressure before
                // a response is sent.
                SoftReference softRefCallback = new SoftReference(callback);
                SoftReference softCancelSignal = new SoftReference(cancelSignal);

                try {

                    // Passing a null structure to processFillRequest is the path the log line
                    // labels as sending an empty response.
                    if (service.serviceHelper.isInForeground()) {

                        SpLog.logDebug("AutofillServiceOreoPlus: Send empty response because Action Button is visible");
                        service.processFillRequest(null,
                                softRefCallback, softCancelSignal);
                        return;
                    }

                    long t0 = System.currentTimeMillis();
                    List<FillContext> fillContexts = request.getFillContexts();
                    // The last FillContext holds the structure of the current screen. An empty
                    // list makes get(-1) throw, and the catch below turns that into an empty
                    // response.
                    AssistStructure structure = fillContexts.get(fillContexts.size() - 1).getStructure();
                    // True while no more than 10,000 ms have passed since creationTimeMillis on
                    // the elapsed-realtime clock. For example, created at 5,000 and now 12,000
                    // gives 7,000, so the request is lightweight. This holds only if
                    // creationTimeMillis was read from that same clock.
                    boolean lightWeigthRequest = 10000L >= SystemClock.elapsedRealtime() - service.creationTimeMillis;

                    // Tried only while the app is locked; if no response can be built, the request
                    // continues down the full path below.
                    if (!service.appManager.isUnlocked() && lightWeigthRequest) {

                        SpLog.logDebug("AutofillServiceOreoPlus: Try build lightweight unlock response");
                        FillResponse response = CompatUtils.buildAutofillResponse(service, structure);

                        if (response != null) {
                            SpLog.logDebug("AutofillServiceOreoPlus: Send lightweight unlock response");

                            // The component may be null here, so a null package name can be passed
                            // on. On the full path below, a null component throws instead and ends
                            // in the catch.
                            String packageName =structure.getActivityComponent() != null ?
                                    structure.getActivityComponent().getPackageName() : null;

                            AutofillServiceOPlus.deliverFillResponse(softRefCallback,
                                    softCancelSignal, response, packageName);
                            return;
                        }
                    }

                    PkgInfo pkgRef = service.packageInfoResolver.getPkgInfo(
                            structure.getActivityComponent().getPackageName());
                    // Cancellation of this request is reported through a listener bound to the
                    // resolved package info.
                    cancelSignal.setOnCancelListener(new CancellationListener(pkgRef));
                    int requestFlags = request.getFlags();
                    // Bit 0x2 is FillRequest's compatibility-mode flag and bit 0x1 its
                    // manual-request flag; for example, flags 0x3 set both, and 0x1 sets only
                    // manual.
                    boolean compatibility = (requestFlags & 2) == 2;

                    SpLog.logDebug("AutofillServiceOreoPlus: onFillRequest() - "
                            + pkgRef.toString() + " | "
                            + "CompatibilityMode: "
                            + compatibility + " | "
                            + "Flags: 0x" + Integer.toHexString(requestFlags));

                    boolean manualRequest = false;

                    if ((requestFlags & 1) == 1) {
                        manualRequest = true;
                    }

                    SpLog.logDebug("AutofillServiceOreoPlus: FillRequest flags - "
                            + "ManualRequest: " + manualRequest + " | "
                            + "CompatibilityModeRequest: "
                            + compatibility + " | "
                            + "AllFlags: 0x"
                            + Integer.toHexString(requestFlags));

                    String requestPackageName = pkgRef.getPkgName();
                    // Requests from this one package name get an empty response before any
                    // parsing.
                    String blackListedPkgName = "com.cyvatro.android";

                    if (blackListedPkgName.equals(requestPackageName)) {

                        SpLog.logDebug("AutofillServiceOreoPlus: Send empty response because of app in black list (service)");
                        service.processFillRequest(null,
                                softRefCallback, softCancelSignal);
                        return;
                    }

                    WindowStructure windowStructure;
                    // Starts false and is shared with the FillResponseCallback; nothing else in
                    // this method reads or changes it.
                    AtomicBoolean analysisStarted = new AtomicBoolean(false);

                    // The debug session is opened before parsing so that the parsed structure can
                    // be attached to it below.
                    if (SpLog.enabled) {
                        AutofillLogJsonHolder.startNewSession(pkgRef, requestFlags, compatibility, manualRequest);
                    }

                    windowStructure = AssistStructureWindowStructureParser.parseWindowStructure(pkgRef, structure, compatibility);

                    boolean logEnabled = SpLog.enabled;

                    if (logEnabled && SpLog.enabled) {

                        Object lock = AutofillLogJsonHolder.LOCK;

                        // The debug JSON root is guarded by this shared lock. If no session exists
                        // yet, a blank one is created, and failures while serializing are
                        // swallowed so that debug output cannot stop the request.
                        synchronized (lock) {
                            if (AutofillLogJsonHolder.root == null) {
                                AutofillLogJsonHolder.startNewSession(null, 0, false, false);
                            }

                            JSONObject debugJson = AutofillLogJsonHolder.root;
                            if (debugJson != null) {
                                try {
                                    debugJson.put("WindowStructure", AutofillLogJsonHolder.serializeWindowStructure(windowStructure));
                                } catch (Throwable ignored) {
                                    // debug output is best effort
                                }
                            }
                        }
                    }
                    // Unlike the earlier exits, the empty-structure exit and the no-account exit
                    // pass the parsed structure rather than null.
                    if (windowStructure.getNodesList().isEmpty()) {
                        SpLog.logDebug("AutofillServiceOreoPlus: Send empty response because of empty window structure (service)");
                        service.processFillRequest(windowStructure,
                                softRefCallback, softCancelSignal);
                        return;
                    }
                    if (!service.appManager.spdbFileExists()) {
                        Log.e("SpLog", "AutofillServiceOreoPlus: Send empty response because of app not connected to account (service)");
                        service.processFillRequest(windowStructure,
                                softRefCallback, softCancelSignal);
                        return;
                    }

                    // Milliseconds spent from t0 through lookup and parsing, measured before
                    // analysis starts.
                    long elapsed = System.currentTimeMillis() - t0;
                    String timeMessage = "AutofillServiceOreoPlus: onAutoFillResult.time beforeAnalyze - " + elapsed;
                    SpLog.logDebug(timeMessage);
                    long analysisStartTime = System.currentTimeMillis();
                    AutofillAPICompetitiveManager dataStore = service.dataStore;
                    // The structure is rebuilt from the same nodes and URL with a holder carrying
                    // the manual-request flag. The data store receives this copy, while the
                    // callback keeps the original.
                    ForcedAutofillHolder flagHolder = new ForcedAutofillHolder(manualRequest);
                    WindowStructure windowStructureWithFlag = new WindowStructure(windowStructure.getNodesList(),
                            windowStructure.getUrl(), flagHolder);

                    // The callback receives both timestamps, the shared analysisStarted flag, the
                    // soft references, the compatibility flag and the task's startTime; it is
                    // handed to the data store together with the flagged structure.
                    FillResponseCallback fillResponseCallback = new FillResponseCallback(service, t0, analysisStartTime,
                            analysisStarted, windowStructure, softRefCallback,
                            softCancelSignal, compatibility, startTime);
                    dataStore.processFillRequest(pkgRef, windowStructureWithFlag, fillResponseCallback);
                } catch (Throwable e) {
                    SpLog.logException(e);
                    String errorMessage = "AutofillServiceOreoPlus: Send empty response because of Exception happens (service) - " + e;
                    Log.e("SpLog", errorMessage);
                    service.processFillRequest(null, softRefCallback, softCancelSignal);
                }

                return;

            default:
                // AutofillServiceOreoPlus: Save request
                AutofillServiceOPlus autoservice = this.service;
                // Like the fill path, the save path parses only the last FillContext.
                SaveRequest saveRequest = (SaveRequest) this.request;
                SaveCallback saveCallback = (SaveCallback) this.callback;
                long mStartTime = this.startTime;
                AtomicBoolean finishedFlag = (AtomicBoolean) this.extra;

                ExecutorService executorService = AutofillServiceOPlus.executor;
                SpLog.logDebug("AutofillServiceOreoPlus: Save request - started");

                try {

                    List fillContexts = saveRequest.getFillContexts();
                    FillContext fillContext = (FillContext) fillContexts.get(fillContexts.size() - 1);

                    AssistStructure structure = fillContext.getStructure();

                    PkgInfo pkgRef = autoservice.packageInfoResolver.getPkgInfo(
                            structure.getActivityComponent().getPackageName());

                    // Save requests are always parsed with compatibility mode off, whatever the
                    // request flags say.
                    boolean allAutofilldinfoRequests = false;
                    WindowStructure windowStructure = AssistStructureWindowStructureParser.parseWindowStructure(pkgRef, structure, allAutofilldinfoRequests);

                    AutofillAPICompetitiveManager dataStore = autoservice.dataStore;
                    // The save task carries the callback, the finished flag, the package info and
                    // the start time, and the data store processes the parsed structure with it.
                    AutofillSaveTask autofillSaveTask = new AutofillSaveTask(autoservice, finishedFlag, pkgRef, mStartTime, saveCallback);
                    dataStore.processSaveRequest(pkgRef, windowStructure, autofillSaveTask);
                } catch (Exception e) {
                    autoservice.finishSaveRequest(saveCallback, finishedFlag, e);
                }

        }

    }
}
