/*
 * Turns one accessibility node into a WindowNodeElement for the autofill window tree, and keeps
 * only nodes that end up judged to be text inputs. The parsing, id, text and input-type methods
 * each come in two overloads. One takes the AccessibilityNodeInfoCompat wrapper. The other takes a
 * raw AccessibilityNodeInfo and catches Throwable around node accessors, so a failing read counts
 * as an absent value. parseWindowElementToNode first calls getId and getInputType, then classifies
 * the node by mode and class name. For web-view apps it also passes URL or title text from
 * getTexts to the WebViewDataListener. The shared AtomicInteger counter is handed to each element
 * built and is advanced only for returned elements.
 */
package com.cyvatro.android.autofill.apis.a11y.tools;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;

import com.cyvatro.android.autofill.apis.a11y.tools.wrapper.AccessibilityNodeInfoCompat;
import com.cyvatro.android.autofill.tools.AutofillHelperTools;
import com.cyvatro.android.autofill.tools.AutofillWeakDetectionTools;
import com.cyvatro.android.autofill.tools.ClassLowerCaseName;
import com.cyvatro.android.autofill.tools.InputModeTools;
import com.cyvatro.android.autofill.tools.StringTool;
import com.cyvatro.android.autofill.windowtree.InputMode;
import com.cyvatro.android.autofill.windowtree.WebViewDataListener;
import com.cyvatro.android.autofill.windowtree.model.WindowNode;
import com.cyvatro.android.autofill.windowtree.model.WindowNodeElement;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.CustomStringSplitter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

public class ElementParserA11y {
    /**
     * Returns null in most outcomes: a null node, an empty id, a node that is not a text input, or
     * any node that enters the web-view branch. The counter goes into the element constructor
     * before it is incremented.
     */
    public static WindowNode parseWindowElementToNode(String parentWindowName, AtomicInteger counter, AccessibilityNodeInfoCompat node,
            WebViewDataListener listener) {
        if(null==node)
            return null;

        WindowNodeElement windowNodeElement = null;
        final String className = null!=node.getClassName() ? node.getClassName().toString() : null;
        final String elementID = getId(node);
        InputMode elementInputType = getInputType(node);
        String currentValue = null!=node.getText() ? node.getText().toString() : "";
        CharSequence cs = A11yNodeHelper.getHintFromNode(node);
        String hintText = (null!=cs) ? (cs.toString()) : null;

        if(!StringTool.isEmpty(className)) {
            if (StringTool.isEmpty(elementID)) {
                SpLog.log("ElementParserA11y: emptyID - " + node);
                return null;
            }

            // Only the last dot-separated segment of the class name is matched, lowercased, so
            // "android.widget.EditText" is tested as "edittext"; the full name is still passed to
            // checkForPassword and the element.
            final String[] splittedClassname = CustomStringSplitter.splitString(className,".");
            String lastSplitClassName = splittedClassname[splittedClassname.length - 1].toLowerCase();

            // The branches are tried in order and the first match wins; either an explicit mode
            // from getInputType or a class-name match selects one. When getInputType found
            // nothing, that branch's default mode (text, submit, checkbox or radio) goes through
            // checkForPassword together with the id, class name and hint, and its result is used.
            if(AutofillHelperTools.isTextInput(elementInputType, lastSplitClassName)) {
                if (elementInputType == InputMode.MODE_UNKNOWN)
                    elementInputType = InputModeTools.checkForPassword(elementID, InputMode.MODE_TEXT, className, hintText);
                // Text and submit elements get a checked flag of false; only the checkbox and
                // radio branches read node.isChecked().
                windowNodeElement = new WindowNodeElement(counter, node.unwrap(), className, elementID,
                        elementInputType, elementID, currentValue, false);
            } else if(elementInputType == InputMode.MODE_SUBMIT || lastSplitClassName.contains(ClassLowerCaseName.getSimpleNameInLC(Button.class))) {
                if (elementInputType == InputMode.MODE_UNKNOWN)
                    elementInputType = InputModeTools.checkForPassword(elementID, InputMode.MODE_SUBMIT, className, hintText);
                windowNodeElement = new WindowNodeElement(counter, node.unwrap(), className, elementID,
                        elementInputType, elementID, currentValue, false);
            } else if(elementInputType == InputMode.MODE_CHECKBOX || lastSplitClassName.contains(ClassLowerCaseName.getSimpleNameInLC(CheckBox.class))) {
                if (elementInputType == InputMode.MODE_UNKNOWN)
                    elementInputType = InputModeTools.checkForPassword(elementID, InputMode.MODE_CHECKBOX, className, hintText);
                windowNodeElement = new WindowNodeElement(counter, node.unwrap(), className, elementID,
                        elementInputType, elementID, currentValue, node.isChecked());
            } else if(elementInputType == InputMode.MODE_RADIO || lastSplitClassName.contains(ClassLowerCaseName.getSimpleNameInLC(RadioButton.class))) {
                if (elementInputType == InputMode.MODE_UNKNOWN)
                    elementInputType = InputModeTools.checkForPassword(elementID, InputMode.MODE_RADIO, className, hintText);
                windowNodeElement = new WindowNodeElement(counter, node.unwrap(), className, elementID,
                        elementInputType, elementID, currentValue, node.isChecked());
            }
        }

        // Reached when the class name is empty or matched none of the four branches above.
        if(windowNodeElement == null) {
            if (StringTool.isEmpty(elementID)) {
                SpLog.log("ElementParserA11y: emptyID - " + node);
                return null;
            }

            // Unknown input
            if (elementInputType == InputMode.MODE_UNKNOWN) {
                // With no detected mode, a clickable or long-clickable node defaults to submit and
                // anything else to plain text, each then refined by checkForPassword.
                if(node.isClickable() || node.isLongClickable())
                    elementInputType = InputModeTools.checkForPassword(elementID, InputMode.MODE_SUBMIT, className, hintText);
                else
                    elementInputType = InputModeTools.checkForPassword(elementID, InputMode.MODE_PLAINTEXT, className, hintText);
            }
            windowNodeElement = new WindowNodeElement(counter, node.unwrap(), className, elementID,
                    elementInputType, elementID, currentValue, node.isChecked());
        }

        windowNodeElement.setHintText(hintText);
        {
            // The weak flag depends only on whether the extras bundle yields a known mode, not on
            // which stage of getInputType produced the element's mode. For example, a node typed
            // by its input type but with no bundle mode passes false to isWeakInputModeDetection.
            final InputMode inputMode = InputModeTools.getInputModeFromBundle(node.getExtras());
            windowNodeElement.setWeakInputModeDetection(AutofillWeakDetectionTools.isWeakInputModeDetection(inputMode != InputMode.MODE_UNKNOWN));
        }

        // The web-view branch runs only when the listener reports a web-view app and the element
        // name starts, ignoring case, with the parent window name plus ":id"; for "Browser" the
        // prefix is "browser:id". parentWindowName must then be non-null. Every node entering that
        // branch returns null: text inputs and names containing "title" or "url" return there, and
        // the rest fail the same text-input check at the end, so the branch only feeds the
        // listener.
        if(windowNodeElement.getInputMode() != InputMode.MODE_UNKNOWN) {
            //if in webview, detect url and title
            if (null != listener && listener.isWebViewBasedApp() &&
                    windowNodeElement.getName().toLowerCase().startsWith(parentWindowName.toLowerCase() + ":id")) {
                final ArrayList<String> texts = getTexts(node);
                if(!texts.isEmpty()) {
                    SpLog.log("ElementParserA11y: asHtml(1) - " + windowNodeElement.asHtmlWithValues());
                    // If searchWebViewUrl finds a URL among the texts, only that URL is reported;
                    // otherwise every collected text, hint and description included, goes to
                    // onTitleFound in order.
                    String url = AutofillHelperTools.searchWebViewUrl(texts);
                    if(!StringTool.isEmpty(url))
                        listener.onUrlFound(url);
                    else for(String title : texts) {
                        listener.onTitleFound(title);
                    }
                }
                if(AutofillHelperTools.isTextInput(windowNodeElement)) {
                    return null; //skip input texts inside webview
                } else
                    if(windowNodeElement.getName().toLowerCase().contains("title")) {
                    return null; //skip webview caption
                } else
                    if(windowNodeElement.getName().toLowerCase().contains("url")) {
                    return null; //skip webview url
                }
            }
        } else {
            // Unknown-mode elements are only logged here and fall through to the final check
            // below.
            SpLog.log("ElementParserA11y: skip asHtml(2) - " + windowNodeElement.asHtmlWithValues());
        }

        // Incrementing only here means discarded nodes, even ones already built into an element,
        // do not advance the counter.
        if(AutofillHelperTools.isTextInput(windowNodeElement)) {
            counter.incrementAndGet();
            return windowNodeElement;
        } else
            return null;
    }

    /**
     * Uses the view id resource name, falls back to the full class name when that is empty, and
     * returns null when both are empty. Quotes become backticks, spaces underscores and slashes
     * hyphens, so "com.app:id/user name" becomes "com.app:id-user_name". The node must be non-null
     * here, unlike the AccessibilityNodeInfo overload.
     */
    public static String getId(AccessibilityNodeInfoCompat node) {
        String a11yID = node.getViewIdResourceName();
        if (StringTool.isEmpty(a11yID) && null!=node.getClassName())
            a11yID = node.getClassName().toString(); //if no ID found, use class name instead
        if(StringTool.isEmpty(a11yID))
            return null;
        return a11yID.replace("'", "`").replace(" ", "_").replace("/", "-");
    }

    /**
     * Collects text, hint and content description in that order, skipping empty ones. Duplicates
     * are kept, so a hint equal to the text appears twice. The node must be non-null.
     */
    public static ArrayList<String> getTexts(AccessibilityNodeInfoCompat node) {
        ArrayList<String> result = new ArrayList<>();
        final String textValue = null!=node.getText() ? node.getText().toString() : "";
        if(!StringTool.isEmpty(textValue))
            result.add(textValue);
        final String hintValue = null!=A11yNodeHelper.getHintFromNode(node) ? A11yNodeHelper.getHintFromNode(node).toString() : "";
        if(!StringTool.isEmpty(hintValue))
            result.add(hintValue);
        final String descriptionValue = null!=node.getContentDescription() ? node.getContentDescription().toString() : "";
        if(!StringTool.isEmpty(descriptionValue))
            result.add(descriptionValue);
        result.removeAll(Collections.singletonList(""));
        return result;
    }

    /**
     * Detection stops at the first source that gives a known mode: the password flag, then the raw
     * input type, then the id, then the extras bundle. The password flag returns MODE_PASSWORD
     * directly; every other result, including the unknown fallback, passes through
     * checkForPassword with the id, class name and hint, so that call decides the final mode.
     */
    public static InputMode getInputType(AccessibilityNodeInfoCompat node) {
        if (node.isPassword())
            return InputMode.MODE_PASSWORD;

        final String a11yID = getId(node);
        final String className = null!=node.getClassName() ? node.getClassName().toString() : null;
        CharSequence cs = A11yNodeHelper.getHintFromNode(node);
        String hintText = (null!=cs) ? (cs.toString()) : null;

        //1. detection based on input type
        InputMode inputMode = InputModeTools.getInputModeFromInputType(node.getInputType());
        if (inputMode != InputMode.MODE_UNKNOWN)
            return InputModeTools.checkForPassword(a11yID, inputMode, className, hintText);

        //2. detection based on id
        inputMode = InputModeTools.getInputModeById(a11yID);
        if (inputMode != InputMode.MODE_UNKNOWN)
            return InputModeTools.checkForPassword(a11yID, inputMode, className, hintText);

        //3. detection based on bundle data
        inputMode = InputModeTools.getInputModeFromBundle(node.getExtras());
        if (inputMode != InputMode.MODE_UNKNOWN)
            return InputModeTools.checkForPassword(a11yID, inputMode, className, hintText);

        return InputModeTools.checkForPassword(a11yID, InputMode.MODE_UNKNOWN, className, hintText);
    }

    /**
     * Same flow as the wrapper overload, except that the raw node is stored in the element as
     * given and failing reads are caught. An unreadable class name becomes null, text becomes "",
     * clickability false, extras null, and the checked state false via safeIsChecked.
     */
    public static WindowNode parseWindowElementToNode(String parentWindowName, AtomicInteger counter, AccessibilityNodeInfo node,
            WebViewDataListener listener) {
        if(null==node)
            return null;

        WindowNodeElement windowNodeElement = null;
        String className = null;
        // A class name that reads as null skips the class-based branches and goes straight to the
        // fallback below, where the node is still kept if getId produced an id.
        try {
            className = null!=node.getClassName() ? node.getClassName().toString() : null;
        } catch (Throwable ignored) {
        }
        final String elementID = getId(node);
        InputMode elementInputType = getInputType(node);
        String currentValue = "";
        try {
            if (null!=node.getText())
                currentValue = node.getText().toString();
        } catch (Throwable ignored) {
        }
        CharSequence cs = A11yNodeHelper.getHintFromNode(node);
        String hintText = (null!=cs) ? (cs.toString()) : null;

        if(!StringTool.isEmpty(className)) {
            if (StringTool.isEmpty(elementID)) {
                SpLog.log("ElementParserA11y: emptyID - " + node);
                return null;
            }

            final String[] splittedClassname = CustomStringSplitter.splitString(className,".");
            String lastSplitClassName = splittedClassname[splittedClassname.length - 1].toLowerCase();

            if(AutofillHelperTools.isTextInput(elementInputType, lastSplitClassName)) {
                if (elementInputType == InputMode.MODE_UNKNOWN)
                    elementInputType = InputModeTools.checkForPassword(elementID, InputMode.MODE_TEXT, className, hintText);
                windowNodeElement = new WindowNodeElement(counter, node, className, elementID,
                        elementInputType, elementID, currentValue, false);
            } else if(elementInputType == InputMode.MODE_SUBMIT || lastSplitClassName.contains(ClassLowerCaseName.getSimpleNameInLC(Button.class))) {
                if (elementInputType == InputMode.MODE_UNKNOWN)
                    elementInputType = InputModeTools.checkForPassword(elementID, InputMode.MODE_SUBMIT, className, hintText);
                windowNodeElement = new WindowNodeElement(counter, node, className, elementID,
                        elementInputType, elementID, currentValue, false);
            } else if(elementInputType == InputMode.MODE_CHECKBOX || lastSplitClassName.contains(ClassLowerCaseName.getSimpleNameInLC(CheckBox.class))) {
                if (elementInputType == InputMode.MODE_UNKNOWN)
                    elementInputType = InputModeTools.checkForPassword(elementID, InputMode.MODE_CHECKBOX, className, hintText);
                windowNodeElement = new WindowNodeElement(counter, node, className, elementID,
                        elementInputType, elementID, currentValue, safeIsChecked(node));
            } else if(elementInputType == InputMode.MODE_RADIO || lastSplitClassName.contains(ClassLowerCaseName.getSimpleNameInLC(RadioButton.class))) {
                if (elementInputType == InputMode.MODE_UNKNOWN)
                    elementInputType = InputModeTools.checkForPassword(elementID, InputMode.MODE_RADIO, className, hintText);
                windowNodeElement = new WindowNodeElement(counter, node, className, elementID,
                        elementInputType, elementID, currentValue, safeIsChecked(node));
            }
        }

        if(windowNodeElement == null) {
            if (StringTool.isEmpty(elementID)) {
                SpLog.log("ElementParserA11y: emptyID - " + node);
                return null;
            }

            // Unknown input
            if (elementInputType == InputMode.MODE_UNKNOWN) {
                // A node whose click flags cannot be read counts as not clickable, so it defaults
                // to plain text.
                boolean clickable = false;
                try {
                    clickable = node.isClickable() || node.isLongClickable();
                } catch (Throwable ignored) {
                }
                if(clickable)
                    elementInputType = InputModeTools.checkForPassword(elementID, InputMode.MODE_SUBMIT, className, hintText);
                else
                    elementInputType = InputModeTools.checkForPassword(elementID, InputMode.MODE_PLAINTEXT, className, hintText);
            }
            windowNodeElement = new WindowNodeElement(counter, node, className, elementID,
                    elementInputType, elementID, currentValue, safeIsChecked(node));
        }

        windowNodeElement.setHintText(hintText);
        {
            // A failed read leaves extras null, which is handed to getInputModeFromBundle
            // unchanged.
            Bundle extras = null;
            try {
                extras = node.getExtras();
            } catch (Throwable ignored) {
            }
            final InputMode inputMode = InputModeTools.getInputModeFromBundle(extras);
            windowNodeElement.setWeakInputModeDetection(AutofillWeakDetectionTools.isWeakInputModeDetection(inputMode != InputMode.MODE_UNKNOWN));
        }

        if(windowNodeElement.getInputMode() != InputMode.MODE_UNKNOWN) {
            //if in webview, detect url and title
            if (null != listener && listener.isWebViewBasedApp() &&
                    windowNodeElement.getName().toLowerCase().startsWith(parentWindowName.toLowerCase() + ":id")) {
                final ArrayList<String> texts = getTexts(node);
                if(!texts.isEmpty()) {
                    SpLog.log("ElementParserA11y: asHtml(1) - " + windowNodeElement.asHtmlWithValues());
                    String url = AutofillHelperTools.searchWebViewUrl(texts);
                    if(!StringTool.isEmpty(url))
                        listener.onUrlFound(url);
                    else for(String title : texts) {
                        listener.onTitleFound(title);
                    }
                }
                if(AutofillHelperTools.isTextInput(windowNodeElement)) {
                    return null; //skip input texts inside webview
                } else
                if(windowNodeElement.getName().toLowerCase().contains("title")) {
                    return null; //skip webview caption
                } else
                if(windowNodeElement.getName().toLowerCase().contains("url")) {
                    return null; //skip webview url
                }
            }
        } else {
            SpLog.log("ElementParserA11y: skip asHtml(2) - " + windowNodeElement.asHtmlWithValues());
        }

        if(AutofillHelperTools.isTextInput(windowNodeElement)) {
            counter.incrementAndGet();
            return windowNodeElement;
        } else
            return null;
    }

    /**
     * Same id rules as the wrapper overload, but returns null for a null node. A failing
     * getViewIdResourceName counts as no id, so the class name is still tried as the fallback.
     */
    public static String getId(AccessibilityNodeInfo node) {
        if(null==node)
            return null;
        String a11yID = null;
        try {
            a11yID = node.getViewIdResourceName();
        } catch (Throwable ignored) {
        }
        if (StringTool.isEmpty(a11yID)) {
            //if no ID found, use class name instead
            try {
                a11yID = null!=node.getClassName() ? node.getClassName().toString() : null;
            } catch (Throwable ignored) {
            }
        }
        if(StringTool.isEmpty(a11yID))
            return null;
        return a11yID.replace("'", "`").replace(" ", "_").replace("/", "-");
    }

    /**
     * Returns an empty list for a null node; a failing read of text, hint or description just
     * leaves that entry out.
     */
    public static ArrayList<String> getTexts(AccessibilityNodeInfo node) {
        ArrayList<String> result = new ArrayList<>();
        if(null==node)
            return result;
        String textValue;
        try {
            textValue = null!=node.getText() ? node.getText().toString() : "";
        } catch (Throwable ignored) {
            textValue = "";
        }
        if(!StringTool.isEmpty(textValue))
            result.add(textValue);
        CharSequence hint = null;
        try {
            hint = A11yNodeHelper.getHintFromNode(node);
        } catch (Throwable ignored) {
        }
        final String hintValue = null!=hint ? hint.toString() : "";
        if(!StringTool.isEmpty(hintValue))
            result.add(hintValue);
        String descriptionValue;
        try {
            descriptionValue = null!=node.getContentDescription() ? node.getContentDescription().toString() : "";
        } catch (Throwable ignored) {
            descriptionValue = "";
        }
        if(!StringTool.isEmpty(descriptionValue))
            result.add(descriptionValue);
        result.removeAll(Collections.singletonList(""));
        return result;
    }

    /**
     * Unlike parseWindowElementToNode, this passes the full class name as read, for example
     * "android.widget.EditText" rather than "edittext".
     */
    public static boolean isTextInput(AccessibilityNodeInfo node) {
        if(null==node)
            return false;
        InputMode inputMode = getInputType(node);
        CharSequence cs = null;
        try {
            cs = node.getClassName();
        } catch (Throwable ignored) {
        }
        return AutofillHelperTools.isTextInput(inputMode, null!=cs ? cs.toString() : null);
    }

    /**
     * Same detection order as the wrapper overload, and returns MODE_UNKNOWN at once for a null
     * node. A failing isPassword is ignored and detection continues; a failing getInputType leaves
     * 0, which is still passed to getInputModeFromInputType.
     */
    public static InputMode getInputType(AccessibilityNodeInfo node) {
        if(null==node)
            return InputMode.MODE_UNKNOWN;
        try {
            if (node.isPassword())
                return InputMode.MODE_PASSWORD;
        } catch (Throwable ignored) {
        }

        final String a11yID = getId(node);
        String className;
        try {
            className = null!=node.getClassName() ? node.getClassName().toString() : null;
        } catch (Throwable ignored) {
            className = null;
        }
        CharSequence cs = A11yNodeHelper.getHintFromNode(node);
        String hintText = (null!=cs) ? (cs.toString()) : null;

        //1. detection based on input type
        int inputType = 0;
        try {
            inputType = node.getInputType();
        } catch (Throwable ignored) {
        }
        InputMode inputMode = InputModeTools.getInputModeFromInputType(inputType);
        if (inputMode != InputMode.MODE_UNKNOWN)
            return InputModeTools.checkForPassword(a11yID, inputMode, className, hintText);

        //2. detection based on id
        inputMode = InputModeTools.getInputModeById(a11yID);
        if (inputMode != InputMode.MODE_UNKNOWN)
            return InputModeTools.checkForPassword(a11yID, inputMode, className, hintText);

        //3. detection based on bundle data
        Bundle extras = null;
        try {
            extras = node.getExtras();
        } catch (Throwable ignored) {
        }
        inputMode = InputModeTools.getInputModeFromBundle(extras);
        if (inputMode != InputMode.MODE_UNKNOWN)
            return InputModeTools.checkForPassword(a11yID, inputMode, className, hintText);

        return InputModeTools.checkForPassword(a11yID, InputMode.MODE_UNKNOWN, className, hintText);
    }

    /**
     * Returns false for a null node or when isChecked throws.
     */
    public static Boolean safeIsChecked(AccessibilityNodeInfo node) {
        try {
            return null != node && node.isChecked();
        } catch (Throwable ignored) {
        }
        return false;
    }
}
