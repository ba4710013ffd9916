/*
 * Turns a non-editable text field into a drop-down picker. A tap on the field opens a
 * ListPopupWindow filled from spinnerAdapter. Picking a row stores that item in selectedValue and
 * shows its string form in the field. setAdapter must run before setValue or showValuesDropDown,
 * since both read spinnerAdapter. setEditable turns tapping on or off, and layout visibility is
 * left to IdentityFieldUtils.
 */
package com.cyvatro.android.fragment.identity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.ListPopupWindow;

import com.cyvatro.android.dialogs.SpinnerDropDownAdapter;
import com.cyvatro.android.widget.SpTextInputEditText;
import com.cyvatro.android.widget.SpTextInputLayout;

class SpinnerWrapper<T> {
    public final SpTextInputLayout inputLayout;
    public final LinearLayout layout;
    public final SpTextInputEditText spinner;
    public SpinnerDropDownAdapter spinnerAdapter;
    public Object selectedValue;

    public SpinnerWrapper(LinearLayout layout, SpTextInputLayout inputLayout, SpTextInputEditText spinner) {
        this.layout = layout;
        this.inputLayout = inputLayout;
        this.spinner = spinner;
        // Typing is off, so the field only serves as the trigger for the popup.
        spinner.setEditable(false);
        spinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setEditable(false) clears clickability, so this check makes taps on a locked
                // field open nothing.
                if (v.isClickable()) {
                    showValuesDropDown();
                }
            }
        });
    }

    public void setAdapter(SpinnerDropDownAdapter spinnerAdapter) {
        this.spinnerAdapter = spinnerAdapter;
    }

    /**
     * Takes any object, but the adapter's itemToString must handle it, because the shown text
     * comes from the adapter, not from the value.
     */
    public void setValue(Object value) {
        this.selectedValue = value;
        this.spinner.setText(spinnerAdapter.itemToString(value));
    }

    public Object getValue() {
        return selectedValue;
    }

    public final void showValuesDropDown() {
        // A new popup is built on every tap, so it always shows the adapter's current rows.
        final ListPopupWindow popupWindow = new ListPopupWindow(spinner.getContext());
        popupWindow.setAnchorView(spinner);
        // Modal means the popup takes focus while it is open.
        popupWindow.setModal(true);
        popupWindow.setPromptPosition(ListPopupWindow.POSITION_PROMPT_ABOVE);
        popupWindow.setAdapter(spinnerAdapter);
        popupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView parent, View view, int position, long id) {
                // The popup is closed before setValue, so the field updates once the list is gone,
                // and the picked row becomes the stored value.
                popupWindow.dismiss();
                setValue(spinnerAdapter.getItem(position));
            }
        });
        popupWindow.show();
    }

    public void setEditable(boolean editable) {
        // The layout and the inner field are both switched so their clickable state stays in step.
        inputLayout.setClickable(editable);
        spinner.setClickable(editable);
    }

    public void setAlwaysPresent() {
        layout.setVisibility(View.VISIBLE);
    }

    public IdentityFieldUtils.ProcessDetailsVisibilityResult processDetailsVisibility(IdentityFieldUtils.ProcessDetailsVisibilityResult data) {
        return IdentityFieldUtils.processDetailVisibility(
                layout, inputLayout, data);
    }
}
