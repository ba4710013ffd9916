/*
 * Reads the text inputs of a captured window, decides what kind of form they make, and either
 * reports a fill request or saves a login and password pair. Each request runs in an AsyncTask:
 * doInBackground waits for URL resolution, collects and classifies the inputs and may refresh the
 * main URL, and onPostExecute then picks the nodes to report. Fill requests finish through
 * cleanup, which hands an AutofillRequest to OnRequestFinished; save requests end in
 * AutofillSaveRequestInterface.onSave. FirstStepHistory is shared across requests:
 * determineFormType records login-only first steps, and the save path stores, reads and clears the
 * login typed in such a step.
 */
package com.cyvatro.android.autofill.legacy;

import android.app.Application;
import android.app.assist.AssistStructure;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.autofill.AutofillValue;

import com.cyvatro.android.apps.PackageManagerHelper;
import com.cyvatro.android.autofill.AutofillRequest;
import com.cyvatro.android.autofill.AutofillType;
import com.cyvatro.android.autofill.apis.a11y.tools.history.FirstStepHistory;
import com.cyvatro.android.autofill.apptools.PkgInfo;
import com.cyvatro.android.autofill.interfaces.AutofillResponseInterface;
import com.cyvatro.android.autofill.interfaces.AutofillSaveRequestInterface;
import com.cyvatro.android.autofill.urls.UrlHandler;
import com.cyvatro.android.autofill.windowtree.ForcedAutofillHolder;
import com.cyvatro.android.autofill.windowtree.model.WindowNode;
import com.cyvatro.android.autofill.windowtree.model.WindowNodeElement;
import com.cyvatro.android.autofill.windowtree.model.WindowStructure;
import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.di.InjectorKt;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.MiscMethods;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

/**
 * Each instance injects its own dependencies when built, and the static process methods build a
 * fresh engine for every request.
 */
public class LegacyAutofillEngine {
    @Inject
    Application context;

    @Inject
    PackageManager packageManager;

    @Inject
    PackageManagerHelper packageManagerHelper;

    /**
     * Read only by filterIgnoredAutofillFields; if injection leaves it null, no field is filtered
     * out.
     */
    @Inject
    SettingsPref settingsPref;

    public LegacyAutofillEngine(Application context) {
        // Assigns the @Inject fields through the app injector, so settingsPref is set before any
        // request runs.
        InjectorKt.getAppInjector(context).inject(this);
    }

    /**
     * Returns at once; the outcome reaches onRequestFinished later from onPostExecute, or not at
     * all when URL resolution is still running after the wait. foregroundPkgInfo must be non-null,
     * since its toString runs before the task starts.
     */
    public final void executeFillRequest(final List otpCodes, final PkgInfo foregroundPkgInfo,
                                    final AutofillResponseInterface autofillResponseInterface,
                                    final WindowStructure windowStructure, final OnRequestFinished onRequestFinished) {
        SpLog.log("LegacyAutofillEngine.FillRequest: called for - " + foregroundPkgInfo.toString());
        MiscMethods.executeTask(new AsyncTask<Object, Object, RequestResult>() {
            @Override
            public RequestResult doInBackground(final Object... params) {
                // Local copy, because the captured parameter is final and this structure may be
                // replaced by one carrying a forced holder.
                WindowStructure windowStructure2 = windowStructure;

                final UrlHandler urlHandler = windowStructure2.getUrl();

                // A null result makes onPostExecute return early, so no AutofillRequest is
                // reported for this request.
                if (isUrlInProgress(urlHandler)) {
                    return null;
                }

                final List<WindowNode> out = InputNodes.getAllTextInput(windowStructure2.getNodesList());

                // Ignored fields are removed from out before classification, so they neither
                // affect the form type nor get filled.
                filterIgnoredAutofillFields(out, foregroundPkgInfo.getPkgName());

                final FormType formType = determineFormType(otpCodes, out, foregroundPkgInfo, urlHandler);

                // Only login forms whose main URL comes from the package try the Play Store
                // lookup; a null result or empty URL leaves the current URL in place.
                if (formType == FormType.ACCOUNT_LOGIN || formType == FormType.ACCOUNT_LOGIN_1_STEP) {
                    if (urlHandler.isMainUrlFromPackageToLink()) {
                        UrlHandler.PlayStoreInfo playStoreInfo = urlHandler.fetchUrlAndTitleFromGooglePlay();

                        if (playStoreInfo != null && !TextUtils.isEmpty(playStoreInfo.url)) {
                            urlHandler.updateMainUrlFromPlayStoreInfo(playStoreInfo);
                        }
                    }
                }

                // A known form with zero or one usable input is rebuilt with a forced holder, so
                // onPostExecute can still fill it; for example ACCOUNT_LOGIN with one input
                // becomes forced, while UNKNOWN never does.
                if (formType != FormType.UNKNOWN && out.size() < 2) {
                    windowStructure2 = new WindowStructure(windowStructure2.getNodesList(),
                            windowStructure2.getUrl(), new ForcedAutofillHolder(true));
                }

                // The start time is taken after the URL wait and classification, and cleanup
                // measures its 5-second threshold from it.
                final RequestHolder requestHolder = new RequestHolder(windowStructure2.getForcedAutofillHolder(), foregroundPkgInfo,
                        windowStructure2.getNodesList(), urlHandler, autofillResponseInterface, onRequestFinished, otpCodes,
                        System.currentTimeMillis());

                // UNKNOWN forms carry an empty list, which sends onPostExecute into its
                // empty-nodes branch.
                if (formType == FormType.UNKNOWN) {
                    return new RequestResult(formType, requestHolder, Collections.<WindowNode>emptyList());
                } else {
                    return new RequestResult(formType, requestHolder, out);
                }
            }

            @Override
            public void onPostExecute(RequestResult requestResult) {
                if(requestResult == null) {
                    return;
                }

                final RequestHolder requestHolder = requestResult.requestHolder();
                List<WindowNode> nodes = requestResult.out();

                // No nodes finish with an empty list; exactly one node is kept only with a history
                // fill event or a forced holder; two or more nodes go straight to a regular fill.
                if (nodes.isEmpty()) {
                    cleanup(requestResult.formType(), requestHolder, Collections.<WindowNode>emptyList(), false);
                } else if (nodes.size() < 2) {
                    String pkgName = requestHolder.getPkgInfo().getPkgName();
                    String mainUrl =  requestHolder.getUrl().getUrlInfo().getMainUrl();

                    final Object historyFillEvent =
                            requestHolder.getAutofillResponseInterface().getHistoryFillEvent(pkgName, mainUrl);

                    if(historyFillEvent == null) {
                        // With a single node and no history event, only a forced request keeps the
                        // node, and it passes true so the fill goes ahead without a full set of
                        // fields.
                        if(requestHolder.getForcedAutofillHolder().isForced()) {
                            SpLog.log("LegacyAutofillEngine.FillRequest: fill force autofill - " + requestHolder + "");
                            cleanup(requestResult.formType(), requestHolder, nodes, true);
                        } else {
                            cleanup(requestResult.formType(), requestHolder, Collections.<WindowNode>emptyList(), false);
                        }
                    } else {
                        SpLog.log("LegacyAutofillEngine.FillRequest: fill from history - " + requestHolder + "");
                        cleanup(requestResult.formType(), requestHolder, nodes, false);
                    }
                } else {
                    SpLog.log("LegacyAutofillEngine.FillRequest: regular autofill - " + requestHolder + "; " + nodes);

                    cleanup(requestResult.formType(), requestHolder, nodes, false);
                }
            }
        });
    }

    /**
     * Walks the list from the end so that removing index i does not shift entries still to be
     * visited. Only WindowNodeElement entries are checked, by their id; other node types are kept.
     * Returns without change for a null package name, an empty list or a null settingsPref.
     */
    public final void filterIgnoredAutofillFields(List<WindowNode> nodes, String pkgName) {
        if(pkgName == null || nodes.isEmpty() || settingsPref == null) {
            return;
        }

        for(int i = nodes.size() - 1; i >= 0; i--) {
            final WindowNode node = nodes.get(i);
            if(node instanceof WindowNodeElement) {
                WindowNodeElement windowNodeElement = (WindowNodeElement)node;

                if(settingsPref.isAutofillFieldIgnored(pkgName, windowNodeElement.getId())) {
                    nodes.remove(i);
                }
            }
        }
    }

    /**
     * Ignored fields are not filtered here, unlike the fill path. onSave is reached only when a
     * login form yields both a login and a password.
     */
    public final void executeSaveRequest(final List otpCodes, final PkgInfo foregroundPkgInfo,
                                    final AutofillSaveRequestInterface autofillSaveRequestInterface,
                                    final WindowStructure windowStructure) {
        SpLog.log("LegacyAutofillEngine.SaveRequest: called for - " + foregroundPkgInfo.toString());
        MiscMethods.executeTask(new AsyncTask<Object, Object, RequestSaveResult>() {
            @Override
            public RequestSaveResult doInBackground(final Object... params) {
                final UrlHandler urlHandler = windowStructure.getUrl();

                if (isUrlInProgress(urlHandler)) {
                    return null;
                }

                final List<WindowNode> out = InputNodes.getAllTextInput(windowStructure.getNodesList());

                // Classification also records a first step in FirstStepHistory as a side effect,
                // so the save path registers history just as the fill path does.
                final FormType formType = determineFormType(otpCodes, out, foregroundPkgInfo, urlHandler);

                if (formType == FormType.ACCOUNT_LOGIN || formType == FormType.ACCOUNT_LOGIN_1_STEP) {
                    if (urlHandler.isMainUrlFromPackageToLink()) {
                        UrlHandler.PlayStoreInfo playStoreInfo = urlHandler.fetchUrlAndTitleFromGooglePlay();

                        if (playStoreInfo != null && !TextUtils.isEmpty(playStoreInfo.url)) {
                            urlHandler.updateMainUrlFromPlayStoreInfo(playStoreInfo);
                        }
                    }
                }

                final RequestSaveHolder requestSaveHolder = new RequestSaveHolder(foregroundPkgInfo, urlHandler, autofillSaveRequestInterface);

                // Non-login forms produce a null result, so onPostExecute stops before reading any
                // values.
                if(formType != FormType.ACCOUNT_LOGIN && formType != FormType.ACCOUNT_LOGIN_1_STEP) {
                    return null;
                }

                return new RequestSaveResult(formType, requestSaveHolder, out);
            }

            @Override
            public void onPostExecute(RequestSaveResult requestResult) {
                if (requestResult == null) {
                    return;
                }

                final RequestSaveHolder requestHolder = requestResult.requestSaveHolder();
                List<WindowNode> nodes = requestResult.out();

                // An empty node list stops the save here as well.
                if ((requestResult.formType() != FormType.ACCOUNT_LOGIN && requestResult.formType() != FormType.ACCOUNT_LOGIN_1_STEP) || nodes.isEmpty()) {
                    SpLog.log("LegacyAutofillEngine.SaveRequest: not ACCOUNT_LOGIN form - " + requestHolder + "; " + nodes);
                    return;
                }

                SpLog.log("LegacyAutofillEngine.SaveRequest: save ACCOUNT_LOGIN form - " + requestHolder + "; " + nodes);

                String pkgName = requestHolder.getPkgInfo().getPkgName();
                String mainUrl = requestResult.requestSaveHolder().getUrl().getUrlInfo().getMainUrl();

                String login = null;
                String password = null;

                // One node on a first-step form stores the login and returns. One node on any
                // other login form is read as the password and paired with the stored login, and
                // nothing is saved without one. Two nodes are read in list order as login then
                // password. Three or more leave both null, so nothing is saved.
                if(nodes.size() == 1) {
                    if (requestResult.formType() == FormType.ACCOUNT_LOGIN_1_STEP) {
                        login = extractSaveTextValue(nodes.get(0));
                        logExtractedSaveValue(nodes.get(0), false, login);

                        if(login != null) {
                            FirstStepHistory.addLogin(pkgName, mainUrl, login);
                        }

                        return;
                    } else {
                        login = FirstStepHistory.getLogin(pkgName, mainUrl);
                        if (login == null) {
                            return;
                        }

                        password = extractSaveTextValue(nodes.get(0));
                        logExtractedSaveValue(nodes.get(0), true, password);
                    }
                } else if(nodes.size() == 2) {
                    login = extractSaveTextValue(nodes.get(0));
                    password = extractSaveTextValue(nodes.get(1));
                    logExtractedSaveValue(nodes.get(0), false, login);
                    logExtractedSaveValue(nodes.get(1), true, password);
                }

                if(login == null || password == null) {
                    return;
                }

                requestHolder.getAutofillSaveRequestInterface().onSave(mainUrl, login, password);

                // History is cleared only after a successful save, so a later password-only form
                // cannot reuse this login.
                FirstStepHistory.clear(pkgName, mainUrl);
            }
        });
    }

    /**
     * Tries three sources in order: the view's text AutofillValue, then the view text, then
     * node.getValue(). Each is trimmed, and a blank value moves on to the next source. For
     * example, an autofill value of "  " and a view text of "bob " give "bob". Errors are
     * swallowed so the fallback still runs, and null comes back when every source is blank or
     * missing.
     */
    public static String extractSaveTextValue(WindowNode node) {
        if (node == null) return null;

        try {
            Object reference = node.getWindowElementReference();
            if (reference instanceof AssistStructure.ViewNode) {
                AssistStructure.ViewNode vn = (AssistStructure.ViewNode) reference;

                AutofillValue av = vn.getAutofillValue();
                if (av != null && av.isText()) {
                    CharSequence seq = av.getTextValue();
                    if (seq != null) {
                        String s = String.valueOf(seq).trim();
                        if (!s.isEmpty()) return s;
                    }
                }

                CharSequence seq = vn.getText();
                if (seq != null) {
                    String s = String.valueOf(seq).trim();
                    if (!s.isEmpty()) return s;
                }
            }
        } catch (Throwable ignored) {
        }

        // Fallback to the node-level value.
        try {
            String v = node.getValue();
            if (v != null) {
                String s = v.trim();
                if (!s.isEmpty()) return s;
            }
        } catch (Throwable ignored) {}

        return null;
    }

    /**
     * Runs only when autofill logging is on, and records where the extracted value came from
     * without logging the value itself. Each lookup has its own try, so a failing getter leaves
     * its default and the rest are still logged.
     */
    public static void logExtractedSaveValue(WindowNode node, boolean isPassword, String value) {
        if (!SpLog.isAutofillLogEnabled()) return;
        if (node == null) return;

        try {
            Object reference = node.getWindowElementReference();

            String className = null;
            String idEntry = null;
            String hint = null;
            boolean hasAutofillValue = false;
            boolean autofillValueIsText = false;
            // -1 marks a length that was not available, which keeps it apart from a real length of
            // 0.
            int autofillValueLen = -1;
            int viewTextLen = -1;
            int hintLen = -1;

            if (reference instanceof AssistStructure.ViewNode) {
                AssistStructure.ViewNode vn = (AssistStructure.ViewNode) reference;
                className = vn.getClassName();
                try { hint = vn.getHint(); } catch (Throwable ignored) {}
                hintLen = hint != null ? hint.length() : -1;
                try {
                    // The id is written as package:type/entry when a package is present, and as
                    // the bare entry otherwise.
                    if (vn.getIdPackage() != null) {
                        idEntry = vn.getIdPackage() + ":" + vn.getIdType() + "/" + vn.getIdEntry();
                    } else {
                        idEntry = vn.getIdEntry();
                    }
                } catch (Throwable ignored) {}

                AutofillValue av = null;
                try {
                    av = vn.getAutofillValue();
                    hasAutofillValue = av != null;
                    if (av != null) {
                        autofillValueIsText = av.isText();
                    }

                    if (autofillValueIsText && av.getTextValue() != null) {
                        autofillValueLen = av.getTextValue().length();
                    }
                } catch (Throwable ignored) {}

                try {
                    CharSequence seq = vn.getText();
                    if (seq != null) {
                        viewTextLen = seq.length();
                    }
                } catch (Throwable ignored) {}
            }

            int extractedLen = value != null ? value.length() : -1;
            String inputMode = null;
            try {
                inputMode = node.getInputMode() != null ? node.getInputMode().getTagName() : null;
            } catch (Throwable ignored) {}

            // The flag is set when the value matches the hint, ignoring case and surrounding
            // spaces, or equals one of the fixed prompt texts. It only appears in the log and does
            // not stop the save.
            boolean looksLikePlaceholder = false;
            if (value != null) {
                String trimmed = value.trim();
                if (!trimmed.isEmpty()) {
                    if (hint != null && !hint.isEmpty()) {
                        if (trimmed.equalsIgnoreCase(hint.trim())) looksLikePlaceholder = true;
                    }
                    if ("password".equalsIgnoreCase(trimmed) || "pass".equalsIgnoreCase(trimmed)) {
                        looksLikePlaceholder = true;
                    }
                    if ("mobile number or email".equalsIgnoreCase(trimmed)) {
                        looksLikePlaceholder = true;
                    }
                }
            }

            // Only lengths and a hash of the login are logged, never the raw values.
            String extractedHash = null;
            if (!isPassword && value != null) {
                // Hex form of String.hashCode; for example "a" hashes to 97 and is logged as "61".
                // Passwords get no hash.
                extractedHash = Integer.toHexString(value.hashCode());
            }

            SpLog.detailed("LegacyAutofillEngine.SaveRequest: extracted " + (isPassword ? "PASSWORD" : "LOGIN")
                    + " {inputMode=" + inputMode
                    + ", extractedLen=" + extractedLen
                    + (isPassword ? "" : (", extractedHash=" + extractedHash))
                    + ", looksLikePlaceholder=" + looksLikePlaceholder
                    + ", assist=" + (reference instanceof AssistStructure.ViewNode)
                    + ", hasAutofillValue=" + hasAutofillValue
                    + ", autofillValueIsText=" + autofillValueIsText
                    + ", autofillValueLen=" + autofillValueLen
                    + ", viewTextLen=" + viewTextLen
                    + ", hintLen=" + hintLen
                    + ", id=" + (idEntry != null ? idEntry : "null")
                    + ", class=" + (className != null ? className : "null")
                    + "}");
        } catch (Throwable ignored) {
        }
    }

    /**
     * Builds a new engine, and with it a new injection, for every call.
     */
    public static void processFillRequest(Application context, List otpCodes, PkgInfo foregroundPkgInfo,
                                          AutofillResponseInterface autofillResponseInterface, WindowStructure windowStructure,
                                          OnRequestFinished onRequestFinished) {
        LegacyAutofillEngine engine = new LegacyAutofillEngine(context);
        engine.executeFillRequest(otpCodes, foregroundPkgInfo, autofillResponseInterface, windowStructure, onRequestFinished);
    }

    /**
     * The parameter named onRequestFinished is the save interface and is passed on as
     * autofillSaveRequestInterface.
     */
    public static void processSaveRequest(Application context, List otpCodes, PkgInfo foregroundPkgInfo,
                                          AutofillSaveRequestInterface onRequestFinished, WindowStructure windowStructure) {
        LegacyAutofillEngine engine = new LegacyAutofillEngine(context);
        engine.executeSaveRequest(otpCodes, foregroundPkgInfo, onRequestFinished, windowStructure);
    }

    /**
     * Always calls onFinished once. The limit flag is true when nodes is empty, or for
     * OREO_AUTOFILL when 5000 ms or more have passed since the start time. For example, an
     * OREO_AUTOFILL request started 6000 ms ago with two nodes is flagged, and the same request at
     * 3000 ms is not.
     */
    public void cleanup(FormType formType, RequestHolder requestHolder, List<WindowNode> nodes, boolean forceFillWithoutFields) {
        boolean isLimitPossiblyReachedIfUnknown = nodes.isEmpty() ||
                (requestHolder.getAutofillResponseInterface().getAutofillType() == AutofillType.OREO_AUTOFILL &&
                        (System.currentTimeMillis() - requestHolder.getStartTime()) >= 5 * 1000);

        requestHolder.getOnRequestFinished().onFinished(new AutofillRequest(formType, requestHolder,
                forceFillWithoutFields, nodes,
                isLimitPossiblyReachedIfUnknown, requestHolder.getOtpCodes()));
    }

    // Waits up to 100 x 50 ms for the title-to-URL resolution; true if it is still running.
    public final boolean isUrlInProgress(UrlHandler urlHandler) {
        int tryCount = 0;

        // Blocks the calling thread, so it is called only from doInBackground. An interrupted
        // sleep is swallowed and still counts as a try.
        while(tryCount < 100 && urlHandler.isTitle2UrlInProgress()) {
            try {
                Thread.sleep(50);
            } catch (Throwable e) {
            }

            tryCount++;
        }

        // True only when all 100 tries are used up.
        return tryCount >= 100;
    }

    /**
     * Runs three stages in order: the classifier, then the per-package and per-URL exceptions,
     * then finalizeFormType. The result depends on both the package name and the main URL.
     */
    public final FormType determineFormType(List otpCodes, List<WindowNode> out, PkgInfo foregroundPkgInfo, UrlHandler urlHandler) {
        String pkgName = foregroundPkgInfo.getPkgName();
        String originalMainUrl = urlHandler.getUrlInfo().getMainUrl();
        // Read before finalizeFormType may add this package and URL to history, so it reflects
        // only earlier requests.
        boolean wasFirstStep = FirstStepHistory.hasHistory(pkgName, originalMainUrl);

        SpLog.medium("LegacyAutofillEngine.determineFormType: called - pkg=" + pkgName +
                ", url=" + originalMainUrl + ", wasFirstStep=" + wasFirstStep +
                ", inputsCount=" + out.size() + ", otpCodeCount=" + otpCodes.size());

        FormTypeClassifier formTypeClassifier = new FormTypeClassifier();
        FormType formType = formTypeClassifier.classify(out, pkgName);

        SpLog.medium("LegacyAutofillEngine.determineFormType: classified formType=" + formType);

        formType = AutofillExceptions.apply(pkgName, originalMainUrl, formType, out);

        formType = finalizeFormType(formType, wasFirstStep, pkgName, originalMainUrl, out, otpCodes);

        SpLog.medium("LegacyAutofillEngine.determineFormType: final formType=" + formType);

        return formType;
    }

    /**
     * A first-step form is added to history only once, the first time it is seen for a package and
     * URL. UNKNOWN is raised to ACCOUNT_LOGIN when any OTP codes are present; for example one code
     * with UNKNOWN gives ACCOUNT_LOGIN, while ACCOUNT_LOGIN_1_STEP is kept as it is.
     */
    public final FormType finalizeFormType(FormType detectedFormType, boolean wasFirstStep, String pkgName, String originalMainUrl, List<WindowNode> out, List otpCodes) {
        if (detectedFormType == FormType.ACCOUNT_LOGIN_1_STEP && !wasFirstStep) {
            FirstStepHistory.addToHistory(pkgName, originalMainUrl);
        }

        for (WindowNode node : out) {
            // Field values are left out so that typed passwords never reach the log.
            SpLog.log("LegacyAutofillEngine: node - " + detectedFormType + " - " + node.getInputMode());
        }

        FormType formType = detectedFormType;
        if (!otpCodes.isEmpty() && detectedFormType == FormType.UNKNOWN) {
            formType = FormType.ACCOUNT_LOGIN;
        }

        return formType;
    }

    /**
     * Carries the save task's result from doInBackground to onPostExecute. Equality and hashCode
     * both cover all three fields, so they stay consistent with each other.
     */
    public static final class RequestSaveResult {
        public final FormType formType;
        public final RequestSaveHolder requestSaveHolder;
        public final List<WindowNode> out;

        public RequestSaveResult(FormType formType, RequestSaveHolder requestSaveHolder, List<WindowNode> out) {
            this.formType = formType;
            this.requestSaveHolder = requestSaveHolder;
            this.out = out;
        }

        public final boolean equals(Object obj) {
            return fieldsEqual(obj);
        }

        public FormType formType() {
            return formType;
        }
        public final int hashCode() {
            return RecordHashing.combineHashes(formType, requestSaveHolder, out);
        }

        public List<WindowNode> out() {
            return out;
        }
        public RequestSaveHolder requestSaveHolder() {
            return requestSaveHolder;
        }
        public final String toString() {
            return "RequestSaveResult[formType=" + formType + ", requestSaveHolder=" + requestSaveHolder + ", out=" + out + "]";
        }
        /**
         * False for null or for any other type.
         */
        private boolean fieldsEqual(Object obj) {
            if (obj instanceof RequestSaveResult) {
                RequestSaveResult other = (RequestSaveResult) obj;
                return Objects.equals(formType, other.formType) && Objects.equals(requestSaveHolder, other.requestSaveHolder) && Objects.equals(out, other.out);
            }
            return false;
        }
    }

    /**
     * Carries the fill task's result from doInBackground to onPostExecute, with value equality
     * over its three fields.
     */
    public static final class RequestResult {
        public final FormType formType;
        public final RequestHolder requestHolder;
        public final List<WindowNode> out;

        public RequestResult(FormType formType, RequestHolder requestHolder, List<WindowNode> out) {
            this.formType = formType;
            this.requestHolder = requestHolder;
            this.out = out;
        }

        public final boolean equals(Object obj) {
            return fieldsEqual(obj);
        }
        public FormType formType() {
            return formType;
        }
        public final int hashCode() {
            return RecordHashing.combineHashes(formType, requestHolder, out);
        }

        public List<WindowNode> out() {
            return out;
        }
        public RequestHolder requestHolder() {
            return requestHolder;
        }
        public final String toString() {
            return "RequestResult[formType=" + formType + ", requestHolder=" + requestHolder + ", out=" + out + "]";
        }

        /**
         * False for null or for any other type.
         */
        private boolean fieldsEqual(Object obj) {
            if (obj instanceof RequestResult) {
                RequestResult other = (RequestResult) obj;
                return Objects.equals(formType, other.formType)
                        && Objects.equals(requestHolder, other.requestHolder)
                        && Objects.equals(out, other.out);
            }
            return false;
        }
    }
}
