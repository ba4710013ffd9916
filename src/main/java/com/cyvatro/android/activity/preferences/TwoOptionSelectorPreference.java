package com.cyvatro.android.activity.preferences;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;

import com.cyvatro.android.spc.api.model.SpcProductType;

import unnamed.CounterGroup;

public class TwoOptionSelectorPreference extends Preference {
    public String[] options;
    public SpcProductType[] optionValues;
    public String selectedKey;
    public CounterGroup selectorView;
    /**
     * Both the default and the selected index start at 1.
     */
    public int defaultIndex=1, selectedIndex=1;

    public TwoOptionSelectorPreference(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    @Override
    public final void onBindView(View view){
        super.onBindView(view);
        // No options means no selector is built. optionValues and selectedKey are passed through
        // unchanged.
        if (this.options == null) {
            return ;
        } else {
            selectorView = new CounterGroup(view, this.options, this.optionValues, this.defaultIndex, this.selectedIndex, this.selectedKey);
        }


    }


}
