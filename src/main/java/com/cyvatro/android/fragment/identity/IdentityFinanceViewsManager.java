/*
 * Builds and drives the finance section of the identity screen, which has a payment method row and
 * a currency row. In each row the text field cannot be typed into; tapping opens a selection
 * dialog, and the dialog writes its choice back into the row's SpListSelector. The other methods
 * use the fields that onCreateView sets, so onCreateView has to run first. updateWithIdentity
 * preselects keys from the identity, while updateViewEditable and processDetailsVisibility set
 * clickability and row visibility and report the visible rows to the header wrapper. loadIdentity
 * copies the selected keys onto a clone of the given identity.
 */
package com.cyvatro.android.fragment.identity;

import android.view.View;
import android.widget.LinearLayout;

import com.selvalix.spdb.iface.enums.SPDBPaymentMethod;
import com.cyvatro.android.R;
import com.cyvatro.android.dialogs.listdialog.CurrencySelectionDialog;
import com.cyvatro.android.dialogs.listdialog.PaymentMethodSelectionDialog;
import com.cyvatro.android.dialogs.listdialog.SpListSelector;
import com.cyvatro.android.model.id.Identity;
import com.cyvatro.android.widget.SpTextInputEditText;
import com.cyvatro.android.widget.SpTextInputLayout;

import kotlin.Unit;

public class IdentityFinanceViewsManager extends AbstractIdentityViewsManager {
    public LinearLayout paymentLayout;
    public SpTextInputLayout paymentTitle;
    public LinearLayout currencyLayout;
    public SpTextInputLayout currencyTitle;
    public SpListSelector paymentListSelector;
    public SpListSelector currencyListSelector;

    public IdentityFinanceViewsManager(IdentityFragment identityFragment) {
        super(identityFragment);
    }

    @Override
    public void onCreateView(View scrollView) {
        // The wrapper is given the section checkbox, the section layout, an icon and a title.
        // updateViewEditable and processDetailsVisibility feed it later.
        expandingHeaderWrapper = new ExpandingHeaderWrapper(
                fragment.getActivity(),
                scrollView.findViewById(R.id.financeCheckBox),
                (LinearLayout) scrollView.findViewById(R.id.financeLayout),
                R.drawable.icon_identity_finance,
                R.string.finance);

        paymentLayout = scrollView.findViewById(R.id.paymentLayout);
        // Registers the row in the list inherited from the base manager.
        linearLayoutList.add(paymentLayout);
        paymentTitle = scrollView.findViewById(R.id.paymentTitle);
        SpTextInputEditText paymentSelector  = scrollView.findViewById(R.id.paymentSelector);
        // Typing is turned off, so the value can only change through the dialog below.
        paymentSelector.setEditable(false);
        paymentListSelector = new SpListSelector(PaymentMethodSelectionDialog.getPaymentMethodOptions(fragment.getContext()), paymentSelector);
        // The listener gets the key currently selected so the dialog can open on it. The dialog
        // callback stores the chosen key, and it returns Unit.INSTANCE because it is a Kotlin
        // function type that returns Unit.
        paymentListSelector.setOnDialogShowListener((currentKey) -> {
            new PaymentMethodSelectionDialog(fragment.getContext(), currentKey, (newKey) -> {
                paymentListSelector.setSelectedKey(newKey);
                return Unit.INSTANCE;
            }).show();
        });

        currencyLayout = scrollView.findViewById(R.id.currencyLayout);
        linearLayoutList.add(currencyLayout);
        currencyTitle = scrollView.findViewById(R.id.currencyTitle);
        SpTextInputEditText currencySelector  = scrollView.findViewById(R.id.currencySelector);
        currencySelector.setEditable(false);
        currencyListSelector = new SpListSelector(CurrencySelectionDialog.getCurrencyOptions(fragment.getContext()), currencySelector);
        currencyListSelector.setOnDialogShowListener((currentKey) -> {
            new CurrencySelectionDialog(fragment.getContext(), currentKey, (newKey) -> {
                currencyListSelector.setSelectedKey(newKey);
                return Unit.INSTANCE;
            }).show();
        });
    }
    @Override
    public void updateWithIdentity(Identity identity) {
        // The payment enum is passed by name(), the same string form that updateViewEditable
        // compares against. A null method gives a null key, which hides the row and selects the
        // first option.
        IdentityFieldUtils.updateListSelectorDetail(identity.getPayMethod() != null ? identity.getPayMethod().name() : null, paymentListSelector, paymentLayout);
        // Currency is already a string key. An empty or null currency hides the row.
        IdentityFieldUtils.updateListSelectorDetail(identity.getCurrency(), currencyListSelector, currencyLayout);
    }

    @Override
    public void updateViewEditable(boolean editable) {
        expandingHeaderWrapper.setEditable(editable);
        // In edit mode both rows are made clickable and forced visible, so an empty value can
        // still be picked.
        if (editable) {
            paymentListSelector.getSelector().setClickable(true);
            IdentityFieldUtils.setAlwaysPresent(paymentLayout);
            currencyListSelector.getSelector().setClickable(true);
            IdentityFieldUtils.setAlwaysPresent(currencyLayout);
        } else {
            paymentListSelector.getSelector().setClickable(false);
            currencyListSelector.getSelector().setClickable(false);
            String key = paymentListSelector.getSelectedKey();
            if ((key == null) || key.isEmpty() || key.equals(SPDBPaymentMethod.spdb_pmUnknown.name())) {
                paymentLayout.setVisibility(View.GONE);
            } else {
                paymentLayout.setVisibility(View.VISIBLE);
            }
        }
    }
    @Override
    public void processDetailsVisibility() {
        // A fresh tally is built each call. It is filled with payment and then currency before
        // being passed to the header wrapper.
        IdentityFieldUtils.ProcessDetailsVisibilityResult result = new IdentityFieldUtils.ProcessDetailsVisibilityResult();
        result = IdentityFieldUtils.processDetailVisibility(paymentLayout, paymentTitle, result);
        result = IdentityFieldUtils.processDetailVisibility(currencyLayout, currencyTitle, result);

        expandingHeaderWrapper.updateFromFields(result);
    }

    @Override
    public Identity loadIdentity(Identity origin) {
        // The result starts from origin.cloneSPItem(). Only the payment method and currency are
        // overwritten from the selectors, and every other field comes from origin.
        Identity result = (Identity) origin.cloneSPItem();
        result.setPayMethod(PaymentMethodSelectionDialog.fromKey(paymentListSelector.getSelectedKey()));
        result.setCurrency(CurrencySelectionDialog.getKeyOrEmpty(currencyListSelector.getSelectedKey()));
        return result;
    }
}
