package unnamed;

import android.app.assist.AssistStructure;
import android.content.Context;
import android.os.CancellationSignal;
import android.service.autofill.Dataset;
import android.service.autofill.FillCallback;
import android.service.autofill.FillResponse;
import android.view.View;
import android.view.autofill.AutofillId;
import android.view.autofill.AutofillValue;
import android.widget.RemoteViews;

import com.cyvatro.android.autofill.AutofillData;
import com.cyvatro.android.autofill.AutofillRequest;
import com.cyvatro.android.autofill.AutofillType;
import com.cyvatro.android.autofill.HistoryFillEvent;
import com.cyvatro.android.autofill.SpItemAutofill;
import com.cyvatro.android.autofill.apis.a11y.tools.screenfiller.FormFiller;
import com.cyvatro.android.autofill.apis.oreo.AutofillServiceOPlus;
import com.cyvatro.android.autofill.fillData.ElementFillValue;
import com.cyvatro.android.autofill.interfaces.AutofillResponseInterface;
import com.cyvatro.android.autofill.urls.UrlInfo;
import com.cyvatro.android.autofill.windowtree.model.WindowStructure;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.model.SPItem;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Answers the Android autofill request once the engine has analysed the window: with one dataset
 * per vault item that matches, each filling the fields the engine found. A request the engine
 * skips, a vault locked since the request came in, or no matching item falls back to the
 * service's own response for the window (locked entries that ask for the unlock first).
 */
public final class FillResponseCallback implements AutofillResponseInterface {
    public final AutofillServiceOPlus service;
    public final long requestTime;
    public final long analysisStartTime;
    public final AtomicBoolean answered;
    public final WindowStructure windowStructure;
    public final SoftReference<FillCallback> callbackRef;
    public final SoftReference<CancellationSignal> cancellationSignalRef;
    public final boolean compatibilityMode;
    public final long lockGeneration;

    public FillResponseCallback(AutofillServiceOPlus service, long requestTime, long analysisStartTime, AtomicBoolean answered,
            WindowStructure windowStructure, SoftReference<FillCallback> callbackRef, SoftReference<CancellationSignal> cancellationSignalRef,
            boolean compatibilityMode, long lockGeneration) {
        this.service = service;
        this.requestTime = requestTime;
        this.analysisStartTime = analysisStartTime;
        this.answered = answered;
        this.windowStructure = windowStructure;
        this.callbackRef = callbackRef;
        this.cancellationSignalRef = cancellationSignalRef;
        this.compatibilityMode = compatibilityMode;
        this.lockGeneration = lockGeneration;
    }

    @Override
    public HistoryFillEvent getHistoryFillEvent(String url, String browser) {
        return null;
    }

    @Override
    public AutofillType getAutofillType() {
        return AutofillType.OREO_AUTOFILL;
    }

    @Override
    public void onAutoFillResult(AutofillRequest autofillRequest) {
        // The engine answers once per request; a second result is dropped.
        if (!answered.compareAndSet(false, true)) {
            return;
        }
        SpLog.logDebug("AutofillServiceOreoPlus: onAutoFillResult.time analyze - " + (System.currentTimeMillis() - analysisStartTime));
        FillResponse response = null;
        try {
            if (!autofillRequest.getShouldSkipResponse() && service.appManager.isUnlocked()
                    && service.appManager.getLockGeneration() == lockGeneration) {
                response = buildResponse(service, service.sessionHelper, autofillRequest);
            }
        } catch (Throwable e) {
            SpLog.logException(e);
        }
        if (response == null) {
            service.processFillRequest(windowStructure, callbackRef, cancellationSignalRef);
        } else {
            AutofillServiceOPlus.deliverFillResponse(callbackRef, cancellationSignalRef, response,
                    autofillRequest.getRequestHolder().getPkgInfo().getPkgName());
        }
    }

    /** Null when no vault item fills any field of the window. */
    public static FillResponse buildResponse(Context context, AutofillData autofillData, AutofillRequest autofillRequest) {
        List<ElementFillValue> values = autofillData.getValues(autofillRequest);
        UrlInfo urlInfo = autofillRequest.getRequestHolder().getUrl().getUrlInfo();
        // Fields grouped by item, in the order the engine found the items.
        Map<Long, List<ElementFillValue>> byItem = new LinkedHashMap<>();
        Map<Long, SpItemAutofill> items = new LinkedHashMap<>();
        for (ElementFillValue value : values) {
            long id = value.getSpItemAutofill().getId();
            List<ElementFillValue> group = byItem.get(id);
            if (group == null) {
                group = new ArrayList<>();
                byItem.put(id, group);
                items.put(id, value.getSpItemAutofill());
            }
            group.add(value);
        }
        String packageName = context.getPackageName();
        FillResponse.Builder builder = new FillResponse.Builder();
        boolean hasDatasets = false;
        for (Map.Entry<Long, List<ElementFillValue>> entry : byItem.entrySet()) {
            SPItem item = items.get(entry.getKey()).getBaseItem();
            Dataset.Builder dataset = new Dataset.Builder();
            boolean hasValues = false;
            for (ElementFillValue value : entry.getValue()) {
                Object reference = value.getWindowNodeReference().getWindowElementReference();
                String text = FormFiller.getAutofillValue(urlInfo, value);
                if (!(reference instanceof AssistStructure.ViewNode) || text == null) {
                    continue;
                }
                AutofillId autofillId = ((AssistStructure.ViewNode) reference).getAutofillId();
                if (autofillId == null) {
                    continue;
                }
                RemoteViews presentation = new RemoteViews(packageName, LayoutIds2.autofill_list_item_whitelisted);
                presentation.setTextViewText(ViewIds.text, item != null ? item.getName() : "");
                presentation.setViewVisibility(ViewIds.text2, View.GONE);
                presentation.setImageViewResource(ViewIds.imageView, DrawableResources.ic_autofill);
                dataset.setValue(autofillId, AutofillValue.forText(text), presentation);
                hasValues = true;
            }
            if (hasValues) {
                builder.addDataset(dataset.build());
                hasDatasets = true;
            }
        }
        return hasDatasets ? builder.build() : null;
    }
}
