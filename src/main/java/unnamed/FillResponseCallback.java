/*
 * Turns the engine's analysis of an autofill request into the FillResponse sent back to the
 * Android framework. The service starts the analysis and hands in this callback, together with
 * soft references to the framework callback and cancellation signal and the lock generation read
 * at request time. onAutoFillResult accepts only the first result, builds a response through the
 * static helpers when the vault is still unlocked in that same generation, and otherwise lets the
 * service answer for the window. The helpers add the item datasets, save info, add-login entries
 * and the ignore-field action to one builder, which they share.
 */
package unnamed;

import android.app.assist.AssistStructure;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.CancellationSignal;
import android.service.autofill.Dataset;
import android.service.autofill.FillCallback;
import android.service.autofill.FillResponse;
import android.service.autofill.SaveInfo;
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
import com.cyvatro.android.autofill.apis.a11y.tools.history.FirstStepHistory;
import com.cyvatro.android.autofill.apis.oreo.AutofillServiceOPlus;
import com.cyvatro.android.autofill.apis.oreo.IgnoredFieldAuthActivity;
import com.cyvatro.android.autofill.apis.oreo.OreoUnlockActivity;
import com.cyvatro.android.autofill.fillData.ElementFillValue;
import com.cyvatro.android.autofill.interfaces.AutofillResponseInterface;
import com.cyvatro.android.autofill.legacy.FormType;
import com.cyvatro.android.autofill.legacy.InputNodes;
import com.cyvatro.android.autofill.urls.UrlInfo;
import com.cyvatro.android.autofill.windowtree.InputMode;
import com.cyvatro.android.autofill.windowtree.model.WindowNode;
import com.cyvatro.android.autofill.windowtree.model.WindowNodeElement;
import com.cyvatro.android.autofill.windowtree.model.WindowStructure;
import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.model.SPItem;

import com.selvalix.spdb.iface.constants.IdentityRole;
import java.lang.ref.SoftReference;
import java.security.SecureRandom;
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
    /**
     * Shared with the code that created this callback; whichever answer sets it first is the only
     * one sent.
     */
    public final AtomicBoolean answered;
    public final WindowStructure windowStructure;
    public final SoftReference<FillCallback> callbackRef;
    public final SoftReference<CancellationSignal> cancellationSignalRef;
    public final boolean compatibilityMode;
    /**
     * Lock generation read when the request arrived; onAutoFillResult compares it with the current
     * one before any vault data goes out.
     */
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
        // Logs the time from the start of the analysis to this result.
        SpLog.logDebug("AutofillServiceOreoPlus: onAutoFillResult.time analyze - " + (System.currentTimeMillis() - analysisStartTime));
        FillResponse response = null;
        // Any throwable from building the response is logged and treated like no response, so the
        // framework still gets the fallback answer below.
        try {
            if (!autofillRequest.getShouldSkipResponse() && service.appManager.isUnlocked()
                    && service.appManager.getLockGeneration() == lockGeneration) {
                response = buildResponse(service, service.sessionHelper, autofillRequest);
            }
        } catch (Throwable e) {
            SpLog.logException(e);
        }
        if (response == null) {
            // The fallback also covers a skipped request and a vault locked since the request,
            // because response stays null in both cases.
            service.processFillRequest(windowStructure, callbackRef, cancellationSignalRef);
        } else {
            AutofillServiceOPlus.deliverFillResponse(callbackRef, cancellationSignalRef, response,
                    autofillRequest.getRequestHolder().getPkgInfo().getPkgName());
        }
    }

    /**
     * Null when no vault item fills any field of the window and nothing else is offered: saving
     * what is typed (save info), adding a new login from a login field, and, when no item
     * matched, ignoring the focused field.
     */
    public static FillResponse buildResponse(Context context, AutofillData autofillData, AutofillRequest autofillRequest) {
        // Each value ties one window field to the vault item that fills it.
        List<ElementFillValue> values = autofillData.getValues(autofillRequest);
        UrlInfo urlInfo = autofillRequest.getRequestHolder().getUrl().getUrlInfo();
        // Fields grouped by item, in the order the engine found the items.
        Map<Long, List<ElementFillValue>> byItem = new LinkedHashMap<>();
        Map<Long, SpItemAutofill> items = new LinkedHashMap<>();
        // Example: values A (item 5), B (item 7), C (item 5) give byItem {5: [A, C], 7: [B]}, so
        // there are two datasets and item 5's comes first.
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
            // getBaseItem may be null; the row label then falls back to an empty name.
            SPItem item = items.get(entry.getKey()).getBaseItem();
            Dataset.Builder dataset = new Dataset.Builder();
            boolean hasValues = false;
            for (ElementFillValue value : entry.getValue()) {
                Object reference = value.getWindowNodeReference().getWindowElementReference();
                String text = FormFiller.getAutofillValue(urlInfo, value);
                // Fields that are not a ViewNode, or that have no text to fill for this URL, are
                // left out of the dataset.
                if (!(reference instanceof AssistStructure.ViewNode) || text == null) {
                    continue;
                }
                AutofillId autofillId = ((AssistStructure.ViewNode) reference).getAutofillId();
                if (autofillId == null) {
                    continue;
                }
                // Every field in the dataset gets the same row layout, showing the item name with
                // the second text line hidden.
                RemoteViews presentation = new RemoteViews(packageName, LayoutIds2.autofill_list_item_whitelisted);
                presentation.setTextViewText(ViewIds.text, item != null ? item.getName() : "");
                presentation.setViewVisibility(ViewIds.text2, View.GONE);
                presentation.setImageViewResource(ViewIds.imageView, DrawableResources.ic_autofill);
                dataset.setValue(autofillId, AutofillValue.forText(text), presentation);
                hasValues = true;
            }
            // An item whose fields were all skipped adds no dataset, since Dataset.Builder.build
            // rejects a dataset with no values.
            if (hasValues) {
                builder.addDataset(dataset.build());
                hasDatasets = true;
            }
        }
        String pkgName = autofillRequest.getRequestHolder().getPkgInfo().getPkgName();
        ArrayList<AutofillId> fieldIds = new ArrayList<>();
        ArrayList<AutofillId> loginIds = new ArrayList<>();
        // getFillValues lists the fields the engine found; only those with an AutofillId count for
        // saving and adding a login.
        for (WindowNode node : autofillRequest.getFillValues()) {
            AutofillId autofillId = autofillIdOf(node);
            if (autofillId != null) {
                fieldIds.add(autofillId);
                // Email-mode and password-mode fields, and fields whose identity role is EMAIL,
                // each get their own add-login entry.
                if (node.getInputMode() == InputMode.MODE_EMAIL || node.getInputMode() == InputMode.MODE_PASSWORD
                        || node.getIdentityRole() == IdentityRole.EMAIL) {
                    loginIds.add(autofillId);
                }
            }
        }
        // The first-step login is looked up by the requesting package and the main URL; only its
        // presence matters here.
        boolean offers = setSaveInfo(builder, fieldIds, autofillRequest.getFormType(),
                FirstStepHistory.getLogin(pkgName, urlInfo.getMainUrl()) != null);
        for (AutofillId autofillId : loginIds) {
            builder.addDataset(createAddLoginDataset(context, pkgName, autofillId));
            offers = true;
        }
        // The ignore-field action is offered only when no item filled anything; the offers so far
        // decide whether it becomes a dataset or the response's authentication.
        if (!hasDatasets) {
            offers |= addIgnoreFieldAction(builder, context, pkgName, autofillRequest, offers);
        }
        // FillResponse.Builder.build refuses a response with no dataset, save info or
        // authentication, so null is returned in that case.
        return hasDatasets || offers ? builder.build() : null;
    }

    /**
     * Null when the node comes from a source other than an assist ViewNode or has no AutofillId.
     */
    public static AutofillId autofillIdOf(WindowNode node) {
        Object reference = node.getWindowElementReference();
        return reference instanceof AssistStructure.ViewNode ? ((AssistStructure.ViewNode) reference).getAutofillId() : null;
    }

    /**
     * Password and username save, done when all the fields are gone. Two fields give
     * login and password; the one field of a first login step is saved with the delay flag;
     * one field elsewhere is a password, saved only when the first step's login is known.
     */
    public static boolean setSaveInfo(FillResponse.Builder builder, ArrayList<AutofillId> ids, FormType formType, boolean hasFirstStepLogin) {
        // Sizes 0 and 3 or more match no case and leave save info unset, returning false.
        AutofillId[] fields = ids.toArray(new AutofillId[0]);
        if (ids.size() == 2) {
            // Example: ids [user, pass] asks to save both username and password from those two
            // fields.
            builder.setSaveInfo(new SaveInfo.Builder(SaveInfo.SAVE_DATA_TYPE_PASSWORD | SaveInfo.SAVE_DATA_TYPE_USERNAME, fields).setFlags(SaveInfo.FLAG_SAVE_ON_ALL_VIEWS_INVISIBLE).build());
        } else if (ids.size() == 1 && formType == FormType.ACCOUNT_LOGIN_1_STEP) {
            // FLAG_DELAY_SAVE tells the framework to hold this partial save so a later screen's
            // save can complete it.
            builder.setSaveInfo(new SaveInfo.Builder(SaveInfo.SAVE_DATA_TYPE_PASSWORD | SaveInfo.SAVE_DATA_TYPE_USERNAME, fields).setFlags(SaveInfo.FLAG_SAVE_ON_ALL_VIEWS_INVISIBLE | SaveInfo.FLAG_DELAY_SAVE).build());
        } else if (ids.size() == 1 && hasFirstStepLogin) {
            // Without a known first-step login, a lone field on a form that is not a first login
            // step gets no save info.
            builder.setSaveInfo(new SaveInfo.Builder(SaveInfo.SAVE_DATA_TYPE_PASSWORD, fields).setFlags(SaveInfo.FLAG_SAVE_ON_ALL_VIEWS_INVISIBLE).build());
        } else {
            return false;
        }
        return true;
    }

    /** "Add a new login": OreoUnlockActivity opens the new login for the requesting app. */
    public static Dataset createAddLoginDataset(Context context, String pkgName, AutofillId autofillId) {
        Intent intent = new Intent(context, OreoUnlockActivity.class);
        intent.setAction("com.cyvatro.android.autofill.apis.ADDLOGIN_ACTION");
        intent.putExtra("pkg_verify", pkgName);
        intent.putExtra("historyLoginId", "-1");
        // A random request code keeps each PendingIntent separate, so FLAG_UPDATE_CURRENT does not
        // overwrite the extras of one still pending. FLAG_MUTABLE lets the framework add its
        // autofill extras when it launches the intent.
        IntentSender sender = PendingIntent.getActivity(context, new SecureRandom().nextInt(Integer.MAX_VALUE), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE).getIntentSender();
        RemoteViews presentation = NodeKey.createRemoteViews(DrawableResources.ic_autofill, context.getPackageName(),
                context.getString(StringResourceIds.autofill_api_add_new_login));
        // A null value fills nothing; choosing the entry runs the authentication intent.
        return new Dataset.Builder().setValue(autofillId, null, presentation).setAuthentication(sender).build();
    }

    /**
     * "Ignore this field" on the focused field (looked for in the filled fields, then in the whole
     * window) unless it is ignored already: IgnoredFieldAuthActivity marks it. With other offers in
     * the response it is one more dataset, else the response's own authentication.
     */
    public static boolean addIgnoreFieldAction(FillResponse.Builder builder, Context context, String pkgName,
            AutofillRequest autofillRequest, boolean asDataset) {
        WindowNodeElement focused = findFocused(autofillRequest.getFillValues());
        if (focused == null) {
            // If no filled field has focus, all text inputs of the window are searched.
            focused = findFocused(InputNodes.getAllTextInput(autofillRequest.getRequestHolder().getAllNodes()));
        }
        AutofillId autofillId = focused != null ? autofillIdOf(focused) : null;
        // No action is offered without a focused field, package name or field id, or when this
        // field is already ignored for this package.
        if (autofillId == null || pkgName == null || focused.getId() == null
                || SettingsPref.getInstance().isAutofillFieldIgnored(pkgName, focused.getId())) {
            return false;
        }
        Intent intent = new Intent(context, IgnoredFieldAuthActivity.class);
        intent.putExtra("targetPkgName", pkgName);
        intent.putExtra("fieldId", focused.getId());
        IntentSender sender = PendingIntent.getActivity(context, new SecureRandom().nextInt(Integer.MAX_VALUE), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE).getIntentSender();
        RemoteViews presentation = NodeKey.createRemoteViews(DrawableResources.ic_autofill_ignore_field, context.getPackageName(),
                context.getString(StringResourceIds.autofill_ignore_field_action));
        // Response-level authentication replaces the whole response with this one entry, so it is
        // used only when nothing else is offered.
        if (asDataset) {
            builder.addDataset(new Dataset.Builder().setValue(autofillId, null, presentation).setAuthentication(sender).build());
        } else {
            builder.setAuthentication(new AutofillId[] {autofillId}, sender, presentation);
        }
        return true;
    }

    /**
     * Takes List<?> because it gets both the engine's fill values and the window's text inputs;
     * entries that are not WindowNodeElement are skipped, and the first focused ViewNode wins.
     */
    public static WindowNodeElement findFocused(List<?> nodes) {
        for (Object node : nodes) {
            if (node instanceof WindowNodeElement && ((WindowNodeElement) node).getWindowElementReference() instanceof AssistStructure.ViewNode
                    && ((AssistStructure.ViewNode) ((WindowNodeElement) node).getWindowElementReference()).isFocused()) {
                return (WindowNodeElement) node;
            }
        }
        return null;
    }
}
