/*
 * Turns one autofill view node into a WindowNode, or null when the node should not be offered for
 * filling. parseWindowElementToNode first derives the node's id through getId and its input mode
 * through getInputType. It then picks the element kind from that mode and the last part of the
 * class name, refines an unknown mode with checkForPassword, and keeps only text inputs. For a
 * WebView-based app it also reports the node's texts to the listener as a url or as titles. The
 * other helpers read ids, texts, values and HTML attributes from the node for the parser, and put
 * writes the optional diagnostic log.
 */
package com.cyvatro.android.autofill.apis.oreo.tools;

import android.app.assist.AssistStructure.ViewNode;
import android.util.Pair;
import android.view.ViewStructure;
import android.view.autofill.AutofillValue;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;

import com.cyvatro.android.autofill.tools.AutofillHelperTools;
import com.cyvatro.android.autofill.tools.AutofillWeakDetectionTools;
import com.cyvatro.android.autofill.tools.ClassLowerCaseName;
import com.cyvatro.android.autofill.tools.InputModeTools;
import com.cyvatro.android.autofill.tools.StringTool;
import com.cyvatro.android.autofill.windowtree.InputMode;
import com.cyvatro.android.autofill.windowtree.WebViewDataListener;
import com.cyvatro.android.autofill.windowtree.model.WindowNode;
import com.cyvatro.android.autofill.windowtree.model.WindowNodeElement;
import com.cyvatro.android.misc.CustomStringSplitter;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Builds WindowNodeElements from the view nodes of an autofill request's AssistStructure, by the
 * same rules as ElementParserA11y for accessibility nodes. Besides the input type, id and extras,
 * a view node also carries autofill hints and, for web content, HTML attributes; these are read
 * first because the requesting app or page states them itself.
 */
public class ElementParserOreo {

    /**
     * Returns the element only if it is classified as a text input; any other node, a node with no
     * id and a text input inside a WebView-based app's page give null. The log, when given, gets the
     * node's id, class, input mode and result.
     */
    public static WindowNode parseWindowElementToNode(String parentWindowName, AtomicInteger counter, ViewNode node,
            WebViewDataListener listener, JSONObject log) {
        if (null == node)
            return null;

        WindowNodeElement windowNodeElement = null;
        // className and hintText may be null; both reach checkForPassword as they are, and
        // className is checked before it is split.
        final String className = null != node.getClassName() ? node.getClassName() : null;
        final String elementID = getId(node);
        InputMode elementInputType = getInputType(node);
        final String currentValue = getValue(node);
        final String hintText = null != node.getHint() ? node.getHint() : null;
        // The log is written before any early return, so even a node rejected for an empty id
        // records its id, class and detected mode.
        put(log, "Id", elementID);
        put(log, "Class", className);
        put(log, "DetectedInputMode", elementInputType.getTagName());

        // getId falls back to the class name, so this applies only when the node has no resource
        // id, no HTML id or name and no class name.
        if (StringTool.isEmpty(elementID)) {
            put(log, "Result", "EMPTY_ID");
            return null;
        }

        if (!StringTool.isEmpty(className)) {
            final String[] splittedClassname = CustomStringSplitter.splitString(className, ".");
            // The last part is lower-cased and compared with simple class names, so
            // "android.widget.EditText" gives "edittext", and contains also matches names such as
            // "appcompatcheckbox".
            String lastSplitClassName = splittedClassname[splittedClassname.length - 1].toLowerCase();

            // The branches are tried in order: text input, then button, checkbox and radio, and a
            // node that matches an earlier branch never reaches the later ones. In each later test
            // a known mode counts as much as the class name.
            if (AutofillHelperTools.isTextInput(elementInputType, lastSplitClassName)) {
                if (elementInputType == InputMode.MODE_UNKNOWN)
                    elementInputType = InputModeTools.checkForPassword(elementID, InputMode.MODE_TEXT, className, hintText);
                windowNodeElement = new WindowNodeElement(counter, node, className, elementID,
                        elementInputType, elementID, currentValue, false);
            } else if (elementInputType == InputMode.MODE_SUBMIT || lastSplitClassName.contains(ClassLowerCaseName.getSimpleNameInLC(Button.class))) {
                if (elementInputType == InputMode.MODE_UNKNOWN)
                    elementInputType = InputModeTools.checkForPassword(elementID, InputMode.MODE_SUBMIT, className, hintText);
                windowNodeElement = new WindowNodeElement(counter, node, className, elementID,
                        elementInputType, elementID, currentValue, false);
            } else if (elementInputType == InputMode.MODE_CHECKBOX || lastSplitClassName.contains(ClassLowerCaseName.getSimpleNameInLC(CheckBox.class))) {
                if (elementInputType == InputMode.MODE_UNKNOWN)
                    elementInputType = InputModeTools.checkForPassword(elementID, InputMode.MODE_CHECKBOX, className, hintText);
                // Checkboxes and radio buttons record the node's checked state; text inputs and
                // buttons are built with false.
                windowNodeElement = new WindowNodeElement(counter, node, className, elementID,
                        elementInputType, elementID, currentValue, node.isChecked());
            } else if (elementInputType == InputMode.MODE_RADIO || lastSplitClassName.contains(ClassLowerCaseName.getSimpleNameInLC(RadioButton.class))) {
                if (elementInputType == InputMode.MODE_UNKNOWN)
                    elementInputType = InputModeTools.checkForPassword(elementID, InputMode.MODE_RADIO, className, hintText);
                windowNodeElement = new WindowNodeElement(counter, node, className, elementID,
                        elementInputType, elementID, currentValue, node.isChecked());
            }
        }

        // A node that matches no kind, or has no class name, is still built. If its mode is
        // unknown, it is guessed as submit when clickable and as plain text otherwise; a known
        // mode is kept.
        if (windowNodeElement == null) {
            if (elementInputType == InputMode.MODE_UNKNOWN) {
                if (node.isClickable() || node.isLongClickable())
                    elementInputType = InputModeTools.checkForPassword(elementID, InputMode.MODE_SUBMIT, className, hintText);
                else
                    elementInputType = InputModeTools.checkForPassword(elementID, InputMode.MODE_PLAINTEXT, className, hintText);
            }
            windowNodeElement = new WindowNodeElement(counter, node, className, elementID,
                    elementInputType, elementID, currentValue, node.isChecked());
        }

        windowNodeElement.setHintText(hintText);
        windowNodeElement.setAutofillHints(node.getAutofillHints());
        // The weak flag depends only on the autofill hints and the HTML attribute values, not on
        // the mode chosen above.
        windowNodeElement.setWeakInputModeDetection(
                AutofillWeakDetectionTools.isWeakInputModeDetection(node.getAutofillHints(), getHtmlAttributeValues(node)));
        put(log, "InputMode", windowNodeElement.getInputMode().getTagName());

        // Applies only to the app's own layout: the name must begin with the window name plus
        // ":id", compared case-insensitively, so window "com.app" matches "com.app:id-url_bar".
        if (windowNodeElement.getInputMode() != InputMode.MODE_UNKNOWN
                && null != listener && listener.isWebViewBasedApp()
                && windowNodeElement.getName().toLowerCase().startsWith(parentWindowName.toLowerCase() + ":id")) {
            final ArrayList<String> texts = getTexts(node);
            // A url found among the texts is reported once, and no titles are sent then; otherwise
            // every text is reported as a title.
            if (!texts.isEmpty()) {
                String url = AutofillHelperTools.searchWebViewUrl(texts);
                if (!StringTool.isEmpty(url))
                    listener.onUrlFound(url);
                else for (String title : texts) {
                    listener.onTitleFound(title);
                }
            }
            // The page's own fields, caption and url of a WebView-based app are not filled.
            if (AutofillHelperTools.isTextInput(windowNodeElement)
                    || windowNodeElement.getName().toLowerCase().contains("title")
                    || windowNodeElement.getName().toLowerCase().contains("url")) {
                put(log, "Result", "WEBVIEW_SKIPPED");
                return null;
            }
        }

        // In this method, only the text inputs that are returned advance the counter.
        if (AutofillHelperTools.isTextInput(windowNodeElement)) {
            counter.incrementAndGet();
            put(log, "Result", "TEXT_INPUT");
            return windowNodeElement;
        }
        put(log, "Result", "NOT_TEXT_INPUT");
        return null;
    }

    /**
     * The resource id in the accessibility form "pkg:id/entry", else the HTML id or name, else the
     * class name; null when all are empty. Rewritten like ElementParserA11y.getId: ' to `, space to
     * _ and / to -, so "com.app:id/user name" becomes "com.app:id-user_name".
     */
    public static String getId(ViewNode node) {
        String id = node.getIdEntry();
        // The package prefix is added only when both the entry and the package are present; an
        // entry without a package stays bare.
        if (!StringTool.isEmpty(id) && !StringTool.isEmpty(node.getIdPackage()))
            id = node.getIdPackage() + ":id/" + id;
        if (StringTool.isEmpty(id))
            id = getHtmlAttribute(node, "id");
        if (StringTool.isEmpty(id))
            id = getHtmlAttribute(node, "name");
        if (StringTool.isEmpty(id))
            id = node.getClassName();
        if (StringTool.isEmpty(id))
            return null;
        // The replacements apply whatever the source, so an HTML id "first name" becomes
        // "first_name" as well.
        return id.replace("'", "`").replace(" ", "_").replace("/", "-");
    }

    /**
     * The id without its "package:id-" prefix, e.g. "com.app:id-user_name" gives "user_name".
     */
    public static String stripPackageIdFromId(String id, String ownPackageName) {
        if (id == null)
            return null;
        // The own package's prefix is tried first; otherwise the id is cut after its first ":id-",
        // and an id without one, such as "login_button", comes back unchanged.
        final String ownPrefix = ownPackageName + ":id-";
        if (ownPackageName != null && id.startsWith(ownPrefix))
            return id.substring(ownPrefix.length());
        final int at = id.indexOf(":id-");
        return at >= 0 ? id.substring(at + ":id-".length()) : id;
    }

    /**
     * Non-empty text, hint and content description, in that order.
     */
    public static ArrayList<String> getTexts(ViewNode node) {
        ArrayList<String> result = new ArrayList<>();
        if (null == node)
            return result;
        // Equal strings are not merged: a node whose text and hint are the same yields both.
        if (null != node.getText() && !StringTool.isEmpty(node.getText().toString()))
            result.add(node.getText().toString());
        if (!StringTool.isEmpty(node.getHint()))
            result.add(node.getHint());
        if (null != node.getContentDescription() && !StringTool.isEmpty(node.getContentDescription().toString()))
            result.add(node.getContentDescription().toString());
        result.removeAll(Collections.singletonList(""));
        return result;
    }

    /**
     * Sources in order, the first known mode going through checkForPassword: autofill hints, the
     * HTML input's type and autocomplete attributes, the input type, the id, the extras bundle.
     */
    public static InputMode getInputType(ViewNode node) {
        // Each source is read only when all earlier ones gave MODE_UNKNOWN, and every result,
        // UNKNOWN included, passes through checkForPassword with the id, class and hint.
        final String id = getId(node);
        final String className = node.getClassName();
        final String hintText = node.getHint();

        final String[] autofillHints = node.getAutofillHints();
        if (autofillHints != null) {
            // Hints are tried in array order; unknown hints are skipped, and the first one with a
            // known mode decides.
            for (String hint : autofillHints) {
                InputMode inputMode = InputModeTools.getInputModeByHint(hint);
                if (inputMode != InputMode.MODE_UNKNOWN)
                    return InputModeTools.checkForPassword(id, inputMode, className, hintText);
            }
        }

        InputMode inputMode = InputModeTools.getInputModeFromHtmlInputType(getHtmlAttribute(node, "type"));
        // The autocomplete attribute is read only when the type attribute yields no mode.
        if (inputMode == InputMode.MODE_UNKNOWN)
            inputMode = InputModeTools.getInputModeFromHtmlAutocomplete(getHtmlAttribute(node, "autocomplete"));
        if (inputMode != InputMode.MODE_UNKNOWN)
            return InputModeTools.checkForPassword(id, inputMode, className, hintText);

        inputMode = InputModeTools.getInputModeFromInputType(node.getInputType());
        if (inputMode != InputMode.MODE_UNKNOWN)
            return InputModeTools.checkForPassword(id, inputMode, className, hintText);

        inputMode = InputModeTools.getInputModeById(id);
        if (inputMode != InputMode.MODE_UNKNOWN)
            return InputModeTools.checkForPassword(id, inputMode, className, hintText);

        inputMode = InputModeTools.getInputModeFromBundle(node.getExtras());
        if (inputMode != InputMode.MODE_UNKNOWN)
            return InputModeTools.checkForPassword(id, inputMode, className, hintText);

        return InputModeTools.checkForPassword(id, InputMode.MODE_UNKNOWN, className, hintText);
    }

    /**
     * The node's current text: its autofill value when that is text, else its shown text.
     */
    public static String getValue(ViewNode node) {
        AutofillValue value = node.getAutofillValue();
        // A non-text autofill value, such as a toggle or a date, falls back to the shown text; a
        // node with neither gives an empty string, never null.
        if (value != null && value.isText())
            return value.getTextValue().toString();
        return null != node.getText() ? node.getText().toString() : "";
    }

    public static String getHtmlAttribute(ViewNode node, String name) {
        ViewStructure.HtmlInfo htmlInfo = node.getHtmlInfo();
        List<Pair<String, String>> attributes = htmlInfo != null ? htmlInfo.getAttributes() : null;
        if (attributes != null) {
            for (Pair<String, String> attribute : attributes) {
                // Names compare case-insensitively and the first match wins; a missing attribute,
                // or a node with no HTML info, gives null.
                if (attribute != null && name.equalsIgnoreCase(attribute.first))
                    return attribute.second;
            }
        }
        return null;
    }

    /**
     * Returns every non-null attribute value, trimmed and in attribute order. The result is null
     * only when the node has no HTML info or attribute list, and an empty array when no attribute
     * has a value.
     */
    public static String[] getHtmlAttributeValues(ViewNode node) {
        ViewStructure.HtmlInfo htmlInfo = node.getHtmlInfo();
        List<Pair<String, String>> attributes = htmlInfo != null ? htmlInfo.getAttributes() : null;
        if (attributes == null)
            return null;
        List<String> values = new ArrayList<>();
        for (Pair<String, String> attribute : attributes) {
            if (attribute != null && attribute.second != null)
                values.add(attribute.second.trim());
        }
        return values.toArray(new String[0]);
    }

    /** Does nothing without a log; a null value is written as JSON null. */
    public static void put(JSONObject log, String key, Object value) {
        if (log == null) return;
        // Any throwable from JSONObject.put, such as a JSONException for a non-finite number, is
        // swallowed, so logging never stops the parse.
        try { log.put(key, value == null ? JSONObject.NULL : value); } catch (Throwable ignored) {}
    }
}
