/*
 * Applies per-target corrections to already filtered window nodes before a form is filled. apply
 * resolves a target from the URL's domain or the package name. It then dispatches to a handler
 * that usually switches one field's input mode to email and clears its identity role. Most
 * handlers change nodes in place and keep the form type; two of them may return a different form
 * type. When no target matches, or the list is null or empty, nothing changes.
 */
package com.cyvatro.android.autofill.legacy;

import android.text.TextUtils;

import com.selvalix.spdb.iface.constants.LinkCompare;
import com.cyvatro.android.autofill.windowtree.InputMode;
import com.cyvatro.android.autofill.windowtree.model.WindowNode;
import com.cyvatro.android.autofill.windowtree.model.WindowNodeElement;

import java.util.List;

public final class AutofillExceptions {
    private AutofillExceptions() {
    }

    /**
     * Callers should use the returned form type, since it can differ from the one passed in; node
     * changes are made in place on the given list.
     */
    public static FormType apply(String packageName, String url, FormType formType, List filteredWindowNodes) {
        if (filteredWindowNodes == null || filteredWindowNodes.isEmpty()) {
            return formType;
        }

        Target target = resolveTarget(packageName, url);
        if (target == null) {
            return formType;
        }
        // The target is non-null here; each case either returns a possibly changed form type or
        // breaks so the original one is returned.
        switch (target) {
            case ADP:
                applyAdp(formType, filteredWindowNodes);
                break;
            case MEAA:
                applyMeaa(filteredWindowNodes);
                break;
            case GOUV:
                return applyGouv(formType, filteredWindowNodes);
            case USENETSERVER:
                applyUsenetserver(filteredWindowNodes);
                break;
            case LAMBDA_WP:
                applyLambdaWp(filteredWindowNodes);
                break;
            case EZPASS_NJ:
                applyEzpassNj(formType, filteredWindowNodes);
                break;
            case STEAM_FRIENDS:
                applySteamFriends(formType, filteredWindowNodes);
                break;
            case ALIEXPRESS:
                applyAliexpress(formType, filteredWindowNodes);
                break;
            case PRIVATBANK24:
                return applyPrivatbank24(formType, filteredWindowNodes);
            case CREDIT_ONE_BANK:
                applyCreditOneBank(filteredWindowNodes);
                break;
            default:
                break;
        }
        return formType;
    }

    /**
     * Changes the field only when the form is a single-step login.
     */
    public static void applyAdp(FormType formType, List filteredWindowNodes) {
        applyForForm(
                formType,
                FormType.ACCOUNT_LOGIN_1_STEP,
                filteredWindowNodes,
                nodes -> setInputModeForField(nodes, "input", InputMode.MODE_TEXT, InputMode.MODE_EMAIL)
        );
    }

    public static void applyMeaa(List filteredWindowNodes) {
        setInputModeForField(filteredWindowNodes, "signInUserName", InputMode.MODE_TEXT, InputMode.MODE_EMAIL);
    }

    /**
     * Adjusts the field whatever the form type; a list of exactly one node is then reclassified as
     * a single-step login even if no field matched.
     */
    public static FormType applyGouv(FormType formType, List filteredWindowNodes) {
        setInputModeForField(filteredWindowNodes, "spi_tmp", InputMode.MODE_TEXT, InputMode.MODE_EMAIL);
        if (filteredWindowNodes.size() == 1) {
            return FormType.ACCOUNT_LOGIN_1_STEP;
        }
        return formType;
    }

    public static void applyUsenetserver(List filteredWindowNodes) {
        setInputModeForField(filteredWindowNodes, "username", InputMode.MODE_TEXT, InputMode.MODE_EMAIL);
    }

    public static void applyLambdaWp(List filteredWindowNodes) {
        setInputModeForField(filteredWindowNodes, "username-input", InputMode.MODE_TEXT, InputMode.MODE_EMAIL);
    }

    public static void applyEzpassNj(FormType formType, List filteredWindowNodes) {
        applyForForm(
                formType,
                FormType.ACCOUNT_LOGIN,
                filteredWindowNodes,
                nodes -> setInputModeForField(nodes, "id-text_input_edt_data", InputMode.MODE_TEXT, InputMode.MODE_EMAIL)
        );
    }

    /**
     * Matches ids equal to, or ending in, the widget class name, and only on ACCOUNT_LOGIN forms.
     */
    public static void applySteamFriends(FormType formType, List filteredWindowNodes) {
        applyForForm(
                formType,
                FormType.ACCOUNT_LOGIN,
                filteredWindowNodes,
                nodes -> setInputModeForField(nodes, "android.widget.EditText", InputMode.MODE_TEXT, InputMode.MODE_EMAIL)
        );
    }

    /**
     * The same adjuster is tried for both login types; formType can equal at most one of them, so
     * the adjuster runs at most once.
     */
    public static void applyAliexpress(FormType formType, List filteredWindowNodes) {
        InputAdjuster adjuster = nodes -> setInputModeForField(
                nodes,
                "id-account_edit_area_ev",
                InputMode.MODE_TEXT,
                InputMode.MODE_EMAIL
        );
        applyForForm(formType, FormType.ACCOUNT_LOGIN_1_STEP, filteredWindowNodes, adjuster);
        applyForForm(formType, FormType.ACCOUNT_LOGIN, filteredWindowNodes, adjuster);
    }

    /**
     * Example: a single node that is a WindowNodeElement in MODE_NUMBER becomes MODE_EMAIL, loses
     * its identity role, and the form becomes ACCOUNT_LOGIN_1_STEP; with two nodes nothing
     * changes.
     */
    public static FormType applyPrivatbank24(FormType formType, List filteredWindowNodes) {
        if (filteredWindowNodes.size() == 1) {
            WindowNode node = (WindowNode) filteredWindowNodes.get(0);
            InputMode inputMode = node.getInputMode();
            if ((inputMode == InputMode.MODE_PHONE || inputMode == InputMode.MODE_NUMBER)
                    && node instanceof WindowNodeElement) {
                WindowNodeElement element = (WindowNodeElement) node;
                node.setInputMode(InputMode.MODE_EMAIL);
                element.setIdentityRole(null);
                return FormType.ACCOUNT_LOGIN_1_STEP;
            }
        }
        return formType;
    }

    /**
     * Unlike the other handlers, this one expects the field to be in password mode before
     * switching it to email.
     */
    public static void applyCreditOneBank(List filteredWindowNodes) {
        setInputModeForField(filteredWindowNodes, "id-etUsername", InputMode.MODE_PASSWORD, InputMode.MODE_EMAIL);
    }

    /**
     * Runs the adjuster only when the form type matches exactly.
     */
    public static void applyForForm(
            FormType formType,
            FormType targetFormType,
            List filteredWindowNodes,
            InputAdjuster adjuster
    ) {
        if (formType != targetFormType) {
            return;
        }
        adjuster.adjust(filteredWindowNodes);
    }

    /**
     * Stops after the first element whose id matches and whose mode equals expectedMode, so later
     * matches stay unchanged. Non-element nodes and elements in other modes are skipped. The
     * identity role is reset together with the mode.
     */
    public static void setInputModeForField(
            List filteredWindowNodes,
            String fieldIdSuffix,
            InputMode expectedMode,
            InputMode targetMode
    ) {
        for (Object item : filteredWindowNodes) {
            WindowNode next = (WindowNode) item;
            if (!(next instanceof WindowNodeElement)) {
                continue;
            }
            WindowNodeElement element = (WindowNodeElement) next;
            if (matchesFieldId(element, fieldIdSuffix) && next.getInputMode() == expectedMode) {
                next.setInputMode(targetMode);
                element.setIdentityRole(null);
                return;
            }
        }
    }

    /**
     * The exact match ignores case, but the suffix forms are case-sensitive and need a slash,
     * colon, underscore or dollar sign right before the suffix. Example: for suffix username,
     * app:id/username matches and app:id/myusername does not; a null or empty id never matches.
     */
    public static boolean matchesFieldId(WindowNodeElement element, String fieldIdSuffix) {
        String id = element.getId();
        if (id == null || id.isEmpty()) {
            return false;
        }
        return id.equalsIgnoreCase(fieldIdSuffix)
                || id.endsWith("/" + fieldIdSuffix)
                || id.endsWith(":" + fieldIdSuffix)
                || id.endsWith("_" + fieldIdSuffix)
                || id.endsWith("$" + fieldIdSuffix);
    }

    /**
     * URL domains are checked before package names and the first hit wins, so a matching URL
     * decides even when the package would match another target.
     */
    public static Target resolveTarget(String packageName, String url) {
        if (LinkCompare.matchesUrlBySupportedDomain(url, "online.adp.com")) {
            return Target.ADP;
        }
        if (LinkCompare.matchesUrlBySupportedDomain(url, "meaa.org")) {
            return Target.MEAA;
        }
        if (LinkCompare.matchesUrlBySupportedDomain(url, "cfspart-idp.impots.gouv.fr")) {
            return Target.GOUV;
        }
        if (LinkCompare.matchesUrlBySupportedDomain(url, "accounts.usenetserver.com")) {
            return Target.USENETSERVER;
        }
        if (LinkCompare.matchesUrlBySupportedDomain(url, "remote.lambda-wp.at")) {
            return Target.LAMBDA_WP;
        }
        if (matchesPackage(packageName, "com.conduent.ezpassnj")) {
            return Target.EZPASS_NJ;
        }
        if (matchesPackage(packageName, "com.valvesoftware.android.steam.friendsui")) {
            return Target.STEAM_FRIENDS;
        }
        if (matchesPackage(packageName, "com.alibaba.aliexpresshd")) {
            return Target.ALIEXPRESS;
        }
        if (matchesPackage(packageName, "ua.privatbank.ap24")) {
            return Target.PRIVATBANK24;
        }
        if (matchesPackage(packageName, "com.creditonebank.mobile")) {
            return Target.CREDIT_ONE_BANK;
        }
        return null;
    }

    /**
     * Case-insensitive equality; a null or empty package name never matches.
     */
    public static boolean matchesPackage(String packageName, String expectedPackage) {
        return !TextUtils.isEmpty(packageName) && packageName.equalsIgnoreCase(expectedPackage);
    }

    /**
     * One constant per handled case; resolveTarget returns null rather than a constant when
     * nothing matches.
     */
    public enum Target {
        ADP,
        MEAA,
        GOUV,
        USENETSERVER,
        LAMBDA_WP,
        EZPASS_NJ,
        STEAM_FRIENDS,
        ALIEXPRESS,
        PRIVATBANK24,
        CREDIT_ONE_BANK
    }

    /**
     * Callback that lets applyForForm hold back a node change until the form type has been
     * checked.
     */
    @FunctionalInterface
    public interface InputAdjuster {
        void adjust(List filteredWindowNodes);
    }
}
