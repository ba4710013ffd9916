/*
 * Fills a two-choice price picker inside an existing view tree and tracks which choice the user
 * makes. The constructor binds both option rows and shows each product's name and formatted price,
 * plus a struck-through reference price when one exists. It then wires clicks so that exactly one
 * radio button stays checked and selectedOption follows it. Prices come from the billing wrapper
 * and reference prices from the SPC manager; a failure yields an empty string, which hides the
 * reference price or, for a main price, the whole selector. Callers read the outcome through
 * getSelectedProductType and isInitialized.
 */
package com.cyvatro.android.price;

import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cyvatro.android.R;
import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.activity.preferences.PriceOption;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.license.BillingWrapperException;
import com.cyvatro.android.spc.api.ifc.SpcException;
import com.cyvatro.android.spc.api.model.SpcProductType;

public class TwoOptionSelectorWidget {
    /**
     * Index 0 is the first option and index 1 the second; productTypes, optionNames and the
     * per-row view arrays use the same indices.
     */
    public final RadioButton[] options = new RadioButton[2];
    public final SpcProductType[] productTypes;
    public final SpAppManager spAppManager;
    public PriceOption selectedOption;
    /**
     * Starts true and is cleared in the constructor once any product has no price; nothing sets it
     * back to true.
     */
    public boolean isPriceInitialized = true;

    public TwoOptionSelectorWidget(
            final View rootView,
            final String[] optionNames,
            final SpcProductType[] productTypes,
            final PriceOption initialSelectedOption,
            final PriceOption promotedOption,
            final String reminderText
    ) {
        // productTypes and optionNames need at least two entries, since the loop reads indices 0
        // and 1.
        this.productTypes = productTypes;
        selectedOption = initialSelectedOption;
        spAppManager = CyvaTroApp.getAppContext().getSpAppManager();

        View priceSelector = rootView.findViewById(R.id.productOptionLayout);
        View option1 = rootView.findViewById(R.id.productOption1);
        View option2 = rootView.findViewById(R.id.productOption2);
        View[] optionLayouts = {option1, option2};

        TextView reminder = rootView.findViewById(R.id.reminderNote);
        if (reminderText != null && !reminderText.isEmpty()) {
            reminder.setText(reminderText);
            reminder.setVisibility(View.VISIBLE);
        } else {
            reminder.setVisibility(View.GONE);
        }

        LinearLayout[] priceOptionLayouts = new LinearLayout[2];
        TextView[] newPriceViews = new TextView[2];
        TextView[] bestValueViews = new TextView[2];
        TextView[] productNameViews = new TextView[2];
        TextView[] oldPriceViews = new TextView[2];

        for (int i = 0; i < 2; i++) {
            priceOptionLayouts[i] = optionLayouts[i].findViewById(R.id.optionLayout);
            options[i] = optionLayouts[i].findViewById(R.id.optionRadioButton);
            newPriceViews[i] = optionLayouts[i].findViewById(R.id.newPrice);
            bestValueViews[i] = optionLayouts[i].findViewById(R.id.bestValue);
            productNameViews[i] = optionLayouts[i].findViewById(R.id.productName);
            oldPriceViews[i] = optionLayouts[i].findViewById(R.id.oldPrice);

            productNameViews[i].setText(optionNames[i]);

            // An empty price means billing could not supply one, so the selector is marked not
            // ready and is hidden after the loop.
            String formattedPrice = getPrice(productTypes[i]);
            if (formattedPrice.isEmpty()) {
                isPriceInitialized = false;
            }

            // A reference price is requested only when a real price exists, because it is derived
            // from that formatted price.
            String formattedReferencePrice = "";
            if (!formattedPrice.isEmpty()) {
                formattedReferencePrice = getReferencePrice(formattedPrice, productTypes[i]);
            }

            newPriceViews[i].setText(formattedPrice);
            // With an Unknown selection the old-price view keeps whatever visibility the layout
            // gives it.
            if (selectedOption != PriceOption.Unknown) {
                if (formattedReferencePrice.isEmpty()) {
                    oldPriceViews[i].setVisibility(View.GONE);
                } else {
                    oldPriceViews[i].setPaintFlags(oldPriceViews[i].getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    oldPriceViews[i].setText(formattedReferencePrice);
                    oldPriceViews[i].setVisibility(View.VISIBLE);
                }
            }

            final int position = i;
            // Tapping anywhere on the row runs the radio button's click listener, so the row and
            // the button behave the same.
            priceOptionLayouts[i].setOnClickListener(v -> options[position].callOnClick());
        }

        // Unknown counts as not second, so the first button shows as checked while selectedOption
        // stays Unknown; getSelectedProductType returns null until the user taps an option.
        final boolean isSecondButtonChecked = selectedOption == PriceOption.SecondOption;
        options[0].setChecked(!isSecondButtonChecked);
        options[1].setChecked(isSecondButtonChecked);

        options[0].setOnClickListener(v -> {
            selectedOption = PriceOption.FirstOption;
            options[0].setChecked(true);
            options[1].setChecked(false);
        });
        options[1].setOnClickListener(v -> {
            selectedOption = PriceOption.SecondOption;
            options[0].setChecked(false);
            options[1].setChecked(true);
        });

        bestValueViews[0].setVisibility(
                promotedOption == PriceOption.FirstOption ? View.VISIBLE : View.GONE);
        bestValueViews[1].setVisibility(
                promotedOption == PriceOption.SecondOption ? View.VISIBLE : View.GONE);

        // One missing price hides both options together, not only the row without a price.
        if (!isPriceInitialized) {
            priceSelector.setVisibility(View.GONE);
        }
    }

    /**
     * Returns null for any selection other than the two options, including Unknown.
     */
    public SpcProductType getSelectedProductType(){
        if (selectedOption == PriceOption.FirstOption) {
            return productTypes[0];
        } else if (selectedOption == PriceOption.SecondOption) {
            return productTypes[1];
        } else {
            return null;
        }
    }

    public boolean isInitialized() {
        // True only when a choice has been made and both prices loaded during construction.
        return selectedOption != PriceOption.Unknown && isPriceInitialized;
    }

    public final String getPrice(final SpcProductType productType) {
        try {
            return spAppManager.getBillingWrapper().getFormattedPrice(productType);
        } catch (BillingWrapperException e) {
            // The empty result is what the constructor tests to mark prices as missing.
            return "";
        }
    }

    public final String getReferencePrice(
            final String formattedPrice,
            final SpcProductType productType) {
        try {
            return spAppManager.getSpcManager().getReferencePrice(
                    formattedPrice, productType);
        } catch (SpcException e) {
            return "";
        }
    }
}
