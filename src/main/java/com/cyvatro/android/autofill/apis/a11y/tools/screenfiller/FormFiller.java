/*
 * Fills accessibility text fields with the values of one autofill item. fill groups the fill
 * values by their target node. For each node it first focuses the node's ancestors, then inserts
 * the node's values in position order, reusing a single looked-up value for all password and
 * "generate" fields. getAutofillValue looks values up by URL, input mode and identity role. While
 * filling, a shared flag tells readers to ignore all events. A delayed task clears it, so events
 * that arrive shortly after the fill are still ignored.
 */
package com.cyvatro.android.autofill.apis.a11y.tools.screenfiller;

import android.text.TextUtils;
import android.view.accessibility.AccessibilityNodeInfo;

import com.selvalix.spdb.iface.constants.IdentityRole;
import com.cyvatro.android.autofill.SpItemAutofill;
import com.cyvatro.android.autofill.apis.a11y.AutofillServiceA11y;
import com.cyvatro.android.autofill.fillData.ElementFillValue;
import com.cyvatro.android.autofill.tools.AutofillHelperTools;
import com.cyvatro.android.autofill.tools.SPItemTools;
import com.cyvatro.android.autofill.tools.ThreadTasks;
import com.cyvatro.android.autofill.urls.UrlInfo;
import com.cyvatro.android.autofill.windowtree.InputMode;
import com.cyvatro.android.logging.SpLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class FormFiller {

    /**
     * Set at the start of fill and cleared by a delayed task. It is volatile so that readers on
     * other threads see each change.
     */
    public static volatile boolean temporaryIgnoreAllEvents;

    public static boolean isTemporaryIgnoreAllEvents() {
        return temporaryIgnoreAllEvents;
    }

    /**
     * Fill input and focus view
     *
     * @param url the URL info of the filled form
     * @param fillData a list of fillable values
     * @param spItemAutofill an autofillable item
     * @return true if something was filled
     */
    public static boolean fill(UrlInfo url, List<ElementFillValue> fillData, SpItemAutofill spItemAutofill) {
        try {
            temporaryIgnoreAllEvents = true;
            // Maps each node to all of its values. Grouping relies on AccessibilityNodeInfo equals
            // and hashCode.
            HashMap<AccessibilityNodeInfo, List<ElementFillValue>> map = new HashMap<>();

            for (ElementFillValue elementValue : fillData) {
                // Null values and targets that are not text inputs are skipped.
                if (elementValue == null || !AutofillHelperTools.isTextInput(elementValue.getWindowNodeReference())) continue;

                AccessibilityNodeInfo accessibilityNodeInfo = (AccessibilityNodeInfo) elementValue.getWindowNodeReference().getWindowElementReference();
                if (accessibilityNodeInfo == null) continue;
                List<ElementFillValue> nodeValues = map.get(accessibilityNodeInfo);
                if (nodeValues == null) nodeValues = new ArrayList<>();
                nodeValues.add(elementValue);
                map.put(accessibilityNodeInfo, nodeValues);
            }

            CharSequence passwordVal = null;
            boolean somethingWasFilled = false;
            // HashMap order is unspecified, so nodes are filled in no fixed order. Only the values
            // within one node are ordered.
            for (AccessibilityNodeInfo accessibilityNodeInfo : map.keySet()) {
                AccessibilityNodeUtils.performFocusToParents(accessibilityNodeInfo);

                List<ElementFillValue> values = map.get(accessibilityNodeInfo);
                if (values == null) continue;

                // Ascending position order. For example, values at positions 3 and 1 are applied
                // as 1, then 3.
                Collections.sort(values, (o1, o2) -> Integer.compare(o1.getPosition(), o2.getPosition()));

                for (ElementFillValue value : values) {
                    // Only values belonging to the given item's id are filled. When one node has
                    // several matching values, each set-text replaces the last, so the highest
                    // position is what remains in the field.
                    if (value.getSpItemAutofill().getId() == spItemAutofill.getId()) {
                        CharSequence fillValue;
                        if (value.getWindowNodeReference().getInputMode() == InputMode.MODE_PASSWORD
                                || TextUtils.equals(value.getWindowNodeReference().getInputMode().getTagName(), "generate")) {
                            // The first password or generate field does the lookup and later ones
                            // reuse it, so these fields get identical text. If the lookup gave
                            // null, the next such field tries again.
                            if (passwordVal == null) {
                                passwordVal = getAutofillValue(url, value);
                            }
                            fillValue = passwordVal;
                        } else {
                            fillValue = getAutofillValue(url, value);
                        }

                        // A missing or empty value skips only this one value.
                        if (fillValue == null) {
                            SpLog.log("AutofillA11y (FormFiller): fill skipped, empty value - " + accessibilityNodeInfo);
                            continue;
                        }
                        if (AccessibilityNodeUtils.insertValue(accessibilityNodeInfo, fillValue.toString())) {
                            somethingWasFilled = true;
                            SpLog.log("AutofillA11y (FormFiller): fill()  - " + accessibilityNodeInfo);
                        } else {
                            SpLog.log("AutofillA11y (FormFiller):  fill failed ()  - " + accessibilityNodeInfo);
                            // One failed insert aborts the whole fill with false, even if earlier
                            // fields were filled. The finally block still schedules the flag
                            // reset.
                            return false;
                        }
                    }
                }
            }

            return somethingWasFilled;
        } finally {
            ThreadTasks.createTaskWithDelay(() -> temporaryIgnoreAllEvents = false, AutofillServiceA11y.defaultDelay);
        }
    }

    public static String getAutofillValue(UrlInfo url, ElementFillValue fillData){
        InputMode inputMode = fillData.getWindowNodeReference().getInputMode();
        IdentityRole identityRole = fillData.getWindowNodeReference().getIdentityRole();
        String autofillValue = SPItemTools.getValueFor(url, fillData.getSpItemAutofill(), inputMode, identityRole);
        // Empty strings become null, so callers need only a null check.
        if (autofillValue != null && !autofillValue.isEmpty()) {
            return autofillValue;
        }
        return null;
    }
}
