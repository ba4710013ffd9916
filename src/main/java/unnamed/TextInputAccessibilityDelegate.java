/*
 * Builds accessibility information for the field of a TextInputLayout. The original delegate fills
 * the node first. The layout's text, hint, helper, placeholder, counter and error state are then
 * layered on top, replacing the node's text, hint, error, maximum length, label and traversal
 * order. The end icon behaviour gets the last word on both the node info and populated events.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

public final class TextInputAccessibilityDelegate extends AccessibilityDelegateBase {

    public final TextInputLayout layout;

    public TextInputAccessibilityDelegate(TextInputLayout textInputLayout) {
        this.layout = textInputLayout;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, NodeInfoWrapper nodeInfo) {
        AccessibilityNodeInfo accessibilityNodeInfo = nodeInfo.info;
        // Runs first so every setter below replaces the platform defaults rather than being
        // replaced by them.
        this.originalDelegate.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
        TextInputLayout textInputLayout = this.layout;
        EditText editText = textInputLayout.getEditText();
        CharSequence editableText = editText != null ? editText.getText() : null;
        CharSequence hint = textInputLayout.getHint();
        CharSequence helperText = textInputLayout.getHelperText();
        CharSequence error = textInputLayout.getError();
        CharSequence placeholderText = textInputLayout.getPlaceholderText();
        int counterMaxLength = textInputLayout.getCounterMaxLength();
        CharSequence counterOverflowDescription = textInputLayout.getCounterOverflowDescription();
        boolean textEmpty = TextUtils.isEmpty(editableText);
        boolean hintEmpty = TextUtils.isEmpty(hint);
        boolean hintExpanded = textInputLayout.D0;
        boolean hasError = !TextUtils.isEmpty(error);
        boolean showError = hasError || !TextUtils.isEmpty(counterOverflowDescription);
        String hintText = !hintEmpty ? hint.toString() : "";
        IndicatorController indicator = textInputLayout.s;
        if (!TextUtils.isEmpty(helperText)) {
            // the helper text is only announced while it is shown
            if (indicator.captionState == 2 && indicator.helperView != null && !TextUtils.isEmpty(indicator.helperText)) {
                if (TextUtils.isEmpty(hintText)) {
                    hintText = helperText.toString();
                } else {
                    // For example, hint "Email" with helper "Required" becomes "Email, Required".
                    hintText = hintText + ", " + helperText.toString();
                }
            }
        }
        LeadingViews leadingViews = textInputLayout.b;
        View labelView = leadingViews.labelView;
        // Visibility 0 is View.VISIBLE. A shown label is linked to the field and read just before
        // it; otherwise traversal follows the icon view.
        if (labelView.getVisibility() == 0) {
            accessibilityNodeInfo.setLabelFor(labelView);
            accessibilityNodeInfo.setTraversalAfter(labelView);
        } else {
            accessibilityNodeInfo.setTraversalAfter(leadingViews.iconView);
        }
        // Node text falls back from typed text to the hint, then to the placeholder. The
        // placeholder is appended to the hint only while hintExpanded is false, for example "Name,
        // first only".
        if (!textEmpty) {
            nodeInfo.setText(editableText);
        } else if (!TextUtils.isEmpty(hintText)) {
            nodeInfo.setText(hintText);
            if (!hintExpanded && placeholderText != null) {
                nodeInfo.setText(hintText + ", " + ((Object) placeholderText));
            }
        } else if (placeholderText != null) {
            nodeInfo.setText(placeholderText);
        }
        if (!TextUtils.isEmpty(hintText)) {
            accessibilityNodeInfo.setHintText(hintText);
            // Reports the hint as showing only while the field is empty.
            accessibilityNodeInfo.setShowingHintText(textEmpty);
        }
        // The limit is reported only when the text is exactly at it: with a maximum of 10, length
        // 10 reports 10 and length 9 reports -1.
        int length = (editableText == null || editableText.length() != counterMaxLength) ? -1 : counterMaxLength;
        accessibilityNodeInfo.setMaxTextLength(length);
        if (showError) {
            // A real error takes precedence; the counter overflow description is used only when no
            // error text is set.
            if (!hasError) {
                error = counterOverflowDescription;
            }
            accessibilityNodeInfo.setError(error);
        }
        EndIconBehavior iconBehavior = textInputLayout.c.getEndIconBehavior();
        iconBehavior.onInitializeNodeInfo(nodeInfo);
    }

    @Override
    public final void onPopulateAccessibilityEvent(View view, AccessibilityEvent accessibilityEvent) {
        super.onPopulateAccessibilityEvent(view, accessibilityEvent);
        // Lets the end icon behaviour add to the event after the default population.
        this.layout.c.getEndIconBehavior().onPopulateEvent(accessibilityEvent);
    }
}
