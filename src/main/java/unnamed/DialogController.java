/*
 * Drives the accessibility-based autofill popup: it builds one row per saved credential set for a
 * fill request, shows the rows as a bottom-sheet overlay anchored to the focused field, writes a
 * chosen set into the form's fields with text actions, and tears the popup down again. The current
 * popup is held in dialogView under viewLock, and its tag is the FillRequest2 it was built for,
 * which the name and package lookups read. Anchor rectangles stored by onRectsChanged place the
 * popup and let showBottomSheet skip a rebuild at an unchanged spot. Methods that touch windows
 * re-post themselves to the main handler when called on another thread. A typical show runs
 * sendDatasetResponse, then showBottomSheet, then showOrUpdateDialog; dismissDialog2 removes the
 * overlay and frees the autolock.
 */
package unnamed;

import com.cyvatro.android.misc.LRUMap;

import com.cyvatro.android.misc.SpDialogs;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selvalix.spdb.iface.constants.IdentityRole;
import com.selvalix.spdb.iface.constants.LinkCompare;
import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.autofill.apis.a11y.A11yUiActivity;
import com.cyvatro.android.autofill.apis.a11y.AutofillServiceA11y;
import com.cyvatro.android.autofill.apptools.PkgInfo;
import com.cyvatro.android.autofill.safescreen.IsSafeScreen;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.async.VaultOperation;
import com.cyvatro.android.core.data.SpItemManager;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.MaxSizeLinearLayout;
import com.cyvatro.android.di.DaggerAppComponent.AppComponentImpl;

import java.text.Collator;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public final class DialogController {
    /**
     * Guards dialogView and the anchor comparisons; code that reads or replaces the popup view
     * from any thread holds it.
     */
    public final Object viewLock;
    public final VaultContext credentialsStore;
    public final SpAppManager appManager;
    public final AttachStateListener attachListener;
    public final FabManager networkStatus;
    public final AutofillServiceA11y service;
    public final CyvaTroApp appContext;
    /**
     * Holds a TouchOutsideDetector, which the constructor wires with the service, its window
     * manager and this controller.
     */
    public final TouchOutsideDetector dialogParams;
    /**
     * Popup currently built, or null when there is none; its tag is the FillRequest2 that
     * getDialogLoginName, isShowingFor and resetFromView read.
     */
    public MaxSizeLinearLayout dialogView;
    /**
     * Synchronized map of built popups, keyed by the numeric request kind, a dash, and the
     * request's document key; it is backed by an LRUMap constructed with 1.
     */
    public final Map dialogsByKey;
    /**
     * Its target is an LRUMap: resetState clears it for a request with no entries, and fillForm
     * removes the request's key after a successful fill.
     */
    public final TypedHolder2 pendingRequests;
    public final AccountLinkBinding formFiller;
    public final AutofillWindowHelper overlay;
    /**
     * Maps a request key to the IsSafeScreen state that showBottomSheet recorded;
     * requestVerification reads it back.
     */
    public final Map verificationByKey;
    /**
     * Invalidated at the start of every dismissDialog2 call.
     */
    public final VaultOperation.Scope operationScope;

    public AutofillWindowHelper spareWindowHelper = null;
    public final AtomicBoolean dismissing;
    /**
     * First rectangle passed to onRectsChanged; its left and bottom give the popup's position, and
     * its top and left are compared to detect an unchanged anchor.
     */
    public Rect lastAnchorRect;
    /**
     * Uptime in milliseconds when the popup was last attached, reset to 0 on dismissal; volatile
     * so a write on one thread is seen by reads on others.
     */
    public volatile long shownAtMillis;

    /**
     * The lastAnchorRect object in force when the popup was last built; showBottomSheet compares
     * the two by top and left.
     */
    public Rect previousAnchorRect;
    /**
     * Second rectangle passed to onRectsChanged, handed to the overlay as the region when the
     * popup is attached or moved.
     */
    public Rect anchorRect;
    /**
     * Size 0 with mode 0 (UNSPECIFIED), so rows are measured at their natural size.
     */
    public final int measureSpec;

    /**
     * Resolves shared services from the service's app component and wires the helpers; no view is
     * created here, and dialogView stays null until showBottomSheet inflates one.
     */
    public DialogController(AutofillServiceA11y service) {
        operationScope = new VaultOperation.Scope();
        this.viewLock = new Object();
        dismissing = new AtomicBoolean(false);
        lastAnchorRect = new Rect();
        previousAnchorRect = null;
        anchorRect = new Rect();
        measureSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
        TypedHolder2 typedHolder = new TypedHolder2(6, false);
        // The holder's target is replaced with an LRUMap, which resetState and fillForm cast back
        // to LRUMap.
        typedHolder.target = new LRUMap(1);
        pendingRequests = typedHolder;
        dialogsByKey = Collections.synchronizedMap(new LRUMap(1));
        verificationByKey = Collections.synchronizedMap(new LRUMap(1));
        shownAtMillis = 0L;
        this.service = service;

        AppComponentImpl appComponent = VisibilityPropagation.componentsFor(service);
        appContext = appComponent.androidModule.context;
        credentialsStore = (VaultContext)appComponent.autofillDataProvider.get();
        appManager = (SpAppManager)appComponent.spAppManagerProvider.get();
        SpItemManager spItemManager = (SpItemManager)appComponent.spItemManagerProvider.get();
        networkStatus = (FabManager)appComponent.fabManagerProvider.get();

        // getSystemService("window") returns the WindowManager; the overlay and the touch detector
        // each fetch it.
        overlay = new AutofillWindowHelper((WindowManager)service.getSystemService("window"));
        WindowManager windowManager = (WindowManager)service.getSystemService("window");
        TouchOutsideDetector detector = new TouchOutsideDetector();
        detector.service = service;
        detector.windowManager = windowManager;
        detector.controller = this;
        dialogParams = detector;

        formFiller = new AccountLinkBinding(appContext, new WindowHelper(this, 12));
        attachListener = new AttachStateListener(this);
    }

    /**
     * A null request skips straight to dismissal. A request with an empty entries list wipes every
     * pending request and the whole fill history; one with entries only has its document key
     * built. Each call ends by dismissing the popup.
     */
    public final void resetState(FillRequest2 paramFillRequest2) {
        if (paramFillRequest2 != null) {
            TypedHolder2 typedHolder2 = this.pendingRequests;
            if (paramFillRequest2.entries.isEmpty()) {
                ((LRUMap)typedHolder2.target).clear();
                FillHistory.entries.clear();
            } else {
                TypedHolder2.buildHtmlDocument(paramFillRequest2);
            }
        }
        dismissDialog2();
    }

    /**
     * Resets using the request stored as the popup's tag, and does nothing without a popup or tag.
     * resetState leads into dismissDialog2, which takes viewLock again on this thread; Java
     * monitors are reentrant, so that does not block.
     */
    public final void resetFromView() {
        synchronized(viewLock){
            if(this.dialogView == null || this.dialogView.getTag() == null) {
                return;
            }
            this.resetState(((FillRequest2)this.dialogView.getTag()));
            return;
        }
    }

    public final void dismissDialog2(){
        // Runs before the thread check, so invalidation happens at once on the calling thread even
        // when the rest is posted.
        operationScope.invalidate();

        // Window work has to run on the main thread; from any other thread the call is posted as
        // DialogActionRunnable action 0 and returns.
        if(!SourceUtils.isMainThread()) {
            FileCopier.mainHandler.post(new DialogActionRunnable(this, 0));
            return;
        }

        final MaxSizeLinearLayout dialogView;
        String previousKey;
        // The view and its package name are read together under the lock, and the rest of the
        // method works on these local copies.
        synchronized(this.viewLock){
            dialogView = this.dialogView;
            previousKey = this.getDialogLoginName();
        }

        // With no popup, overlay views are still removed so that no stray overlay window is left
        // behind.
        if(dialogView == null) {
            overlay.removeViews();
            return;
        }

        SpLog.logInfo("AutofillA11y (Workflow): dismissDialog()");
        overlay.removeViews();
        // If the view is still attached, dialogView is left set and the autolock is kept, so a
        // later call can retry the removal.
        if(dialogView.isAttachedToWindow()) {
            Log.e("SpLog", "AutofillA11y (Workflow): dismissDialog() - view still attached after removeViews(), will retry on next event");
            return;
        }

        synchronized(this.viewLock){
            this.dialogView = null;
        }

        shownAtMillis = 0L;
        this.appManager.getSpAutolock().freeAutolock();
        // findKey maps the package name to a dialog key; with no key, the step that marks the
        // dialog as shown is skipped.
        String key = DialogHelper.findKey(previousKey);
        if (key == null) {
            return;
        }

        synchronized(DialogHelper.dialogLock){
            DialogHelper.markShown(key);
            SystemClock.uptimeMillis();
        }
    }

    /**
     * Writes one credential set into the request's fields with accessibility text actions;
     * requests that come from an activity are ignored. Entries are grouped by their accessibility
     * node, each group is sorted, and only entries whose set has requestSet's first id are
     * written. On success it updates the fill history, clears pending state and adjusts the
     * autolock; otherwise it shows a cannot-autofill toast.
     */
    public final void fillForm(FillRequest2 request, RequestSet requestSet) {
        if(request.fromActivity) {
            return;
        }

        request.context.origin.getLink();
        ArrayList list = VaultContext.collectEntries(request.entries, requestSet);
        boolean filled;
        try {
            // The finally block schedules ScheduledAction 2 after the default delay, whether
            // filling completes or throws.
            LifecycleBinder.fillActive = true;

            List list1;
            Map map = new HashMap();
            for(FieldEntry field : (List<FieldEntry>)list) {
                // Only supported field types with a non-null owner node are grouped, and entries
                // sharing a node go into one list; the HashMap does not keep the order in which
                // entries arrived.
                if(field != null && FieldTypeMatcher.isSupported(field.node)) {
                    AccessibilityNodeInfo node = (AccessibilityNodeInfo)field.node.owner;
                    if(node == null){
                        continue;
                    }

                    if((list1 = (List)map.get(node)) == null){
                        list1 = new ArrayList();
                    }
                    list1.add(field);
                    map.put(node, list1);
                }
            }

            filled = false;
            // Password or generated value, kept for the following password fields
            String value = null;
            nodes:
            for(AccessibilityNodeInfo key: (Set<AccessibilityNodeInfo>)map.keySet()) {
                // The node is focused, together with its parents, before any text is set on it.
                com.cyvatro.android.autofill.apis.a11y.tools.screenfiller.AccessibilityNodeUtils.performFocusToParents(key);
                list1 = (List)map.get(key);
                if(list1 == null){
                    continue;
                }
                list1.sort(new SwitchingComparator(2));
                for(FieldEntry field : (List<FieldEntry>)list1) {
                    if(field.value.getFirstId()!= requestSet.getFirstId()){
                        continue;
                    }

                    String savedValue;
                    // A plain field writes its own value and then restores the carried value. A
                    // password or "generate" field reuses the carried value, or looks one up if
                    // there is none, and keeps it carried afterwards. Example with entries
                    // [password, username, password]: the first loads P and keeps it, the username
                    // writes U and restores P, and the second password writes P without a new
                    // lookup.
                    if(field.node.getType() != FieldType.PASSWORD && !TextUtils.equals(field.node.getType().value, "generate")){
                        FormElement formField1 = field.node;
                        FieldType type = formField1.getType();
                        IdentityRole role = formField1.getRole();
                        String fieldValue = IdentityDisplayUtil.getFieldValue(field.value, type, role);
                        // An empty string counts as no value, so the field is logged and skipped
                        // instead of being cleared.
                        if(fieldValue == null || fieldValue.isEmpty()){
                            fieldValue = null;
                        }
                        savedValue = value;
                        value = fieldValue;
                    }else {
                        if(value == null){
                            FormElement formField1 = field.node;
                            FieldType type = formField1.getType();
                            IdentityRole role = formField1.getRole();
                            value = IdentityDisplayUtil.getFieldValue(field.value, type, role);
                            if(value == null || value.isEmpty()){
                                value = null;
                            }
                        }
                        savedValue = value;
                    }

                    if(value == null) {
                        SpLog.logInfo("AutofillA11y (FormFiller): fill skipped, empty value - " + key);
                    } else {
                        String keyStr = value.toString();
                        Bundle bundle = new Bundle();
                        bundle.putCharSequence("ACTION_ARGUMENT_SET_TEXT_CHARSEQUENCE", keyStr);
                        // 0x200000 is AccessibilityNodeInfo.ACTION_SET_TEXT. Every entry in a
                        // group writes to the same node, so the last value written is the one that
                        // remains.
                        if(!key.performAction(0x200000, bundle)) {
                            SpLog.logInfo("AutofillA11y (FormFiller):  fill failed ()  - " + key);
                            filled = false;
                            // One failed action abandons every remaining node and marks the whole
                            // fill as failed, even when earlier nodes succeeded.
                            break nodes;
                        }

                        SpLog.logInfo("AutofillA11y (FormFiller): fill()  - " + key);
                        filled = true;
                    }

                    value = savedValue;
                }
            }
        } finally {
            DelayedExecutor.schedule(new ScheduledAction(2), AutofillServiceA11y.defaultDelay);
        }

        if(filled) {
            SpLog.logInfo("AutofillA11y (Workflow): form filled " + request.entries);
            // A persistent request records the set's first id for this package and URL. Any other
            // request removes every history entry for the same package whose URL matches.
            if(request.persistent) {
                String packageName1 = request.context.manifest.packageName;
                String url1 = request.context.origin.getLink().url;
                int firstId = (int)requestSet.getFirstId();
                FillHistory.entries.put(new FillHistoryKey(packageName1, url1), new FillHistoryEntry(firstId));
            }else {
                String packageName1 = request.context.manifest.packageName;
                String url1 = request.context.origin.getLink().url;
                // Matching keys are collected first and removed afterwards, so the map is never
                // changed while its key set is being iterated.
                ArrayList staleKeys = new ArrayList();
                AbstractMap history = FillHistory.entries;
                for(FillHistoryKey historyKey : (Set<FillHistoryKey>)history.keySet()) {
                    if(historyKey.packageName.equals(packageName1) && LinkCompare.matchesUrl(historyKey.url, url1)) {
                        staleKeys.add(historyKey);
                    }
                }
                for(FillHistoryKey historyKey : (ArrayList<FillHistoryKey>)staleKeys) {
                    history.remove(historyKey);
                }
            }

            // Dismisses the popup first, then drops this request's entry from the pending map.
            this.resetState(request);
            ((LRUMap)pendingRequests.target).remove(TypedHolder2.buildHtmlDocument(request));

            // Persistent fills turn the autolock off for 20 seconds; all other fills release it.
            if(request.persistent) {
                this.appManager.getSpAutolock().setAutolockTemporarilyDisabledSecs(20);
                return;
            }

            this.appManager.getSpAutolock().freeAutolock();
            return;
        }

        Log.e("SpLog", "AutofillA11y (Workflow): request - nulled on line 123");
        Context context = appContext;
        SpDialogs.showToast(context, context.getString(StringResourceIds.autofill_error_cannot_autofill), false, SpDialogs.ToastStyle.NORMAL);
    }

    /**
     * Returns the package name from the popup's request, not a login name. It is null when there
     * is no popup, when the tag is not a FillRequest2, or when the context or manifest is missing.
     */
    public final String getDialogLoginName() {
        String packageName = null;
        synchronized(this.viewLock) {
            if(this.dialogView != null) {
                Object tag = this.dialogView.getTag();
                if(!(tag instanceof FillRequest2)) {
                    return null;
                }

                FillContext2 context = ((FillRequest2)tag).context;
                if(context != null) {
                    PkgInfo manifest = context.manifest;
                    if(manifest != null) {
                        packageName = manifest.packageName;
                    }
                }
                return packageName;
            }
        }

        return null;
    }

    /**
     * True only when a popup with a request tag exists for exactly this package; TextUtils.equals
     * also treats two nulls as equal.
     */
    public final boolean isShowingFor(String paramString) {
        boolean isShowing = false;
        synchronized(this.viewLock) {
            if(this.isShowing() &&
                this.dialogView.getTag() != null &&
                TextUtils.equals(paramString, ((FillRequest2)this.dialogView.getTag()).context.manifest.packageName)) {
                isShowing = true;
            }
            return isShowing;
        }
    }

    /**
     * A non-null dialogView counts as showing even before it is attached to a window.
     */
    public final boolean isShowing() {
        synchronized(this.viewLock) {
            return this.dialogView != null;
        }
    }

    /**
     * Always dismisses the popup first. For requests that do not come from an activity, it then
     * asks the app manager to add a login with the request's URL, login name, new-login flag and
     * package.
     */
    public final void addLoginFromDialog(FillRequest2 request) {
        if(!request.fromActivity) {
            SpLog.logInfo("AutofillA11y (Workflow): performAddLogin");
            this.dismissDialog2();
            String url = request.context.origin.getLink().url;
            String loginName = request.context.origin.getLoginName();
            boolean isNewLogin = request.context.manifest.isNewLogin;
            String pkgName = request.context.manifest.packageName;
            this.appManager.requestAddLogin(url, loginName, isNewLogin, pkgName, new ErrorCallback2(8));
            return;
        }

        SpLog.logInfo("AutofillA11y (Workflow): Send empty response because of non-LoginFrom (Activity)");
        this.dismissDialog2();
    }

    /**
     * Builds the popup from prepared row views and shows it; request is the numeric kind used in
     * the dialogsByKey key. Nothing happens while isInForeground returns true, and an unset
     * package dismisses the popup instead.
     */
    public final void showBottomSheet(int request, FillRequest2 views, List list, AdapterView.OnItemClickListener listener) {
        if(!SourceUtils.isMainThread()) {
            FileCopier.mainHandler.post(new ShowBottomSheetRunnable(this, request, views, list, listener));
            return;
        }

        String key = StringUtils5.intToString(request) + "-" + TypedHolder2.buildHtmlDocument(views);
        String packageName = null;
        FillContext2 context = views.context;
        if (context != null) {
            PkgInfo manifest = context.manifest;
            if(manifest != null) {
                packageName = manifest.packageName;
            }
        }

        if(DialogHelper.isUnset(packageName)) {
            this.dismissDialog2();
            return;
        }

        if(!networkStatus.isInForeground()) {
            // A popup already built at the same top-left anchor is left as it is; two null anchors
            // also count as the same.
            boolean samePosition = false;
            synchronized(this.viewLock) {
                // Anchor unchanged since the dialog was shown
                if(this.isShowing() &&
                    (this.lastAnchorRect == null && this.previousAnchorRect == null ||
                    this.lastAnchorRect != null && this.previousAnchorRect != null &&
                        this.lastAnchorRect.top == this.previousAnchorRect.top && this.lastAnchorRect.left == this.previousAnchorRect.left)) {
                    samePosition = true;
                }
            }

            if(samePosition) {
                SpLog.logInfo("AutofillA11y (Workflow): showBottomViewDialog skipped (same position)");
                return;
            }

            // After dismissal the anchor check is repeated without isShowing, so even with no
            // popup the sheet is not rebuilt at the anchor it was last built for until
            // onRectsChanged stores a different lastAnchorRect.
            this.dismissDialog2();
            if(!networkStatus.isInForeground()) {
                synchronized(this.viewLock) {
                    boolean unchanged = this.lastAnchorRect == null && this.previousAnchorRect == null ||
                        this.lastAnchorRect != null && this.previousAnchorRect != null &&
                            this.lastAnchorRect.top == this.previousAnchorRect.top && this.lastAnchorRect.left == this.previousAnchorRect.left;
                    if(unchanged) {
                        return;
                    }

                    // Stores the reference, not a copy; onRectsChanged assigns a new object when
                    // the anchor changes, so the two fields then differ.
                    this.previousAnchorRect = this.lastAnchorRect;
                    // Inflated with no parent, because the overlay attaches it to a window itself.
                    this.dialogView = (MaxSizeLinearLayout)LayoutInflater.from(FileCopier.contextOf(service)).inflate(LayoutIds2.autofill_bottom_sheet, null);
                    this.dialogView.setTag(views);
                    this.dialogView.addOnAttachStateChangeListener(attachListener);
                    ListView listView = (ListView)this.dialogView.findViewById(ViewIds.autofill_list_items);
                    // A transparent selector and divider, zero padding and zero divider height
                    // remove the list's own chrome around the rows.
                    listView.setSelector(new ColorDrawable(0));
                    listView.setDivider(new ColorDrawable(0));
                    listView.setCacheColorHint(0);
                    listView.setPadding(0, 0, 0, 0);
                    listView.setDividerHeight(0);
                    int count = list.size();
                    views.context.origin.getLink();
                    // The default safety state is recorded under the request key, where
                    // requestVerification later finds it.
                    IsSafeScreen current = KeyParameters.defaultState();
                    Map verification = this.verificationByKey;
                    verification.put(TypedHolder2.buildHtmlDocument(views), current);
                    int maxHeight = 0;
                    int maxWidth = 0;
                    // Each row is measured unconstrained. Height is taken from the first measure
                    // and width from the second, which follows any change to the first row's
                    // banner.
                    for(int i = 0; i < list.size(); ++i) {
                        View view = (View)list.get(i);
                        view.measure(this.measureSpec, this.measureSpec);
                        int viewHeight = view.getMeasuredHeight();
                        if(maxHeight <= viewHeight) {
                            maxHeight = viewHeight;
                        }

                        // Only for the first row, when anti-phishing is on in autofill and a check
                        // is running or data is at risk: it shows the in-progress or insecure
                        // layout and counts one extra line toward the height.
                        if(i == 0 && VisibilityPropagation.getAppComponent().settingsPrefProvider.get().isAntiphishingStateEnabledInAutofill() &&
                            (current.getCheckInProgress() || current.getDataAtRisk())) {
                            ++count;
                            View insecureLayout = view.findViewById(ViewIds.insecureLayout);
                            View safeLayout = view.findViewById(ViewIds.insecureLayoutInProgress);
                            insecureLayout.setVisibility(View.GONE);
                            safeLayout.setVisibility(View.GONE);
                            if(current.getCheckInProgress()) {
                                safeLayout.setVisibility(View.VISIBLE);
                                safeLayout.setOnClickListener(null);
                            }else {
                                insecureLayout.setVisibility(View.VISIBLE);
                                insecureLayout.setOnClickListener(null);
                            }
                        }

                        view.measure(this.measureSpec, this.measureSpec);
                        int viewWidth = view.getMeasuredWidth();
                        if(maxWidth <= viewWidth) {
                            maxWidth = viewWidth;
                        }
                    }

                    // Every row gets the largest width and height found, so all rows have the same
                    // size.
                    for(Object currentView: list) {
                        ((View)currentView).setMinimumWidth(maxWidth);
                        ((View)currentView).setMinimumHeight(maxHeight);
                    }

                    // More than three lines turns on fast scroll; 33554432 is
                    // View.SCROLLBARS_OUTSIDE_OVERLAY.
                    if(count > 3) {
                        listView.setFastScrollEnabled(true);
                        listView.setScrollBarStyle(33554432);
                    }

                    // The height allows at most three lines and is capped by the layout's own
                    // maximum. Example: 48 px rows with 5 lines give min(144, max); with 2 lines
                    // they give 96. Width is capped the same way.
                    int expectedLines = count >= 3 ? 3 : count;
                    this.dialogView.setMaxHeight(maxHeight * expectedLines > this.dialogView.getMaxHeight() ? this.dialogView.getMaxHeight() : maxHeight * expectedLines);
                    this.dialogView.setMaxWidth(maxWidth > this.dialogView.getMaxWidth() ? this.dialogView.getMaxWidth() : maxWidth);
                    this.dialogView.requestLayout();
                    MixedItemAdapter adapter = new MixedItemAdapter(FileCopier.contextOf(this.service), LayoutIds2.autofill_list_item_whitelisted, ViewIds.text, list, list);
                    listView.setAdapter(adapter);
                    // The caller's listener is wrapped in BottomSheetItemClickListener mode 0.
                    listView.setOnItemClickListener(new BottomSheetItemClickListener(0, this, listener));
                    this.dialogsByKey.put(key, this.dialogView);
                    this.showOrUpdateDialog();
                    SpLog.logInfo("AutofillA11y (Workflow): showBottomViewDialog created");
                }
            }
        }
    }

    /**
     * Attaches or moves the popup so it opens at the anchor's left and bottom. It dismisses
     * instead when the package is unset or isInForeground is true. If the service's extrasFlag is
     * set, it resets from the view's request and then dismisses. With no popup it returns without
     * doing anything.
     */
    public final void showOrUpdateDialog() {
        if(!SourceUtils.isMainThread()) {
            FileCopier.mainHandler.post(new DialogActionRunnable(this, 1));
            return;
        }

        String linkName = this.getDialogLoginName();
        if(DialogHelper.isUnset(linkName)) {
            this.dismissDialog2();
            return;
        }

        if(this.networkStatus.isInForeground()) {
            this.dismissDialog2();
            return;
        }

        if(!this.isShowing()) {
            return;
        }

        if(this.service.extrasFlag) {
            this.resetFromView();
            this.dismissDialog2();
            return;
        }

        this.service.scheduleScan();

        synchronized(this.viewLock) {
            // Runs under the lock so dialogView cannot be cleared during the call; the maximum
            // width and height set by showBottomSheet bound the window.
            this.overlay.addOrUpdateViewInScreen(this.dialogView, this.anchorRect, this.lastAnchorRect.left, this.lastAnchorRect.bottom, this.dialogView.getMaxWidth(), this.dialogView.getMaxHeight());
        }

        this.shownAtMillis = SystemClock.uptimeMillis();
        String fullKey = DialogHelper.findKey(linkName);
        if(fullKey != null) {
            synchronized(DialogHelper.dialogLock) {
                DialogHelper.markShown(fullKey);
                SystemClock.uptimeMillis();
            }
        }

        SpLog.logInfo("AutofillA11y (Workflow): showOrUpdateDialog - " + this.lastAnchorRect);
    }

    /**
     * Makes one row per distinct non-null credential set, sorted with a collator-based comparator;
     * duplicates merge through the HashSet. The add-new-login rows are appended, and everything is
     * shown as bottom-sheet kind 3.
     */
    public final void sendDatasetResponse(FillRequest2 request, List requests) {
        SpLog.logInfo("AutofillA11y (Workflow): Send dataset response");
        HashSet set = new HashSet();
        for(Object request2 : requests) {
             RequestSet requestSet = ((FieldEntry)request2).value;
             if(requestSet != null) {
                 set.add(requestSet);
             }
        }

        ArrayList result = new ArrayList(set);
        Collator collator = CollatorProvider.collator();
        result.sort(new FieldReorderer(collator, 2));
        ArrayList list = new ArrayList();
        for (int i = 0; i < result.size(); i++) {
            RequestSet requestSet = (RequestSet)result.get(i);
            int layoutId;
            // With several sets, the first row uses the top layout, the last the bottom layout and
            // the rest the mid layout; a single set uses the plain layout. Example: 3 sets give
            // top, mid, bottom.
            if (result.size() > 1) {
                if (i == 0) {
                    SpLog.logInfo("getLoginList.top " + i);
                    layoutId = LayoutIds2.autofill_list_item_whitelisted_top;
                } else if (i == result.size() - 1) {
                    SpLog.logInfo("getLoginList.bottom " + i);
                    layoutId = LayoutIds2.autofill_list_item_whitelisted_bottom;
                } else {
                    SpLog.logInfo("getLoginList.mid " + i);
                    layoutId = LayoutIds2.autofill_list_item_whitelisted_mid;
                }
            } else {
                SpLog.logInfo("getLoginList.full " + i);
                layoutId = LayoutIds2.autofill_list_item_whitelisted;
            }
            String secondLine = null;
            View view = LayoutInflater.from(FileCopier.contextOf(this.service)).inflate(layoutId, null);
            int none = IdentityDisplayUtil.NONE;
            String displayName;
            if (requestSet == null) {
                displayName = "";
            } else {
                displayName = IdentityDisplayUtil.getDisplayName(requestSet.getFirst());
            }
            String subtitle = IdentityDisplayUtil.getSubtitle(requestSet);
            // A non-empty subtitle is shown as the main text in place of the display name. Empty
            // text lines are hidden rather than shown blank.
            if (subtitle != null && !subtitle.isEmpty()) {
                displayName = subtitle;
            } else {
                secondLine = subtitle;
            }
            if (StringUtils.isEmpty(displayName)) {
                view.findViewById(ViewIds.text).setVisibility(View.GONE);
            } else {
                ((TextView)view.findViewById(ViewIds.text)).setText(displayName);
            }
            if (StringUtils.isEmpty(secondLine)) {
                view.findViewById(ViewIds.text2).setVisibility(View.GONE);
            } else {
                ((TextView)view.findViewById(ViewIds.text2)).setText(secondLine);
            }
            ((ImageView)view.findViewById(ViewIds.imageView)).setImageResource(DrawableResources.ic_key);
            // A credential row carries its set as the tag, while add-new rows carry -2, which
            // tells the two kinds apart.
            view.setTag(requestSet);
            list.add(view);
        }

        List whitelist = WhitelistViews.buildWhitelistView(this.service, this.service.getString(StringResourceIds.autofill_api_add_new_login));
        for(Object whitelistView : whitelist) {
            ((View)whitelistView).setTag(Integer.valueOf(-2));
        }

        list.addAll(whitelist);
        this.showBottomSheet(3, request,
            list, new AutofillClickListener2(this, request, 0));
    }

    /**
     * Reads the safety state recorded when the sheet was built. Without one, the callback gets
     * outcome 2 at once. With one that is in progress or at risk, and an activity able to handle
     * the intent, it launches the UI activity and subscribes the callback for a later result;
     * otherwise the callback gets outcome 1 at once.
     */
    public final void requestVerification(FillRequest2 request, StateUpdater callback) {
        String key = TypedHolder2.buildHtmlDocument(request);
        FillContext2 context = request.context;
        IsSafeScreen state = (IsSafeScreen)this.verificationByKey.get(key);
        if(state != null) {
            boolean inProgress = state.getCheckInProgress();
            if(inProgress || state.getDataAtRisk()) {
                // 0x10008000 is FLAG_ACTIVITY_NEW_TASK together with FLAG_ACTIVITY_CLEAR_TASK; a
                // new task is required when starting an activity from a service context.
                Intent intent = new Intent(this.service, A11yUiActivity.class).addFlags(0x10008000).
                    putExtra("pkg_verify", context.manifest.packageName).
                    putExtra("title", "").
                    putExtra("inprogress", inProgress);
                if(((IntentHelper)VisibilityPropagation.getAppComponent().androidAppUtilsProvider.get()).canHandleIntent(intent)) {
                    StateObservable permissionLock = A11yUiActivity.permissionLockB;
                    new FilteredStateObservable(permissionLock, 1).subscribe(new TaskDispatcher3(8, this, callback));
                    ActivityLauncher.launch(this.service, intent);
                    return;
                }
            }

            callback.apply(false, new VerificationOutcome(1, context.manifest));
            return;
        }

        callback.apply(false, new VerificationOutcome(2, context.manifest));
    }

    /**
     * The first rect becomes lastAnchorRect and the second becomes anchorRect, then the popup is
     * refreshed. Off the main thread, copies are posted, so later changes the caller makes to its
     * Rects cannot reach them. On the main thread the passed objects are stored as they are, and
     * oldRect must not be null.
     */
    public final void onRectsChanged(Rect oldRect, Rect newRect) {
        if(!SourceUtils.isMainThread()) {
            Rect rectCopy = oldRect != null ? new Rect(oldRect) : null;
            Rect newRectCopy = newRect != null ? new Rect(newRect) : null;
            FileCopier.mainHandler.post(new DispatchRunnable2(this, rectCopy, newRectCopy, 5));
            return;
        }

        if(!oldRect.equals(this.lastAnchorRect)) {
            this.lastAnchorRect = oldRect;
        }

        if(!this.anchorRect.equals(newRect)) {
            this.anchorRect = newRect;
        }

        this.showOrUpdateDialog();
    }
}
