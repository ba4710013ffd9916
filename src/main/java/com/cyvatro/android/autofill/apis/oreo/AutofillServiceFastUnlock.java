/*
 * Builds a minimal autofill response that offers a single locked entry on the field the user is
 * focused on, provided that field looks like a password or username input.
 * tryBuildLightweightUnlockResponse first calls findSupportedFocusedNode, which walks every
 * window's view tree depth-first and keeps the first focused node that
 * isNodeSupportedForLightweightUnlock accepts. It then logs that node, drops the request if the
 * node has no AutofillId or the target package is this app's own, and wraps an unlock intent from
 * OreoUnlockActivity in a dataset. A null result means no response is offered. All members are
 * static and share no state.
 */
package com.cyvatro.android.autofill.apis.oreo;

import android.app.assist.AssistStructure;
import android.app.assist.AssistStructure.ViewNode;
import android.content.Context;
import android.service.autofill.Dataset;
import android.service.autofill.FillResponse;
import android.util.Pair;
import android.view.ViewStructure;
import android.view.autofill.AutofillId;
import android.widget.RemoteViews;

import com.cyvatro.android.R;
import com.cyvatro.android.autofill.apis.oreo.tools.Helper;
import com.cyvatro.android.autofill.tools.InputModeTools;
import com.cyvatro.android.autofill.windowtree.InputMode;
import com.cyvatro.android.logging.SpLog;

import java.util.List;

public final class AutofillServiceFastUnlock {

    private AutofillServiceFastUnlock() {
    }

    /**
     * Returns null in each rejected case; otherwise a response holding exactly one dataset that
     * carries an authentication intent, so choosing the entry launches OreoUnlockActivity for the
     * target package instead of filling anything directly.
     */
    public static FillResponse tryBuildLightweightUnlockResponse(Context context, AssistStructure structure) {
        ViewNode candidate = findSupportedFocusedNode(structure);
        if (candidate == null) {
            SpLog.medium("AutofillServiceFastUnlock: no supported focused node found");
            return null;
        }

        // Logging happens before the AutofillId check, so details also appear for nodes that are
        // later rejected.
        logNodeDetails(candidate);

        AutofillId autofillId = candidate.getAutofillId();
        if (autofillId == null) {
            SpLog.medium("AutofillServiceFastUnlock: found node has null AutofillId");
            return null;
        }

        // When the structure names no activity, this app's own package name is used. The
        // own-package check below then rejects the request whenever that package is
        // com.cyvatro.android.
        String packageName;
        if (structure.getActivityComponent() != null) {
            packageName = structure.getActivityComponent().getPackageName();
        } else {
            packageName = context.getPackageName();
        }
        if ("com.cyvatro.android".equals(packageName)) {
            SpLog.medium("AutofillServiceFastUnlock: skip unlock for own package: " + packageName);
            return null;
        }

        String appName = context.getString(R.string.app_name);
        String unlockTitle = context.getString(R.string.autofill_api_unlock_X, appName);
        // The presentation is built with this app's package name, not the target's, while the
        // title is read from this app's string resources.
        RemoteViews presentation = Helper.newSimpleDatasetPresentation(context.getPackageName(), unlockTitle);

        // The value is null, so the dataset fills nothing itself; the field serves only as the
        // anchor for the unlock entry and its authentication intent.
        Dataset lightweightDataset = new Dataset.Builder()
                .setValue(autofillId, null, presentation)
                .setAuthentication(OreoUnlockActivity.createUnlockIntent(context, packageName, null, -1L))
                .build();

        FillResponse.Builder responseBuilder = new FillResponse.Builder();
        responseBuilder.addDataset(lightweightDataset);
        return responseBuilder.build();
    }

    /**
     * Windows are visited in index order and the first match wins, so if several supported focused
     * nodes exist, only the one in the lowest window, earliest in pre-order, is used; returns null
     * when there is none.
     */
    public static ViewNode findSupportedFocusedNode(AssistStructure structure) {
        for (int i = 0; i < structure.getWindowNodeCount(); i++) {
            ViewNode node = findSupportedFocusedNode(structure.getWindowNodeAt(i).getRootViewNode());
            if (node != null) {
                return node;
            }
        }
        return null;
    }

    /**
     * Pre-order recursion checks a node before its children, and a focused but unsupported node
     * still has its subtree searched; null children are skipped and the recursion depth equals the
     * tree depth.
     */
    public static ViewNode findSupportedFocusedNode(ViewNode root) {
        if (root.isFocused() && isNodeSupportedForLightweightUnlock(root)) {
            return root;
        }

        for (int i = 0; i < root.getChildCount(); i++) {
            ViewNode child = root.getChildAt(i);
            if (child != null) {
                ViewNode found = findSupportedFocusedNode(child);
                if (found != null) {
                    return found;
                }
            }
        }

        return null;
    }

    /**
     * Type 1 is the text autofill type, so toggles, lists and dates are rejected at once.
     * Otherwise the node qualifies if any autofill hint or HTML attribute value is classified as
     * password, or as text or email while also containing username keywords.
     */
    public static boolean isNodeSupportedForLightweightUnlock(ViewNode node) {
        if (node.getAutofillType() != 1) {
            return false;
        }

        // Autofill hints are tried before HTML attributes, and the first qualifying hint returns
        // true; null entries are skipped.
        String[] autofillHints = node.getAutofillHints();
        if (autofillHints != null) {
            for (String hint : autofillHints) {
                if (hint == null) {
                    continue;
                }
                InputMode inputMode = InputModeTools.getInputModeByHint(hint);
                if (inputMode == InputMode.MODE_PASSWORD) {
                    return true;
                }
                if ((inputMode == InputMode.MODE_TEXT || inputMode == InputMode.MODE_EMAIL)
                        && InputModeTools.hasUsernameKeywords(hint)) {
                    return true;
                }
            }
        }

        // Only attribute values are classified; the attribute name is merely null-checked. Values
        // are trimmed first, so an attribute whose value is "   " is skipped instead of being
        // passed to getInputModeByHint.
        ViewStructure.HtmlInfo htmlInfo = node.getHtmlInfo();
        if (htmlInfo != null) {
            List<Pair<String, String>> htmlAttrs = htmlInfo.getAttributes();
            if (htmlAttrs != null) {
                for (Pair<String, String> htmlAttr : htmlAttrs) {
                    if (htmlAttr == null) {
                        continue;
                    }
                    String name = htmlAttr.first;
                    String value = htmlAttr.second;
                    if (name == null || value == null) {
                        continue;
                    }

                    String attrValue = value.trim();
                    if (attrValue.isEmpty()) {
                        continue;
                    }

                    InputMode inputMode = InputModeTools.getInputModeByHint(attrValue);
                    if (inputMode == InputMode.MODE_PASSWORD) {
                        return true;
                    }
                    if ((inputMode == InputMode.MODE_TEXT || inputMode == InputMode.MODE_EMAIL)
                            && InputModeTools.hasUsernameKeywords(attrValue)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Writes one log line per property, substituting "null" for missing values so that a field
     * that is absent can be told apart from one that is empty.
     */
    public static void logNodeDetails(ViewNode node) {
        SpLog.medium("AutofillServiceFastUnlock: node details:");

        CharSequence className = node.getClassName();
        SpLog.medium("  className=" + (className != null ? className.toString() : "null"));

        String idEntry = node.getIdEntry();
        SpLog.medium("  idEntry=" + (idEntry != null ? idEntry : "null"));

        AutofillId autofillId = node.getAutofillId();
        SpLog.medium("  autofillId=" + (autofillId != null ? autofillId.toString() : "null"));

        // These numbers follow the View.AUTOFILL_TYPE_* constants: 0 NONE, 1 TEXT, 2 TOGGLE, 3
        // LIST, 4 DATE; any other value is logged as UNKNOWN(n).
        int autofillType = node.getAutofillType();
        String autofillTypeStr;
        if (autofillType == 1) {
            autofillTypeStr = "TEXT";
        } else if (autofillType == 3) {
            autofillTypeStr = "LIST";
        } else if (autofillType == 2) {
            autofillTypeStr = "TOGGLE";
        } else if (autofillType == 4) {
            autofillTypeStr = "DATE";
        } else if (autofillType == 0) {
            autofillTypeStr = "NONE";
        } else {
            autofillTypeStr = "UNKNOWN(" + autofillType + ")";
        }
        SpLog.medium("  autofillType=" + autofillTypeStr);

        // The node is a password or username field, so only the length of its content is logged
        CharSequence text = node.getText();
        SpLog.medium("  text=" + (text != null ? "[" + text.length() + " chars]" : "null"));

        String hint = node.getHint();
        SpLog.medium("  hint=" + (hint != null ? hint : "null"));

        String[] autofillHints = node.getAutofillHints();
        if (autofillHints != null && autofillHints.length > 0) {
            StringBuilder hintsBuilder = new StringBuilder();
            // A separator is placed before every element except the first, so the hints
            // {"username", null} are logged as "[username, null]".
            for (int i = 0; i < autofillHints.length; i++) {
                if (i > 0) {
                    hintsBuilder.append(", ");
                }
                hintsBuilder.append(autofillHints[i] != null ? autofillHints[i] : "null");
            }
            SpLog.medium("  autofillHints=[" + hintsBuilder.toString() + "]");
        } else {
            SpLog.medium("  autofillHints=null or empty");
        }

        ViewStructure.HtmlInfo htmlInfo = node.getHtmlInfo();
        if (htmlInfo != null) {
            String htmlTag = htmlInfo.getTag();
            SpLog.medium("  htmlTag=" + (htmlTag != null ? htmlTag : "null"));

            List<Pair<String, String>> htmlAttrs = htmlInfo.getAttributes();
            if (htmlAttrs != null && !htmlAttrs.isEmpty()) {
                StringBuilder attrsBuilder = new StringBuilder();
                for (int i = 0; i < htmlAttrs.size(); i++) {
                    Pair<String, String> attr = htmlAttrs.get(i);
                    // Entries that are null or have a null name are left out of the log entirely.
                    if (attr != null && attr.first != null) {
                        if (i > 0) {
                            attrsBuilder.append(", ");
                        }
                        attrsBuilder.append(attr.first).append("=");
                        String value = (attr.second != null) ? attr.second : "null";
                        // Long values are cut to their first 50 characters and "..." is appended,
                        // so a 60-character value is logged as 53 characters; names are never
                        // shortened.
                        if (value.length() > 50) {
                            value = value.substring(0, 50) + "...";
                        }
                        attrsBuilder.append(value);
                    }
                }
                SpLog.medium("  htmlAttributes=[" + attrsBuilder.toString() + "]");
            } else {
                SpLog.medium("  htmlAttributes=null or empty");
            }
        } else {
            SpLog.medium("  htmlInfo=null");
        }

        int inputType = node.getInputType();
        // The input type is logged as a raw integer and not decoded into flag names.
        SpLog.medium("  inputType=" + inputType);

        boolean isFocused = node.isFocused();
        SpLog.medium("  isFocused=" + isFocused);

        SpLog.medium("  bounds=(" + node.getLeft() + "," + node.getTop() + ") size=" + node.getWidth() + "x" + node.getHeight());

        int visibility = node.getVisibility();
        String visibilityStr;
        // 0, 4 and 8 are View.VISIBLE, View.INVISIBLE and View.GONE; any other value is logged as
        // UNKNOWN(n).
        if (visibility == 0) {
            visibilityStr = "VISIBLE";
        } else if (visibility == 4) {
            visibilityStr = "INVISIBLE";
        } else if (visibility == 8) {
            visibilityStr = "GONE";
        } else {
            visibilityStr = "UNKNOWN(" + visibility + ")";
        }
        SpLog.medium("  visibility=" + visibilityStr);
    }
}
