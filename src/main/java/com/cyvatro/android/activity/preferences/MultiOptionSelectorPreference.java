/*
 * A preference that shows a MultiOptionSelectorWidget, built from the option list and selected
 * value given to setOptions. The widget is built each time the preference's view is bound, as long
 * as the option list is non-empty.
 */
package com.cyvatro.android.activity.preferences;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

import com.cyvatro.android.price.MultiOptionSelectorWidget;

public class MultiOptionSelectorPreference extends Preference {
    public ArrayList options;
    public String selectedValue;
    public MultiOptionSelectorWidget optionsView;

    public MultiOptionSelectorPreference(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    public final void setOptions(ArrayList values, String defaultValue) {
        // Options are taken only until a widget exists. After onBindView has built one, later
        // calls are ignored.
        if (this.optionsView == null) {
            this.options = values;
            this.selectedValue = defaultValue;
            // notifyChanged makes the list rebind this preference, and that rebind runs
            // onBindView, which builds the widget.
            notifyChanged();
        }
    }

    @Override
    public final void onBindView(View view){
        super.onBindView(view);
        // With null or empty options, optionsView stays null, so setOptions still accepts values.
        if (this.options != null && !this.options.isEmpty()) {
            this.optionsView = new MultiOptionSelectorWidget(view, this.options, this.selectedValue);
        }

    }


}
