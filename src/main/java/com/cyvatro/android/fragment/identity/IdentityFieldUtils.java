/*
 * Static helpers for the identity section managers. They switch text fields, checkboxes and list
 * selectors between editing and reading, copy identity values into read-only rows, and hide rows
 * that have no value. processDetailVisibility is called once per row with the same
 * ProcessDetailsVisibilityResult, so a section ends up with all its rows and a count of the
 * visible ones.
 */
package com.cyvatro.android.fragment.identity;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvatro.android.dialogs.listdialog.SpListDialogKeyValueItem;
import com.cyvatro.android.dialogs.listdialog.SpListSelector;
import com.cyvatro.android.widget.SpTextInputEditText;
import com.cyvatro.android.widget.SpTextInputLayout;

import java.util.ArrayList;
import java.util.List;

public class IdentityFieldUtils {

    /**
     * Accumulator handed from one processDetailVisibility call to the next. availableItems gets
     * every row passed in, while visibleItemsCount counts only rows that were VISIBLE at the
     * moment of the call.
     */
    public static class ProcessDetailsVisibilityResult {
        public final List<IdentityFieldItem> availableItems = new ArrayList<>();
        public int visibleItemsCount = 0;
    }

    /**
     * Only the edit text changes here. It can take focus, touch focus, clicks and long clicks. The
     * textView argument is not used.
     */
    public static void enableTextDetail(TextView textView, EditText editText) {
        editText.setEnabled(true);
        editText.setClickable(true);
        editText.setLongClickable(true);
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
    }

    /**
     * The field stays enabled and long-clickable, but it can no longer take focus or plain clicks,
     * so its text shows while typing is blocked. The textView argument is not used.
     */
    public static void disableTextDetail(TextView textView, EditText editText) {
        editText.setEnabled(true);
        editText.setFocusable(false);
        editText.setClickable(false);
        editText.setLongClickable(true);
        editText.setFocusableInTouchMode(false);
    }
    /**
     * Only the edit text's own setEditable flag is set. The layout argument is not used.
     */
    public static void setTextFieldEditable(SpTextInputLayout textInputLayout, SpTextInputEditText textInputEdiText, boolean value) {
        textInputEdiText.setEditable(value);
    }

    /**
     * Forces the row visible whatever its content, so empty rows can still be filled in edit mode.
     */
    public static void setAlwaysPresent(LinearLayout view) {
        view.setVisibility(View.VISIBLE);
    }

    /**
     * The view is shown only when hasReadOnlyData is false. When it is true the view is set to
     * GONE, which also frees its space.
     */
    public static void setVisibleWhenReadOnly(View view, boolean hasReadOnlyData) {
        if (hasReadOnlyData) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }
    public static void setVisibleWhenEditable(View view, boolean editable) {
        if (editable) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * The tag is expected to be a String. Any casing of "true" gives true, while any other text or
     * a null tag gives false. A tag that is not a String throws ClassCastException.
     */
    public static boolean getTagState(View view) {
        return Boolean.parseBoolean((String) view.getTag());
    }

    /**
     * The flipped value is stored back as a String so getTagState can parse it next time. A null
     * tag reads as false, so it becomes "true".
     */
    public static void switchTagState(View view) {
        view.setTag(String.valueOf(!getTagState(view)));
    }

    /**
     * A null or empty value clears the text and hides the row with GONE, so no text from an
     * earlier identity stays behind.
     */
    public static void updateTextDetail(String originValue, TextView readTextView, View readView) {
        if (isNotEmpty(originValue)) {
            readTextView.setText(originValue);
            readView.setVisibility(View.VISIBLE);
        } else {
            readTextView.setText("");
            readView.setVisibility(View.GONE);
        }
    }
    /**
     * TextUtils.isEmpty treats both null and "" as empty. A string made only of spaces counts as
     * not empty.
     */
    public static boolean isNotEmpty(String value) {
        return !TextUtils.isEmpty(value);
    }

    /**
     * A null Boolean means there is no value, so the box is unchecked and the row hidden. TRUE and
     * FALSE both show the row.
     */
    public static void updateBoolDetail(Boolean originValue, CheckBox readCheckBox, View readView) {
        if (originValue != null) {
            readCheckBox.setChecked(originValue);
            readView.setVisibility(View.VISIBLE);
        } else {
            readCheckBox.setChecked(false);
            readView.setVisibility(View.GONE);
        }
    }

    public static void enableBoolDetail(TextView textView, CheckBox checkBox) {
        checkBox.setEnabled(true);
        checkBox.setClickable(true);
        checkBox.setFocusable(true);
    }

    /**
     * Unlike disableTextDetail, this disables the checkbox completely.
     */
    public static void disableBoolDetail(TextView textView, CheckBox checkBox) {
        checkBox.setEnabled(false);
        checkBox.setClickable(false);
        checkBox.setFocusable(false);
    }

    /**
     * Uses the label text of the input layout as the row title.
     */
    public static ProcessDetailsVisibilityResult processDetailVisibility(LinearLayout linearLayout, SpTextInputLayout titleTextInput, ProcessDetailsVisibilityResult result) {
        return processDetailVisibility(linearLayout, titleTextInput.getLabel(), result);
    }

    /**
     * Uses the text the TextView holds at call time as the row title.
     */
    public static ProcessDetailsVisibilityResult processDetailVisibility(View linearLayout, TextView titleTextInput, ProcessDetailsVisibilityResult result) {
        return processDetailVisibility(linearLayout, titleTextInput.getText().toString(), result);
    }

    /**
     * Every row is added to availableItems, whatever its visibility, and the same result object is
     * returned after being changed. Example: payment row VISIBLE, then currency row GONE gives two
     * items and visibleItemsCount 1.
     */
    public static ProcessDetailsVisibilityResult processDetailVisibility(View linearLayout, CharSequence title, ProcessDetailsVisibilityResult result) {
        boolean visible = false;
        if (linearLayout.getVisibility() == View.VISIBLE) {
            result.visibleItemsCount++;
            visible = true;
        }
        result.availableItems.add(new IdentityFieldItem(title, linearLayout, visible));

        return result;
    }
    /**
     * Keys are compared ignoring case, so "abc" matches "ABC", and the first match wins. A null
     * list, a null key or no match returns null. Null entries are skipped, and an entry whose key
     * is null never matches.
     */
    static public SpListDialogKeyValueItem findItemByKey(List<SpListDialogKeyValueItem> items, String key) {
        if (items != null && key != null) {
            for (SpListDialogKeyValueItem item: items) {
                if (item != null) {
                    if (key.equalsIgnoreCase(item.getKey())) {
                        return item;
                    }
                }
            } //for
        }
        return null;
    }

    /**
     * Selects the item whose key matches, or the first item when the key is not found. The row is
     * shown only when the list has items and the key is not empty. For an empty key the first item
     * is still selected but the row is hidden. With no items nothing is selected and the row is
     * hidden. selectorView may be null.
     */
    public static void updateListSelectorDetail(String key, SpListSelector listSelector, View selectorView) {
        List<SpListDialogKeyValueItem> items = listSelector.getItems();
        if (items != null && !items.isEmpty()) {
            // The first item is the fallback selection, also used when key is empty.
            SpListDialogKeyValueItem defaultItem = items.get(0);
            if (isNotEmpty(key)) {
                defaultItem = IdentityFieldUtils.findItemByKey(items, key);
                if (defaultItem != null) {
                } else {
                    defaultItem = items.get(0);
                }
                if (selectorView != null) {
                    selectorView.setVisibility(View.VISIBLE);
                }
            } else {
                if (selectorView != null) {
                    selectorView.setVisibility(View.GONE);
                }
            }
            if (defaultItem != null) {
                listSelector.setSelectedKey(defaultItem.getKey());
            }
        } else {
            if (selectorView != null) {
                selectorView.setVisibility(View.GONE);
            }
        }
    }
}
