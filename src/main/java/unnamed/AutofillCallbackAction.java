/*
 * Turns the result of an asynchronous lookup into its next step, in one of two modes that the
 * constructor picks through kind. In kind 0 a list of vault matches for an autofill request
 * becomes a FillResponse that is handed to AutofillServiceOPlus.deliverFillResponse. An empty list
 * yields add-login, optional log-sharing, auth and save offers; a non-empty list yields datasets,
 * after which the autolock is either held or freed. In kind 1 an account result, or its absence,
 * decides which screen or flow MyDataActivity opens. The reference fields hold different types per
 * kind, so accept casts them exactly as the matching constructor stored them.
 */
package unnamed;

import com.cyvatro.android.model.SpItemScreenItem;

import com.cyvatro.android.model.acc.AccountBase;
import android.content.Context;
import android.content.ContextWrapper;
import android.service.autofill.Dataset;
import android.service.autofill.FillResponse;
import android.text.TextUtils;
import android.view.autofill.AutofillId;

import com.cyvatro.android.activity.mydata.MyDataActivity;
import com.cyvatro.android.autofill.apis.oreo.AutofillLogShareActivity;
import com.cyvatro.android.autofill.apis.oreo.AutofillServiceOPlus;
import com.cyvatro.android.autofill.apptools.PkgInfo;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.logging.SpLog;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AutofillCallbackAction implements androidx.core.util.Consumer {

    public final ContextWrapper context;
    /**
     * Holds the fill callback as a SoftReference in kind 0, and the requested URL string in kind
     * 1.
     */
    public final Object callbackRef;
    /**
     * Holds the save callback as a SoftReference in kind 0, and an extra string passed on to the
     * sharing and login flows in kind 1.
     */
    public final Object saveCallbackRef;
    /**
     * Holds the FillRequestInfo in kind 0, and the fallback URL in kind 1.
     */
    public final Object request;
    public final boolean allowAutofill;
    /**
     * Set only by the constructors, to 0 or 1; accept treats any value other than 0 as the
     * activity case.
     */
    public final int kind;

    /**
     * Autofill-service mode: result will be a List of matches for this request.
     */
    public AutofillCallbackAction(AutofillServiceOPlus context, SoftReference callbackRef,
                           SoftReference saveCallbackRef, FillRequestInfo request, boolean allowAutofill) {
        this.kind = 0;
        this.context = context;
        this.callbackRef = callbackRef;
        this.saveCallbackRef = saveCallbackRef;
        this.request = request;
        this.allowAutofill = allowAutofill;
    }

    /**
     * Activity mode: the last argument, url, is stored in request and serves as the fallback when
     * the requested URL is empty.
     */
    public AutofillCallbackAction(MyDataActivity context, String callbackRef, String saveCallbackRef,
                           boolean allowAutofill, String url) {
        this.kind = 1;
        this.context = context;
        this.callbackRef = callbackRef;
        this.saveCallbackRef = saveCallbackRef;
        this.allowAutofill = allowAutofill;
        this.request = url;
    }

    @Override
    public final void accept(Object result) {
        switch (this.kind) {
            case 0: {
                AutofillServiceOPlus svc = (AutofillServiceOPlus) this.context;
                SoftReference cb = (SoftReference) this.callbackRef;
                SoftReference sb = (SoftReference) this.saveCallbackRef;
                FillRequestInfo req = (FillRequestInfo) this.request;
                boolean allow = this.allowAutofill;

                // A null result is only tolerated by the logging block below; the isEmpty check
                // that follows dereferences the list.
                List matches = (List) result;

                ExecutorService execSvc = AutofillServiceOPlus.executor;

                // Record the matched values in the debug log; failures here are ignored
                if (SpLog.enabled && SpLog.enabled && matches != null) {
                    Object lock = VisibilityPropagation.lock;
                    synchronized (lock) {
                        if (VisibilityPropagation.log == null) {
                            VisibilityPropagation.startLog(null, 0, false, false);
                        }
                        if (VisibilityPropagation.log != null) {
                            try {
                                JSONArray items = new JSONArray();
                                for (AutofillMatch match : (List<AutofillMatch>) matches) {
                                    if (match == null) {
                                        continue;
                                    }
                                    JSONObject item = new JSONObject();
                                    item.put("Position", match.position);
                                    VaultItem vaultItem = match.item;
                                    item.put("SpItemId", vaultItem != null ? vaultItem.getId() : -1L);
                                    item.put("WindowNode", VisibilityPropagation.windowNodeToJson(match.windowNode));
                                    items.put(item);
                                }
                                JSONObject values = new JSONObject();
                                values.put("Count", matches.size());
                                values.put("Items", items);
                                VisibilityPropagation.log.put("AutofillValues", values);
                            } catch (Throwable ignored) {
                            }
                        }
                    }
                }

                // No matches: the response offers to add a login instead of filling one.
                if (matches.isEmpty()) {
                    String pkg = svc.getPackageName();
                    FillResponse resp = null;
                    ArrayList ids = AutofillUtils.collectViewIds(req.parsedFields);
                    // Without parsed view ids nothing is built and a null response is delivered.
                    if (ids.isEmpty()) {
                        resp = null;
                    } else {
                        FillResponse.Builder builder = new FillResponse.Builder();
                        boolean hasDataset = false;
                        ArrayList aids = AutofillUtils.collectAutofillIds(req);
                        int i = 0;
                        int n = aids.size();
                        // Adds one add-login dataset for each autofill id taken from the request.
                        while (i < n) {
                            AutofillId aid = (AutofillId) aids.get(i);
                            Dataset addLoginDataset = AutofillUtils.makeAddLoginDataset(pkg, aid, svc, req, allow);
                            builder.addDataset(addLoginDataset);
                            hasDataset = true;
                            i = i + 1;
                        }

                        // Log-sharing entries are added only when logging and log sharing are both
                        // on, one per view id, each opening the share-log intent sender.
                        if (SpLog.enabled) {
                            boolean k = VisibilityPropagation.isLogSharingEnabled();
                            if (k) {
                                int j = 0;
                                int m = ids.size();
                                while (j < m) {
                                    AutofillId shareId = (AutofillId) ids.get(j);
                                    String shareLabel = svc.getString(StringResourceIds.autofill_api_share_autofill_log);
                                    Dataset shareDataset = AutofillUtils.makeAutofillDataset(shareLabel, pkg, shareId, req,
                                            AutofillLogShareActivity.createShareLogIntentSender(svc));
                                    builder.addDataset(shareDataset);
                                    hasDataset = true;
                                    j = j + 1;
                                }
                            }
                        }

                        // The builder is built only if something went into it. For example, with
                        // no autofill ids, logging off and auth declined, a true result from
                        // setSaveInfo still produces a save-only response; if all three are false,
                        // null is sent.
                        boolean flag = false;
                        flag = flag | hasDataset;

                        boolean authResult = AutofillUtils.addIgnoredFieldAuth(builder, req, svc, hasDataset);
                        flag |= authResult;

                        // Save info is attached for the collected view ids, tagged with the
                        // request origin's domain string.
                        boolean saveResult = AutofillUtils.setSaveInfo(builder, ids, pkg, req.origin.domain.asString(), req);
                        flag |= saveResult;

                        if (flag) {
                            resp = builder.build();
                        } else {
                            String msg = "Helper.makeGetAllResponse: returning null (no datasets/save/auth/clientState)";
                            SpLog.logDebug(msg);
                            resp = null;
                        }
                    }

                    StringBuilder sb2 = new StringBuilder();
                    String suffix = "";
                    if (resp == null) {
                        suffix = " (null/no content)";
                    }
                    sb2.append("AutofillServiceOreoPlus: Send getAll response");
                    sb2.append(suffix);
                    String logMsg = sb2.toString();
                    SpLog.logDebug(logMsg);

                    PkgInfo urlRef = req.origin.manifestRef;
                    // Both callback references go along with the response, plus the manifest value
                    // or null when the origin has none.
                    AutofillServiceOPlus.deliverFillResponse(cb, sb, resp, urlRef != null ? urlRef.value : null);
                } else {
                    // Matches found: they become fill datasets wrapped in a full response.
                    Context appCtx = svc.getApplicationContext();
                    String pkg = appCtx.getPackageName();

                    boolean temporaryDisableStorage = req.holdAutolock;
                    // The holdAutolock flag is passed into dataset creation so that filling can
                    // keep storage unlocked for this request.
                    FillResponse fillResp = AutofillUtils.makeFillResponse(pkg, req, svc,
                            AutofillUtils.makeFillDatasets(pkg, req, matches, temporaryDisableStorage, false), allow);

                    String dstLog = "AutofillServiceOreoPlus: Send dataset response";
                    SpLog.logDebug(dstLog);

                    PkgInfo urlRef = req.origin.manifestRef;
                    AutofillServiceOPlus.deliverFillResponse(cb, sb, fillResp, urlRef != null ? urlRef.value : null);

                    // Runs after delivery: holding keeps autolock disabled for 20 seconds;
                    // otherwise the autolock is released right away.
                    boolean autolockTemp = req.holdAutolock;
                    if (autolockTemp) {
                        SpAppManager spAppManager = svc.appManager;
                        spAppManager.getSpAutolock().setAutolockTemporarilyDisabledSecs(20);
                    } else {
                        SpAppManager spAppManager = svc.appManager;
                        spAppManager.getSpAutolock().freeAutolock();
                    }
                }
                return;
            }
            default: {
                MyDataActivity activity = (MyDataActivity) this.context;
                String requestedUrl = (String) this.callbackRef;
                String extraValue = (String) this.saveCallbackRef;
                boolean allow = this.allowAutofill;
                String defaultUrl = (String) this.request;

                // In this mode the result is an account, or null when none was found.
                AccountBase secureEntry = (AccountBase) result;
                AtomicBoolean pending = MyDataActivity.unlockPending;

                // A found account opens its item screen at once, and no URL flow starts.
                if (secureEntry != null) {
                    SpItemScreenItem unlockState = new SpItemScreenItem(secureEntry, true, -1L, true);
                    activity.showScreen(unlockState);
                } else {
                    boolean isEmpty = allow;
                    // The sharing flow runs when allowAutofill is set or a URL was requested. For
                    // example, with allowAutofill true and an empty requested URL, targetUrl falls
                    // back to defaultUrl.
                    if (isEmpty || !TextUtils.isEmpty(requestedUrl)) {
                        String targetUrl = requestedUrl;
                        if (TextUtils.isEmpty(requestedUrl)) {
                            targetUrl = defaultUrl;
                        }
                        boolean showScreenParam = true;
                        activity.startSharingFlow(targetUrl, extraValue, showScreenParam);
                    } else {
                        // Otherwise a vault operation runs with a URL action and a login action,
                        // both built for the fallback URL.
                        MyDataUrlAction failAction = new MyDataUrlAction(activity, defaultUrl, 1);
                        MyDataLoginAction successAction = new MyDataLoginAction(activity, defaultUrl, extraValue, true, 1);
                        activity.executeVaultOperation(failAction, successAction);
                    }
                }
                return;
            }
        }
    }
}
