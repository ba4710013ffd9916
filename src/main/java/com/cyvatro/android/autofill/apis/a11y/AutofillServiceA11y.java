/*
 * Accessibility service that finds fillable fields in other apps' windows and drives the
 * accessibility-based autofill popup. onAccessibilityEvent hands each event to a
 * BackgroundOperation, and processEvent sorts it: window, focus and click events go straight to
 * processWindow, while content and scroll changes go through the scheduleScan debounce to
 * scanActiveWindow. processWindow builds a WindowStructure with parseNodeTree, which walks the
 * node tree recursively while a UrlHandler collects page URLs and titles. The structure then goes
 * to the fill engine, whose answer reaches the popup workflow on the main handler. onCreate must
 * run before events are handled, because it wires the injected managers, the popup workflow and
 * the two trigger relays that onDestroy disposes.
 */
package com.cyvatro.android.autofill.apis.a11y;

import com.cyvatro.android.autofill.AutofillPopupCoordinator;
import com.cyvatro.android.autofill.apis.a11y.tools.screenfiller.FormFiller;
import com.cyvatro.android.autofill.tools.ThreadTasks;
import com.jakewharton.rxrelay2.PublishRelay;
import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityWindowInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;

import com.cyvatro.android.activity.fab.FABEnableActivity;
import com.cyvatro.android.activity.preferences.SettingsActivity;
import com.cyvatro.android.autofill.AccessibilityServiceHelper;
import com.cyvatro.android.autofill.AutofillManager;
import com.cyvatro.android.autofill.AutofillType;
import com.cyvatro.android.autofill.AutofillRequest;
import com.cyvatro.android.autofill.HistoryFillEvent;
import com.cyvatro.android.autofill.interfaces.AutofillResponseInterface;
import com.cyvatro.android.autofill.apptools.PkgInfo;
import com.cyvatro.android.autofill.apptools.PkgInfoManager;
import com.cyvatro.android.autofill.apis.a11y.tools.A11yNodeHelper;
import com.cyvatro.android.autofill.apis.a11y.tools.A11yServiceHelper;
import com.cyvatro.android.autofill.apis.a11y.tools.AppDetails;
import com.cyvatro.android.autofill.apis.a11y.tools.ElementParserA11y;
import com.cyvatro.android.autofill.apis.a11y.tools.RectHelper;
import com.cyvatro.android.autofill.tools.AutofillHelperTools;
import com.cyvatro.android.autofill.tools.AutofillWeakDetectionTools;
import com.cyvatro.android.autofill.tools.ClassLowerCaseName;
import com.cyvatro.android.autofill.tools.InputModeTools;
import com.cyvatro.android.autofill.tools.TextVerifiers;
import com.cyvatro.android.autofill.urls.UrlHandler;
import com.cyvatro.android.autofill.urls.UrlInfo;
import com.cyvatro.android.autofill.windowtree.ForcedAutofillHolder;
import com.cyvatro.android.autofill.windowtree.InputMode;
import com.cyvatro.android.autofill.windowtree.WindowTreeTools;
import com.cyvatro.android.autofill.windowtree.model.WindowNode;
import com.cyvatro.android.autofill.windowtree.model.WindowNodeElement;
import com.cyvatro.android.autofill.windowtree.model.WindowNodeGroup;
import com.cyvatro.android.autofill.windowtree.model.WindowStructure;
import com.cyvatro.android.autofill.legacy.AutofillAPICompetitiveManager;
import com.cyvatro.android.autofill.otp.OtpCodes;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.async.BackgroundOperation;
import com.cyvatro.android.logging.SpLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.ServiceTriggerConsumer;
import io.reactivex.Observable;
import com.cyvatro.android.di.DaggerAppComponent.AppComponentImpl;
import com.jakewharton.rxrelay2.PublishRelay;
import kotlin.Unit;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.observers.LambdaObserver;
import unnamed.StringUtils;
import unnamed.BrowserDetector;
import unnamed.PackageRectHolder;
import unnamed.CloseUtils;
import unnamed.BaseItemTitle;
import unnamed.VisibilityPropagation;
import unnamed.ThreadExecutor;
import unnamed.FileCopier;
import unnamed.TextUtil;
import io.reactivex.internal.disposables.DisposableHelper;
import unnamed.ServiceRunnable;
import unnamed.SourceUtils;

/**
 * Its state is shared between the main handler (scan scheduling, popup results) and background
 * operations. processWindow holds the lock object while it builds a structure and records the
 * focused node's rect.
 */
public class AutofillServiceA11y
        extends AccessibilityService {

    /**
     * Static relays other code can push to. onCreate subscribes each with a ServiceTriggerConsumer
     * and onDestroy disposes those subscriptions. Being static, they are shared by every instance
     * of the service.
     */
    public static final PublishRelay<Boolean> primaryTrigger = PublishRelay.create();
    public static final PublishRelay<Unit> secondaryTrigger = PublishRelay.create();
    /**
     * Milliseconds used both as the scheduleScan debounce and as the event pause of
     * ignoreEventsTemporary. onServiceConnected replaces 300 with the service's notification
     * timeout plus 50, so a timeout of 100 gives 150.
     */
    public static int defaultDelay = 300;

    /**
     * These are injected in onCreate from the app component. serviceSettings receives each built
     * structure, flowState tells whether the legacy and Oreo engines are enabled, and
     * structureHelper yields the PkgInfo that processWindow needs before it will parse anything.
     */
    public AutofillAPICompetitiveManager serviceSettings;
    public OtpCodes otpCodes;
    public AutofillManager flowState;
    public PkgInfoManager structureHelper;
    public SpAppManager appManager;
    public AccessibilityServiceHelper autofillHelper;
    /**
     * Only used in onServiceConnected, to create the partial wake lock.
     */
    public PowerManager powerManager;

    /**
     * Popup workflow, created in onCreate. It moves, dismisses and unlocks the popup and receives
     * the fill results posted from processWindow.
     */
    public AutofillWorkflow dialogManager;
    public BrowserDetector browserDetector;

    /**
     * Epoch milliseconds of the last scheduleScan call, or 0 after resetScan. It is volatile
     * because scheduleScan runs on background threads.
     */
    public volatile long lastEventTime = 0;

    /**
     * Removes any pending scanRunnable and clears the debounce state. Called when the service is
     * created and again when it is destroyed.
     */
    public final void resetScan() {
        FileCopier.mainHandler.removeCallbacks(scanRunnable);
        lastEventTime = 0;
        scanScheduled = false;
    }

    public ServiceRunnable delayedScanTask = null;

    /**
     * The field is read once into a local, so the null check and the removal both act on the same
     * task.
     */
    public final void cancelDelayedScan() {
        ServiceRunnable task = delayedScanTask;
        if (task != null) {
            FileCopier.mainHandler.removeCallbacks(task);
            delayedScanTask = null;
        }
    }

    /**
     * Package and class name of the last TYPE_WINDOW_STATE_CHANGED event, stored by processEvent
     * before the window is analysed.
     */
    public String pendingPackage = null;
    public String pendingClassName = null;

    /**
     * Kept so onDestroy can dispose the subscriptions to primaryTrigger and secondaryTrigger.
     */
    public LambdaObserver primaryScanTask = null;
    public LambdaObserver secondaryScanTask = null;
    /**
     * Gives hasAndroidAutofillService the details of the window of the android system package.
     */
    public A11yServiceHelper windowInfoHelper = null;
    /**
     * PkgInfo of the last window for which processWindow built a structure.
     */
    public PkgInfo currentStructure = null;
    /**
     * Focused-node rects per package, appended by processWindow under lock. updateDialogPosition
     * compares a node only against entries of the same package.
     */
    public ArrayList<PackageRectHolder> packageRects = new ArrayList<>();
    /**
     * One instance posted on the main handler by scheduleScan. Removing it before every post keeps
     * at most one copy pending.
     */
    public final ServiceRunnable scanRunnable = new ServiceRunnable(this, 0);
    /**
     * Set when a scan starts, so repeated runs between two scheduleScan calls do nothing.
     * scheduleScan and resetScan clear it.
     */
    public volatile boolean scanScheduled = false;
    public boolean extrasFlag = false;
    /**
     * Created in onServiceConnected and released in onDestroy only while it is held.
     */
    public PowerManager.WakeLock wakeLock = null;
    /**
     * Package and main URL last passed on by reportSelectedApp. Both start as non-null strings, so
     * the equals checks there never see null.
     */
    public String lastPackageName = "";
    public String lastSourceId = "";
    /**
     * Guards the structure building and rect recording in processWindow between concurrent
     * workers.
     */
    public final Object lock = new Object();

    /**
     * Builds a key of package, class, view id and short bounds joined by '|', for example
     * app|android.widget.EditText|app:id/user|[0,100][500,200]. Missing parts become empty. A null
     * node, or any read that throws, yields null.
     */
    public static String describeNode(AccessibilityNodeInfo eventNodeInfo) {
        if (eventNodeInfo == null) {
            return null;
        }
        try {
            Rect bounds = RectHelper.getCorrectRect(eventNodeInfo);
            CharSequence rawPkgName = eventNodeInfo.getPackageName();
            CharSequence rawClsName = eventNodeInfo.getClassName();
            String pkgName = rawPkgName != null ? rawPkgName.toString() : "";
            String clsName = rawClsName != null ? rawClsName.toString() : "";
            String viewId = eventNodeInfo.getViewIdResourceName() != null ? eventNodeInfo.getViewIdResourceName() : "";
            StringBuilder result = new StringBuilder();
            result.append(pkgName).append('|').append(clsName).append('|').append(viewId).append('|').append(bounds != null ? bounds.toShortString() : "");
            return result.toString();
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Acts only on a node whose view id is exactly ADDRESSBAR_URL_BOX. It returns the first text
     * that TextVerifiers.checkUrl turns into a non-empty URL, and null when the list is empty, the
     * id differs or no text passes.
     */
    public static String findUrlFromList(AccessibilityNodeInfo infoSource, ArrayList<String> titleTexts) {
        String result = null;
        if (!titleTexts.isEmpty()) {
            String viewId = null;
            try {
                viewId = infoSource.getViewIdResourceName();
            } catch (Throwable e) {
            }
            if ("ADDRESSBAR_URL_BOX".equals(viewId)) {
                for (String s : titleTexts) {
                    if (StringUtils.isEmpty(s)) {
                        continue;
                    }
                    // After trim, the first space can't be at index 0, so a positive index means
                    // the text has several words. Only the first word is kept, so "example.com
                    // Search" is checked as "example.com". When the text was cut and the word ends
                    // in '.', it goes through TextUtil.trimEnd before the check.
                    String prepared = s.trim();
                    int index = prepared.indexOf(' ');
                    boolean badSymbol = index > 0;
                    if (badSymbol) {
                        prepared = prepared.substring(0, index);
                    }
                    if (badSymbol && prepared.endsWith(".")) {
                        prepared = TextUtil.trimEnd(1, 0, prepared);
                    }
                    String possibleUrl = TextVerifiers.checkUrl(prepared);
                    if (!StringUtils.isEmpty(possibleUrl)) {
                        result = possibleUrl;
                        break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Recursively turns a node into a WindowNode. A leaf becomes a WindowNodeElement when it
     * passes the visibility and id tests and is a text input. An inner node is replaced by its
     * single surviving child, or becomes a WindowNodeGroup when several survive. Nodes not handed
     * back are recycled, while a returned element keeps its node. cntControlsTotal counts kept
     * text inputs across the whole walk, and treeUrlHandler gathers URLs and titles as a side
     * effect.
     */
    public static WindowNode parseNodeTree(String structPackageNameLowerCase, AtomicInteger cntControlsTotal, Rect windowHitRect, AccessibilityNodeInfo eventNodeInfo, UrlHandler treeUrlHandler, int recursionDeep) {
        String elmValue = "";
        WindowNodeElement result = null;
        // Callers start at depth 1, so nodes more than 50 levels down are dropped together with
        // their subtrees.
        if (recursionDeep > 50) {
            try {
                eventNodeInfo.recycle();
            } catch (Throwable e) {
            }
            return null;
        }
        int cntChildren;
        try {
            cntChildren = eventNodeInfo.getChildCount();
        } catch (Throwable e) {
            try {
                eventNodeInfo.recycle();
            } catch (Throwable e1) {
            }
            return null;
        }
        // Nodes exposing HTML navigation actions (or Firefox nodes) are web content: collect titles/URLs from them
        try {
            // A node offering HTML element navigation is marked when its parent offers it too.
            // Otherwise the first check marks it if it has children and the second if it has none.
            // Any node of an org.mozilla. package is marked as well.
            boolean webView = false;
            if (A11yNodeHelper.supportsAnyAction(eventNodeInfo, AccessibilityNodeInfo.ACTION_NEXT_HTML_ELEMENT, AccessibilityNodeInfo.ACTION_PREVIOUS_HTML_ELEMENT)) {
                AccessibilityNodeInfo parent = null;
                try {
                    parent = eventNodeInfo.getParent();
                } catch (Throwable e) {
                }
                if (A11yNodeHelper.supportsAnyAction(parent, AccessibilityNodeInfo.ACTION_NEXT_HTML_ELEMENT, AccessibilityNodeInfo.ACTION_PREVIOUS_HTML_ELEMENT)) {
                    webView = true;
                } else {
                    try {
                        webView = eventNodeInfo.getChildCount() > 0;
                    } catch (Throwable e) {
                    }
                }
            }
            if (!webView) {
                boolean mozilla = false;
                try {
                    CharSequence rawPkgName = eventNodeInfo.getPackageName();
                    mozilla = (rawPkgName != null ? rawPkgName.toString() : "").startsWith("org.mozilla.");
                } catch (Throwable e) {
                }
                if (mozilla) {
                    webView = true;
                } else if (A11yNodeHelper.supportsAnyAction(eventNodeInfo, AccessibilityNodeInfo.ACTION_NEXT_HTML_ELEMENT, AccessibilityNodeInfo.ACTION_PREVIOUS_HTML_ELEMENT)) {
                    AccessibilityNodeInfo parent = null;
                    try {
                        parent = eventNodeInfo.getParent();
                    } catch (Throwable e) {
                    }
                    if (!A11yNodeHelper.supportsAnyAction(parent, AccessibilityNodeInfo.ACTION_NEXT_HTML_ELEMENT, AccessibilityNodeInfo.ACTION_PREVIOUS_HTML_ELEMENT)) {
                        try {
                            webView = eventNodeInfo.getChildCount() == 0;
                        } catch (Throwable e) {
                        }
                    }
                }
            }
            // Texts are gathered while isWebViewBasedApp is false, and setWebViewBasedApp is then
            // called. For structures whose package starts with org.mozilla. they are gathered in
            // either case. A found URL is reported once; without one, every text is reported as a
            // title.
            boolean preferTitle = treeUrlHandler.isWebViewBasedApp();
            boolean isMozillaFF = structPackageNameLowerCase != null && structPackageNameLowerCase.startsWith("org.mozilla.");
            if (webView && (!preferTitle || isMozillaFF)) {
                if (!preferTitle) {
                    treeUrlHandler.setWebViewBasedApp();
                }
                ArrayList<String> foundTitles = ElementParserA11y.getTexts(eventNodeInfo);
                if (!foundTitles.isEmpty()) {
                    // The address-bar check runs first; searchWebViewUrl is the fallback over the
                    // same texts.
                    String url = findUrlFromList(eventNodeInfo, foundTitles);
                    if (StringUtils.isEmpty(url)) {
                        url = AutofillHelperTools.searchWebViewUrl(foundTitles);
                    }
                    if (!StringUtils.isEmpty(url)) {
                        treeUrlHandler.onUrlFound(url);
                    } else {
                        for (String title : foundTitles) {
                            treeUrlHandler.onTitleFound(title);
                        }
                    }
                }
            }
        } catch (Throwable e) {
        }
        // Leaf: only here can an element be created. Its node is recycled below unless it ends up
        // as the result.
        if (cntChildren == 0) {
            boolean hasUnknownClassName = false;
            try {
                hasUnknownClassName = eventNodeInfo.getClassName() == null || StringUtils.isEmpty(eventNodeInfo.getClassName().toString());
            } catch (Throwable e) {
            }
            Rect nodeRect = RectHelper.getCorrectRect(eventNodeInfo);
            boolean isVisible = false;
            try {
                isVisible = eventNodeInfo.isVisibleToUser();
            } catch (Throwable e) {
            }

            boolean isFocusable = false;
            try {
                isFocusable = eventNodeInfo.isFocusable();
            } catch (Throwable e) {
            }

            boolean isEditable = false;
            try {
                isEditable = eventNodeInfo.isEditable();
            } catch (Throwable e) {
            }

            // A node counts as hidden when it is neither visible, editable nor focusable, so an
            // invisible but editable field is still kept. Without both the window rect and the
            // node rect, the off-window test is skipped.
            boolean defaultVisibilityTrue = !isVisible && !isEditable && !isFocusable;
            boolean screenSizeDetected = windowHitRect != null && nodeRect != null;
            boolean outOfWindow = screenSizeDetected ? !WindowTreeTools.isSizeValid(windowHitRect, nodeRect) : false;
            // Hidden or off-window nodes are skipped, unless a class-less node is met in a web view based app
            if (!((defaultVisibilityTrue || outOfWindow) && (!hasUnknownClassName || !treeUrlHandler.isWebViewBasedApp()))) {
                String clsName = null, hint = null;
                try {
                    clsName = eventNodeInfo.getClassName() != null ? eventNodeInfo.getClassName().toString() : null;
                } catch (Throwable e) {
                }
                // Id, input mode, text and hint are read before any branch, because each kind of
                // element below is built from them.
                String nodeId = ElementParserA11y.getId(eventNodeInfo);
                InputMode elmInputType = ElementParserA11y.getInputType(eventNodeInfo);
                try {
                    if (eventNodeInfo.getText() != null) {
                        elmValue = eventNodeInfo.getText().toString();
                    }
                } catch (Throwable e) {
                }
                CharSequence hintOrig = A11yNodeHelper.getHintFromNode(eventNodeInfo);
                if (hintOrig != null) {
                    hint = hintOrig.toString();
                }
                // Labelled block: each break parse leaves with result still null, so the node is
                // recycled after the block.
                parse:
                {
                    WindowNodeElement element = null;
                    // With a class name, a node without an id is dropped. The kind is chosen from
                    // the last dotted part of the class in lower case (android.widget.CheckBox
                    // gives checkbox), compared against the Button, CheckBox and RadioButton
                    // names. An input mode already reported by the node also selects its branch.
                    if (!StringUtils.isEmpty(clsName)) {
                        if (StringUtils.isEmpty(nodeId)) {
                            SpLog.logInfo("ElementParserA11y: emptyID - " + eventNodeInfo);
                            break parse;
                        }
                        String[] clsNameParts = BaseItemTitle.split(clsName, ".");
                        final String clsNameLowerCase = clsNameParts[clsNameParts.length - 1].toLowerCase();
                        if (AutofillHelperTools.isTextInput(elmInputType, clsNameLowerCase)) {
                            // An unknown mode is resolved by InputModeTools.checkForPassword,
                            // seeded with the branch's own kind and given the id, class and hint.
                            if (elmInputType == InputMode.MODE_UNKNOWN) {
                                elmInputType = InputModeTools.checkForPassword(nodeId, InputMode.MODE_TEXT, clsName, hint);
                            }
                            element = new WindowNodeElement(cntControlsTotal, eventNodeInfo, clsName, nodeId, elmInputType, nodeId, elmValue, false);
                        } else if (elmInputType == InputMode.MODE_SUBMIT || clsNameLowerCase.contains(ClassLowerCaseName.getSimpleNameInLC(Button.class))) {
                            if (elmInputType == InputMode.MODE_UNKNOWN) {
                                elmInputType = InputModeTools.checkForPassword(nodeId, InputMode.MODE_SUBMIT, clsName, hint);
                            }
                            element = new WindowNodeElement(cntControlsTotal, eventNodeInfo, clsName, nodeId, elmInputType, nodeId, elmValue, false);
                        } else if (elmInputType == InputMode.MODE_CHECKBOX || clsNameLowerCase.contains(ClassLowerCaseName.getSimpleNameInLC(CheckBox.class))) {
                            if (elmInputType == InputMode.MODE_UNKNOWN) {
                                elmInputType = InputModeTools.checkForPassword(nodeId, InputMode.MODE_CHECKBOX, clsName, hint);
                            }
                            // Only checkboxes and radio buttons read the checked state; text
                            // inputs and buttons are built unchecked.
                            element = new WindowNodeElement(cntControlsTotal, eventNodeInfo, clsName, nodeId, elmInputType, nodeId, elmValue, ElementParserA11y.safeIsChecked(eventNodeInfo));
                        } else if (elmInputType == InputMode.MODE_RADIO || clsNameLowerCase.contains(ClassLowerCaseName.getSimpleNameInLC(RadioButton.class))) {
                            if (elmInputType == InputMode.MODE_UNKNOWN) {
                                elmInputType = InputModeTools.checkForPassword(nodeId, InputMode.MODE_RADIO, clsName, hint);
                            }
                            element = new WindowNodeElement(cntControlsTotal, eventNodeInfo, clsName, nodeId, elmInputType, nodeId, elmValue, ElementParserA11y.safeIsChecked(eventNodeInfo));
                        }
                    }
                    // Fallback for class-less or unmatched nodes. These also need an id, and an
                    // unknown mode is seeded as submit for clickable or long-clickable nodes and
                    // as plain text otherwise.
                    if (element == null) {
                        if (StringUtils.isEmpty(nodeId)) {
                            SpLog.logInfo("ElementParserA11y: emptyID - " + eventNodeInfo);
                            break parse;
                        }
                        if (elmInputType == InputMode.MODE_UNKNOWN) {
                            boolean clickable = false;
                            try {
                                clickable = eventNodeInfo.isClickable() || eventNodeInfo.isLongClickable();
                            } catch (Throwable e) {
                            }
                            if (clickable) {
                                elmInputType = InputModeTools.checkForPassword(nodeId, InputMode.MODE_SUBMIT, clsName, hint);
                            } else {
                                elmInputType = InputModeTools.checkForPassword(nodeId, InputMode.MODE_PLAINTEXT, clsName, hint);
                            }
                        }
                        element = new WindowNodeElement(cntControlsTotal, eventNodeInfo, clsName, nodeId, elmInputType, nodeId, elmValue, ElementParserA11y.safeIsChecked(eventNodeInfo));
                    }

                    String elementNameFromId = element.getName();
                    element.setHintText(hint);
                    Bundle bndlA11yNodeExtraData = null;
                    try {
                        bndlA11yNodeExtraData = eventNodeInfo.getExtras();
                    } catch (Throwable e) {
                    }
                    InputMode typeBundle = InputModeTools.getInputModeFromBundle(bndlA11yNodeExtraData);
                    // The detection is weak unless the node extras yield a known type.
                    element.setWeakInputModeDetection(AutofillWeakDetectionTools.isWeakInputModeDetection(typeBundle != InputMode.MODE_UNKNOWN));
                    // In a web view based app, an element whose name starts with the structure
                    // package plus ":id" (app:id/url_bar for package app) belongs to the app's own
                    // chrome. Its texts feed the URL handler, and text inputs or names containing
                    // title or url are dropped rather than returned as fields.
                    if (element.getInputMode() != InputMode.MODE_UNKNOWN) {
                        if (treeUrlHandler.isWebViewBasedApp() && elementNameFromId.toLowerCase().startsWith(structPackageNameLowerCase.toLowerCase() + ":id")) {
                            ArrayList<String> foundTitles = ElementParserA11y.getTexts(eventNodeInfo);
                            if (!foundTitles.isEmpty()) {
                                SpLog.logInfo("ElementParserA11y: asHtml(1) - " + element.asHtmlWithValues());
                                String url = AutofillHelperTools.searchWebViewUrl(foundTitles);
                                if (!StringUtils.isEmpty(url)) {
                                    treeUrlHandler.onUrlFound(url);
                                } else {
                                    for (String title : foundTitles) {
                                        treeUrlHandler.onTitleFound(title);
                                    }
                                }
                            }
                            if (AutofillHelperTools.isTextInput(element)
                                    || elementNameFromId.toLowerCase().contains("title")
                                    || elementNameFromId.toLowerCase().contains("url")) {
                                break parse;
                            }
                        }
                    } else {
                        SpLog.logInfo("ElementParserA11y: skip asHtml(2) - " + element.asHtmlWithValues());
                    }
                    // Only elements that AutofillHelperTools.isTextInput accepts are counted and
                    // returned. Buttons, checkboxes and other kinds built above are discarded with
                    // their node.
                    if (AutofillHelperTools.isTextInput(element)) {
                        cntControlsTotal.incrementAndGet();
                        result = element;
                    }
                }
            }
            if (result == null) {
                try {
                    eventNodeInfo.recycle();
                } catch (Throwable e) {
                }
            }
            return result;
        } else {
            // Inner node: each child is parsed one level deeper, and children that are null or
            // can't be read are skipped.
            ArrayList<WindowNode> subResults = new ArrayList<WindowNode>();
            for (int i = 0; i < cntChildren; i++) {
                AccessibilityNodeInfo nfoSubChild = null;
                try {
                    nfoSubChild = eventNodeInfo.getChild(i);
                } catch (Throwable e) {
                }
                if (nfoSubChild == null) {
                    continue;
                }
                WindowNode item = parseNodeTree(structPackageNameLowerCase, cntControlsTotal, windowHitRect, nfoSubChild, treeUrlHandler, recursionDeep + 1);
                if (item != null) {
                    subResults.add(item);
                }
            }
            // A single result stands in for this node, so chains of wrapper views collapse.
            // Several results form a group named by this node's class, which is read before
            // recycling because a recycled node can't be queried.
            if (!subResults.isEmpty()) {
                if (subResults.size() == 1) {
                    try {
                        eventNodeInfo.recycle();
                    } catch (Throwable e) {
                    }
                    return subResults.get(0);
                } else {
                    String clsName = null;
                    try {
                        clsName = eventNodeInfo.getClassName() != null ? eventNodeInfo.getClassName().toString() : null;
                    } catch (Throwable e) {
                    }
                    try {
                        eventNodeInfo.recycle();
                    } catch (Throwable e) {
                    }
                    return new WindowNodeGroup(null, clsName, subResults);
                }
            }
            try {
                eventNodeInfo.recycle();
            } catch (Throwable e) {
            }
        }
        return null;
    }

    /**
     * True only when the Oreo autofill engine is enabled and A11yNodeHelper.findRemoteView finds a
     * view for the given package string under the android window's root. processWindow then
     * dismisses the accessibility popup. Any failure is logged and counts as false.
     */
    public final boolean hasAndroidAutofillService() {
        boolean hasService = false;
        try {
            if (flowState.isAutofillEngineEnabled(AutofillType.OREO_AUTOFILL)) {
                A11yServiceHelper windowInfoHelper = this.windowInfoHelper;
                AppDetails androidNode = windowInfoHelper != null ? windowInfoHelper.getAppDetails("android") : null;
                if (androidNode != null &&
                        A11yNodeHelper.findRemoteView(androidNode.getRoot(), "com.cyvatro.android") != null) {
                    hasService = true;
                }
            }
        } catch (Throwable e) {
            SpLog.logException(e);
        }
        return hasService;
    }

    public final AccessibilityNodeInfo findRootNode(AccessibilityNodeInfo nodeInfo, AccessibilityEvent event) {
        // Walk up to the topmost ancestor, giving up after 100 levels
        AccessibilityNodeInfo current = nodeInfo;
        for (int depth = 0; depth < 100; depth++) {
            AccessibilityNodeInfo parent = null;
            try {
                parent = current.getParent();
            } catch (Throwable e) {
            }
            if (parent == null) {
                return current;
            }
            try {
                current.recycle();
            } catch (Throwable e) {
            }
            current = parent;
        }
        try {
            current.recycle();
        } catch (Throwable e) {
        }
        // Too deep: take the root of the node's window instead
        int windowId;
        try {
            windowId = nodeInfo.getWindowId();
        } catch (Throwable e) {
            return null;
        }
        // When the event names a package, a window root of another package is rejected. Every
        // window info is recycled whether or not it matched.
        CharSequence eventPackage = event != null ? event.getPackageName() : null;
        String packageName = eventPackage != null ? eventPackage.toString() : null;
        try {
            List<AccessibilityWindowInfo> windows = getWindows();
            if (windows == null) {
                return null;
            }
            for (AccessibilityWindowInfo window : windows) {
                if (window == null) {
                    continue;
                }
                AccessibilityNodeInfo root = null;
                try {
                    if (window.getId() == windowId) {
                        root = window.getRoot();
                        if (root != null && packageName != null && !TextUtils.equals(packageName, root.getPackageName())) {
                            root.recycle();
                            root = null;
                        }
                    }
                } catch (Throwable e) {
                    root = null;
                }
                try {
                    window.recycle();
                } catch (Throwable e) {
                }
                if (root != null) {
                    return root;
                }
            }
        } catch (Throwable e) {
            return null;
        }
        return null;
    }

    /**
     * Debounce: each call removes the pending scanRunnable and posts it again defaultDelay ms
     * later. With the default 300 ms, content changes arriving 100 ms apart lead to one scan 300
     * ms after the last one. Clearing scanScheduled lets that scan run.
     */
    public final void scheduleScan() {
        scanScheduled = false;
        lastEventTime = System.currentTimeMillis();
        Handler handler = FileCopier.mainHandler;
        handler.removeCallbacks(scanRunnable);
        handler.postDelayed(scanRunnable, defaultDelay);
    }

    /**
     * Returns null when the structure, the event or its source is missing. Parsing starts from the
     * root found above the source, or from the source itself when no root is found. The counter
     * and timer serve only the debug log.
     */
    public final WindowStructure buildWindowStructure(PkgInfo structure, AccessibilityEvent event, Rect windowHitRect, ForcedAutofillHolder flags) {
        AccessibilityNodeInfo rootInfo = null;
        if (structure != null && event != null) {
            AccessibilityNodeInfo source;
            try {
                source = event.getSource();
            } catch (Throwable e) {
                SpLog.logWarning("AutofillA11y (EventSourceWindowStructure): failed to get event source", e);
                source = null;
            }
            if (source != null) {
                try {
                    rootInfo = findRootNode(source, event);
                } catch (Throwable e) {
                    SpLog.logWarning("AutofillA11y (EventSourceWindowStructure): failed to find root from event source", e);
                }
                AccessibilityNodeInfo scanRoot = rootInfo == null ? source : rootInfo;
                UrlHandler urlHandler = new UrlHandler(structure);
                ArrayList<WindowNode> elements = new ArrayList<>();
                AtomicInteger cntControlsTotal = new AtomicInteger(0);
                long startTime = System.currentTimeMillis();
                WindowNode element = parseNodeTree(structure.getPkgName(), cntControlsTotal, windowHitRect, scanRoot, urlHandler, 1);
                if (element != null) {
                    elements.add(element);
                }
                SpLog.logDebug("AutofillA11y (EventSourceWindowStructure): scan for structure - "
                        + (System.currentTimeMillis() - startTime) + "ms; count - " + cntControlsTotal.get());
                urlHandler.checkAppTitle();
                return new WindowStructure(elements, urlHandler, flags);
            }
        }
        return null;
    }

    /**
     * True while the Android autofill popup was requested for the app seen last, so that the
     * accessibility popup stands back.
     */
    public final boolean isAutofillPopupDetected() {
        return AutofillPopupCoordinator.shouldSuppressA11y(lastPackageName);
    }

    /**
     * Events are ignored for the default delay while the popup window is added or moved, as while
     * a form is filled.
     */
    public final void ignoreEventsTemporary() {
        FormFiller.temporaryIgnoreAllEvents = true;
        // The flag is cleared by a delayed task, and processEvent drops every event while it is
        // set.
        ThreadTasks.createTaskWithDelay(() -> FormFiller.temporaryIgnoreAllEvents = false, defaultDelay);
    }

    /**
     * Passes on a new active app or page only when the package or the main URL changed, so moving
     * between two pages of one browser counts as a change. Null and the android system package are
     * ignored.
     */
    public final void reportSelectedApp(String packageName, WindowStructure structure) {
        UrlHandler urlHandler = structure.getUrl();
        if (packageName != null && !packageName.equals("android")) {
            String sourceId = urlHandler.getUrlInfo().getMainUrl();
            if (!lastPackageName.equals(packageName) || !lastSourceId.equals(sourceId)) {
                AccessibilityServiceHelper autofillHelper = this.autofillHelper;
                UrlInfo selectedApp = urlHandler.getUrlInfo();
                autofillHelper.updateActiveApp(packageName, selectedApp);
                // Another app or page: its fields may have the popup where the last one was built.
                dialogManager.resetLastViewRect();
                lastPackageName = packageName;
                lastSourceId = sourceId;
            }
        }
    }

    /**
     * Moves the popup to the node when its rect is near a rect stored for the same package in
     * packageRects. Otherwise it dismisses the popup and returns false.
     */
    public final boolean updateDialogPosition(AccessibilityNodeInfo nodeInfo, AppDetails window) {
        Rect nodeRect = RectHelper.getCorrectRect(nodeInfo);
        boolean nearKnownRect = false;
        for (PackageRectHolder holder : packageRects) {
            if (!TextUtils.equals(holder.packageName, window.getPkgName())) {
                continue;
            }
            Rect inner = holder.bounds;
            // The stored rect is the outer one only when it is strictly wider and taller than the
            // node; otherwise the node rect is outer and the stored rect inner.
            Rect outer;
            if (inner.width() > nodeRect.width() && inner.height() > nodeRect.height()) {
                outer = inner;
            } else {
                outer = nodeRect;
            }
            if (outer.equals(inner)) {
                inner = nodeRect;
            }
            // The smaller rect must lie within the larger one grown by 125% of its size on each side
            int dx = Math.round(outer.width() * 1.25F);
            int dy = Math.round(outer.height() * 1.25F);
            if (new Rect(outer.left - dx, outer.top - dy, outer.right + dx, outer.bottom + dy).contains(inner)) {
                nearKnownRect = true;
                break;
            }
        }
        if (nodeRect != null && nearKnownRect) {
            SpLog.logInfo("AutofillA11y (Service): update view");
            dialogManager.updateView(nodeRect, window.getWindowRect());
            return true;
        }
        SpLog.logInfo("AutofillA11y (Service): dismissDialog cause of no focused views");
        dialogManager.dismissDialog();
        return false;
    }

    /**
     * The work of one event, off the main thread. Events of this app, of a package-less window or
     * while a fill is under way are skipped; a new window, a focused or clicked view is analysed
     * at once, content changes after the debounce of scheduleScan.
     */
    public final Object processEvent(AccessibilityEvent event) {
        if (event == null || FormFiller.temporaryIgnoreAllEvents
                || !flowState.isAutofillEngineEnabled(AutofillType.LEGACY_AUTOFILL)) {
            return null;
        }
        CharSequence eventPackage = event.getPackageName();
        // Events from this app itself are dropped, so the popup's own windows don't start an
        // analysis.
        if (eventPackage == null || TextUtils.equals(eventPackage, getPackageName())) {
            return null;
        }
        switch (event.getEventType()) {
            case AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED:
                // A window change records its package and class before the window is analysed.
                pendingPackage = eventPackage.toString();
                pendingClassName = event.getClassName() != null ? event.getClassName().toString() : null;
                processWindow(pendingPackage, event, null);
                break;
            case AccessibilityEvent.TYPE_VIEW_FOCUSED:
            case AccessibilityEvent.TYPE_VIEW_CLICKED:
                processWindow(eventPackage.toString(), event, null);
                break;
            case AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED:
            case AccessibilityEvent.TYPE_VIEW_SCROLLED:
                scheduleScan();
                break;
            default:
                break;
        }
        return null;
    }

    /**
     * The debounced scan (scanRunnable): the active window is analysed from its root, on a worker
     * thread.
     */
    public final void scanActiveWindow() {
        // scanScheduled is set before the root check, so a scan that finds no root or package
        // still uses up this debounce round.
        if (scanScheduled) {
            return;
        }
        scanScheduled = true;
        final AccessibilityNodeInfo root = getRootInActiveWindow();
        if (root == null || root.getPackageName() == null) {
            return;
        }
        final String packageName = root.getPackageName().toString();
        // The root is handed to the worker and parsed there by processWindow, with a null event.
        BackgroundOperation.fromCallable(() -> {
            processWindow(packageName, null, root);
            return null;
        }).execute(new ThreadExecutor(0), (result, error) -> {
            if (error != null) {
                SpLog.logException(error);
            }
        });
    }

    /**
     * Builds the window structure from the event's source (or from root for a scan) and hands it to
     * the fill engine; its answer goes to the popup workflow on the main thread. The system window,
     * this app and screens that the Android autofill service serves get no popup.
     */
    public final void processWindow(String packageName, AccessibilityEvent event, AccessibilityNodeInfo root) {
        // The android system package and this app are never analysed, and neither gets a popup.
        if (TextUtils.equals(packageName, "android") || TextUtils.equals(packageName, getPackageName())) {
            return;
        }
        if (hasAndroidAutofillService() || isAutofillPopupDetected()) {
            SpLog.logInfo("AutofillA11y (Service): dismissDialog cause of another autofill popup");
            dialogManager.dismissDialog();
            return;
        }
        // Without PkgInfo for the package nothing is parsed, and the popup is left as it is.
        PkgInfo pkgInfo = structureHelper.getPkgInfo(packageName);
        if (pkgInfo == null) {
            return;
        }
        Rect windowRect = new Rect();
        Rect nodeRect = null;
        WindowStructure structure;
        // Only structure building and rect recording are inside the lock; the fill request runs
        // after it is released.
        synchronized (lock) {
            // For an event, the source's rect and its window's screen bounds are read. An empty
            // window rect is passed as null, so parseNodeTree skips its off-window test.
            if (event != null) {
                AccessibilityNodeInfo source = null;
                try {
                    source = event.getSource();
                    if (source != null) {
                        nodeRect = RectHelper.getCorrectRect(source);
                        AccessibilityWindowInfo window = source.getWindow();
                        if (window != null) {
                            window.getBoundsInScreen(windowRect);
                        }
                    }
                } catch (Throwable e) {
                    SpLog.logWarning("AutofillA11y (Service): failed to read the event source", e);
                }
                structure = buildWindowStructure(pkgInfo, event, windowRect.isEmpty() ? null : windowRect, new ForcedAutofillHolder(false));
            } else {
                // Scan: the whole root is parsed against its own bounds. No node rect is known
                // here, so the popup isn't moved.
                root.getBoundsInScreen(windowRect);
                UrlHandler urlHandler = new UrlHandler(pkgInfo);
                ArrayList<WindowNode> elements = new ArrayList<>();
                WindowNode element = parseNodeTree(pkgInfo.getPkgName(), new AtomicInteger(0), windowRect, root, urlHandler, 1);
                if (element != null) {
                    elements.add(element);
                }
                urlHandler.checkAppTitle();
                structure = new WindowStructure(elements, urlHandler, new ForcedAutofillHolder(false));
            }
            if (structure == null) {
                return;
            }
            currentStructure = pkgInfo;
            // Storing the rect lets updateDialogPosition later recognise nodes near this one for
            // the same package.
            if (nodeRect != null) {
                packageRects.add(new PackageRectHolder(packageName, nodeRect));
                dialogManager.updateView(nodeRect, windowRect);
            }
        }
        // The callback reports the legacy engine and no history event. Results flagged to be
        // skipped are dropped, and the rest go to dialogManager on the main handler.
        reportSelectedApp(packageName, structure);
        serviceSettings.processFillRequest(pkgInfo, structure, new AutofillResponseInterface() {
            @Override
            public HistoryFillEvent getHistoryFillEvent(String url, String browser) {
                return null;
            }

            @Override
            public AutofillType getAutofillType() {
                return AutofillType.LEGACY_AUTOFILL;
            }

            @Override
            public void onAutoFillResult(AutofillRequest autofillRequest) {
                if (autofillRequest.getShouldSkipResponse()) {
                    return;
                }
                FileCopier.mainHandler.post(() -> dialogManager.checkUnlockAndProcess(autofillRequest));
            }
        });
    }

    @Override
    public final void onAccessibilityEvent(AccessibilityEvent event) {
        // Events are processed off the main thread; failures are logged.
        BackgroundOperation.fromCallable(() -> processEvent(event)).execute(new ThreadExecutor(0), (result, error) -> {
            if (error != null) {
                SpLog.logException(error);
            }
        });
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        SpLog.logInfo("AutofillA11y (Service): started");
        // Dependencies come from the app component before the workflow and subscriptions are made,
        // because every later callback uses them.
        AppComponentImpl component = VisibilityPropagation.getComponent(this);
        serviceSettings = (AutofillAPICompetitiveManager) component.autofillAPICompetitiveManagerProvider.get();
        flowState = (AutofillManager) component.autofillManagerProvider.get();
        this.structureHelper = (PkgInfoManager) component.pkgInfoManagerProvider.get();
        this.appManager = component.spAppManagerProvider.get();
        autofillHelper = (AccessibilityServiceHelper) component.accessibilityServiceHelperProvider.get();
        powerManager = (PowerManager) component.androidModule.context.getSystemService(Context.POWER_SERVICE);
        resetScan();
        this.windowInfoHelper = new A11yServiceHelper(this);
        browserDetector = new BrowserDetector(1);
        dialogManager = new AutofillWorkflow(this);
        // Each relay gets a LambdaObserver with a ServiceTriggerConsumer (indexes 0 and 1) and
        // CloseUtils.errorConsumer for errors. The observers are kept for disposal in onDestroy.
        ServiceTriggerConsumer primaryConsumer = new ServiceTriggerConsumer(this, 0);
        io.reactivex.functions.Consumer<Throwable> errorConsumer = CloseUtils.errorConsumer;
        Observable primary = primaryTrigger;
        LambdaObserver primarySubscription = new LambdaObserver(primaryConsumer, errorConsumer, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        primary.subscribe(primarySubscription);
        primaryScanTask = primarySubscription;
        ServiceTriggerConsumer secondaryConsumer = new ServiceTriggerConsumer(this, 1);
        Observable secondary = secondaryTrigger;
        LambdaObserver secondarySubscription = new LambdaObserver(secondaryConsumer, errorConsumer, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        secondary.subscribe(secondarySubscription);
        secondaryScanTask = secondarySubscription;
    }

    @Override
    public final void onDestroy() {
        // Teardown order: trigger subscriptions, pending scans, the popup, the scan state, then
        // the wake lock if held. A failure releasing the lock is logged and doesn't stop the
        // teardown.
        LambdaObserver subscription = this.primaryScanTask;
        if (subscription != null) {
            DisposableHelper.dispose(subscription);
            this.primaryScanTask = null;
        }
        subscription = this.secondaryScanTask;
        if (subscription != null) {
            DisposableHelper.dispose(subscription);
            this.secondaryScanTask = null;
        }
        cancelDelayedScan();
        SpLog.logInfo("AutofillA11y (Service): dismissDialog cause of resetState");
        cancelDelayedScan();
        dialogManager.dismissDialog();
        this.resetScan();
        try {
            PowerManager.WakeLock wakeLock = this.wakeLock;
            if (wakeLock != null) {
                if (wakeLock.isHeld()) {
                    this.wakeLock.release();
                }
            }
        }
        catch (Throwable t) {
            SpLog.logException(t);
        }

        SpLog.logInfo("AutofillA11y (Service): stopped");
        super.onDestroy();
    }

    @Override
    public final void onInterrupt() {
        // Only logs an InterruptedException named after the class; no scan or popup state is
        // reset.
        final StringBuilder sb = new StringBuilder();
        sb.append(this.getClass().getSimpleName());
        sb.append(" was interrupted");
        SpLog.logException(new InterruptedException(sb.toString()));
    }

    @Override
    public final void onServiceConnected() {
        super.onServiceConnected();
        final AccessibilityServiceInfo serviceInfo = this.getServiceInfo();
        // notificationTimeout is the minimum spacing in ms the system keeps between events of one
        // type for this service. The debounce waits 50 ms longer, so 200 gives 250.
        com.cyvatro.android.autofill.apis.a11y.AutofillServiceA11y.defaultDelay = (int)serviceInfo.notificationTimeout + 50;
        this.setServiceInfo(serviceInfo);
        try {
            // The partial wake lock is tagged with the class name. If it can't be created, the
            // error is logged and wakeLock stays null.
            this.wakeLock = this.powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, this.getClass().getName());
        }
        catch (Throwable t) {
            SpLog.logException(t);
        }
        final AutofillManager flowState = this.flowState;
        // preInitForBottlenecks is always run on the main thread.
        SourceUtils.runOnMainThread(() -> flowState.preInitForBottlenecks(this));
        SpLog.logInfo("AutofillA11y (Service): defaultDelay - " + com.cyvatro.android.autofill.apis.a11y.AutofillServiceA11y.defaultDelay);
        try {
            // The source is read and cleared at once, so a later reconnect does not repeat the
            // navigation. None means the service was enabled from system settings.
            final AutofillManager.AccessibilityEnablingSource enablingSource = this.flowState.consumeAccessibilityEnablingSource();
            if (enablingSource == null) {
                SpLog.logInfo("AutofillA11y: Accessibility service connected through system settings - no action needed");
            }
            else if (enablingSource == AutofillManager.AccessibilityEnablingSource.FAB) {
                // The FAB flow returns to FABEnableActivity; single-top and clear-top reuse an
                // instance already on top. NEW_TASK is required to start an activity from a
                // service context.
                SpLog.logInfo("AutofillA11y: Accessibility service connected through FAB flow - returning to FABEnableActivity");
                final Intent intent = new Intent(this, FABEnableActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                this.startActivity(intent);
            }
            else {
                SpLog.logInfo("AutofillA11y: Accessibility service connected through app settings - opening autofill settings");
                // Enabling from app settings opens SettingsActivity on the external autofill
                // preference fragment, named through the ":android:show_fragment" extra.
                final Intent intent = new Intent(this, SettingsActivity.class);
                intent.putExtra(":android:show_fragment", "com.cyvatro.android.activity.preferences.ExternalAutofillPreferenceFragment");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                this.startActivity(intent);
            }
        }
        catch (Exception ex) {
            SpLog.logException(ex);
        }
        // The helper is notified last, in its own try, so a failed navigation above doesn't keep
        // it from learning about the connection.
        try {
            SpLog.logInfo("AutofillA11y: Notifying AccessibilityServiceHelper about service connection");
            this.autofillHelper.notifyServiceConnected();
        }
        catch (Exception ex) {
            SpLog.logException(ex);
        }
    }
}
