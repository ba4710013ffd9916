/*
 * A preference that builds a TwoOptionSelectorWidget on each bind. It uses the option labels,
 * their product types, the selected and promoted PriceOption and the selected key, all read from
 * public fields that must be set before binding.
 */
package com.cyvatro.android.activity.preferences;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;

import com.cyvatro.android.spc.api.model.SpcProductType;

import com.cyvatro.android.price.TwoOptionSelectorWidget;

public class TwoOptionSelectorPreference extends Preference {
    public String[] options;
    /**
     * Passed to the widget together with options, one entry per label.
     */
    public SpcProductType[] optionValues;
    public String selectedKey;
    public TwoOptionSelectorWidget selectorView;
    /**
     * Both the selected and the promoted option start Unknown.
     */
    public PriceOption selectedOption = PriceOption.Unknown, promotedOption = PriceOption.Unknown;

    public TwoOptionSelectorPreference(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    @Override
    public final void onBindView(View view){
        super.onBindView(view);
        // Without labels no widget is built, and selectorView keeps its earlier value, which is
        // null on the first bind.
        if (this.options == null) {
            return ;
        } else {
            selectorView = new TwoOptionSelectorWidget(view, this.options, this.optionValues, this.selectedOption, this.promotedOption, this.selectedKey);
        }


    }


}
