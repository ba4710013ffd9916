/*
 * Connects an input field to a list dialog without owning the dialog itself. Clicking the field,
 * while it is clickable, calls the show listener with the current key, and that listener is
 * expected to open the dialog. Setting a key looks it up among the items, which must implement
 * SpListDialogKeyValueItem, and writes the matching item's name into the field.
 */
package com.cyvatro.android.dialogs.listdialog;

import com.cyvatro.android.widget.SpTextInputEditText;

import java.util.List;

public class SpListSelector {

    /**
     * input field that opens the dialog and shows the selection
     */
    public final SpTextInputEditText selector;
    /**
     * items in dialog
     */
    public final List items;
    /**
     * key of selected item
     */
    public String selectedKey;
    /**
     * a listener to handle show dialog
     */
    public OnDialogShowListener onDialogShowListener;

    /**
     * Interface to handle show dialog
     */
    public interface OnDialogShowListener {
        void onShowDialog(String selectedKey);
    }

    public SpListSelector(List items, SpTextInputEditText selector) {
        this.items = items;
        this.selector = selector;
        setSelectorClickListener();
    }

    private void setSelectorClickListener() {
        if (this.selector == null) return;
        this.selector.setOnClickListener(view -> {
            // Callers can turn the field off with setClickable(false) to stop it from opening the
            // dialog.
            if (view.isClickable()) {
                showDialog();
            }
        });
    }

    public void setOnDialogShowListener(OnDialogShowListener onDialogShowListener) {
        this.onDialogShowListener = onDialogShowListener;
    }

    /**
     * The key is stored even when no item matches it; in that case the field keeps its previous
     * text.
     */
    public void setSelectedKey(String selectedKey) {
        this.selectedKey = selectedKey;
        updateSelectorText();
    }

    public String getSelectedKey() {
        return selectedKey;
    }

    public List getItems() {
        return items;
    }

    /**
     * @return the input field that opens the dialog
     */
    public SpTextInputEditText getSelector() {
        return selector;
    }

    public void showDialog() {
        if (onDialogShowListener != null) {
            onDialogShowListener.onShowDialog(selectedKey);
        }
    }

    public final void updateSelectorText() {
        // Matching ignores case, and the first match wins. For example, key "en" matches an item
        // with key "EN". Items whose key is null compare as "", and null items are skipped.
        if (selector != null && items != null && this.selectedKey != null) {
            for (SpListDialogKeyValueItem item: (List<SpListDialogKeyValueItem>) items) {
                if (item != null) {
                    String key = item.getKey() != null ? item.getKey() : "";
                    if (selectedKey.equalsIgnoreCase(key)) {
                        selector.setText(item.getName());
                        return;
                    }
                }
            }
        }
    }

}
