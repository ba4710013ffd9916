/*
 * Binds two purchase options in an inflated layout to radio buttons, shows each option's formatted
 * price with an optional struck-through reference price, and records which option the user picked.
 * The constructor fills both option views, hides the whole options container when either price is
 * missing, and wires row and radio clicks so that only the clicked button ends up checked. Callers
 * read the choice through getSelectedProductType and should check isInitialized first, because a
 * missing price or an Unknown starting option leaves the widget unusable.
 */
package com.cyvatro.android.dialogs;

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
   * Index 0 maps to FirstOption and productTypes[0], and index 1 maps to SecondOption and
   * productTypes[1].
   */
  public final RadioButton[] options = new RadioButton[2];
  public PriceOption selectedOption;
  /**
   * Starts true and is cleared in the constructor when either option's price comes back empty.
   */
  public boolean isPriceInitialized = true;
  public SpcProductType[] productTypes;
  /**
   * Field initializers run before the constructor body, so getPrice can already use this inside
   * the constructor's loop.
   */
  public SpAppManager spAppManager = CyvaTroApp.getAppContext().getSpAppManager();

  /**
   * optionNames and options must each hold at least two entries, and only indices 0 and 1 are
   * read.
   */
  public TwoOptionSelectorWidget(View rootView, String[] optionNames,
    SpcProductType[] options, PriceOption priceOption, PriceOption bestValueOption, String reminder) {
    this.productTypes = options;
    this.selectedOption = priceOption;

    View optionsContainerView = rootView.findViewById(R.id.productOptionLayout);

    View optionView1 = rootView.findViewById(R.id.productOption1);
    View optionView2 = rootView.findViewById(R.id.productOption2);
    View[] optionViews = {optionView1, optionView2};
    TextView reminderNoteView = rootView.findViewById(R.id.reminderNote);
    // A null or empty reminder hides the note instead of leaving a blank line.
    if (reminder == null || reminder.isEmpty()) {
      reminderNoteView.setVisibility(View.GONE);
    } else {
      reminderNoteView.setText(reminder);
      reminderNoteView.setVisibility(View.VISIBLE);
    }

    LinearLayout[] layouts = new LinearLayout[2];
    TextView[] newPrices = new TextView[2];
    TextView[] bestValues = new TextView[2];
    TextView[] names = new TextView[2];
    TextView[] oldPrices = new TextView[2];

    for (int i = 0; i < 2; i++) {
      layouts[i] = optionViews[i].findViewById(R.id.optionLayout);
      this.options[i] = optionViews[i].findViewById(R.id.optionRadioButton);
      newPrices[i] = optionViews[i].findViewById(R.id.newPrice);
      bestValues[i] = optionViews[i].findViewById(R.id.bestValue);
      names[i] = optionViews[i].findViewById(R.id.productName);
      oldPrices[i] = optionViews[i].findViewById(R.id.oldPrice);
      names[i].setText(optionNames[i]);
      String price = getPrice(options[i]);

      // getPrice maps billing failures to an empty string, so an empty price marks the whole
      // widget as not initialized.
      if (price.isEmpty()) {
        isPriceInitialized = false;
      }

      String oldPrice = "";
      // The reference price is looked up only when a current price exists; otherwise oldPrice
      // stays empty.
      if (!price.isEmpty()) {
        oldPrice = getReferencePrice(price, options[i]);
      }
      newPrices[i].setText(price);

      // With an Unknown starting option the old-price views keep their layout defaults and are
      // neither shown nor hidden here.
      if (priceOption != PriceOption.Unknown) {
        if (oldPrice.isEmpty()) {
          oldPrices[i].setVisibility(View.GONE);
        } else {
          // The strike-through flag is ORed in so that any other paint flags already on the view
          // survive.
          oldPrices[i].setPaintFlags(oldPrices[i].getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
          oldPrices[i].setText(oldPrice);
          oldPrices[i].setVisibility(View.VISIBLE);
        }
      }
      final int finalI = i;
      // Tapping anywhere on the row acts like tapping its radio button; finalI exists because the
      // lambda needs an effectively final copy of the loop index.
      layouts[i].setOnClickListener((View v) -> {
        this.options[finalI].callOnClick();
      });
    }
    // Any value other than SecondOption, including Unknown, checks the first button, but
    // selectedOption keeps the passed value, so isInitialized still returns false for Unknown.
    boolean isYearSelected = priceOption == PriceOption.SecondOption;
    this.options[0].setChecked(!isYearSelected);
    this.options[1].setChecked(isYearSelected);

    // Each listener records the choice and sets both buttons explicitly, so only the clicked one
    // stays checked.
    this.options[0].setOnClickListener((v)-> {
      this.selectedOption = PriceOption.FirstOption;
      this.options[0].setChecked(true);
      this.options[1].setChecked(false);
    });

    this.options[1].setOnClickListener((v)-> {
      this.selectedOption = PriceOption.SecondOption;
      this.options[0].setChecked(false);
      this.options[1].setChecked(true);
    });

    bestValues[0].setVisibility(bestValueOption == PriceOption.FirstOption ? View.VISIBLE:View.GONE);
    bestValues[1].setVisibility(bestValueOption == PriceOption.SecondOption ? View.VISIBLE:View.GONE);
    // Hiding the container when any price is missing keeps a half-filled price list from showing.
    if (!isPriceInitialized) {
      optionsContainerView.setVisibility(View.GONE);
    }
  }

  /**
   * Returns null while selectedOption is Unknown or anything other than the two options.
   */
  public SpcProductType getSelectedProductType() {
    if (selectedOption == PriceOption.FirstOption) {
      return productTypes[0];
    } else if (selectedOption == PriceOption.SecondOption){
      return productTypes[1];
    } else {
      return null;
    }
  }

  public boolean isInitialized() {
    return selectedOption != PriceOption.Unknown && isPriceInitialized;
  }

  /**
   * A BillingWrapperException becomes an empty string, which the constructor reads as "price not
   * available".
   */
  public final String getPrice(SpcProductType productType) {
    String result;
    try {
      result = spAppManager.getBillingWrapper().getFormattedPrice(productType);
    } catch (BillingWrapperException e) {
      result = "";
    }
    return result;
  }

  /**
   * An SpcException gives an empty reference price, which the constructor treats as "no old price
   * to show".
   */
  public final String getReferencePrice(String price, SpcProductType productType) {
    String result;
    try {
      if (false) {
        throw (SpcException) null;
      }
      result = spAppManager.getSpcManager().getReferencePrice(price, productType);
    } catch (SpcException e) {
      result = "";
    }
    return result;
  }
}
