/*
 * Form section for an identity's finance data: two read-only pickers, for payment method and
 * currency, under a collapsible header. bind looks up the views and builds both pickers, so it
 * must run before the other methods, which use the fields it sets. onInsets loads the pickers from
 * an Identity. setSelected switches editing on or off and hides an empty payment row. onReset
 * collapses the header when neither row is visible. applyWindowInsets writes the picked values
 * into the result of cloneSPItem.
 */
package unnamed;

import com.cyvatro.android.model.id.Identity;
import com.cyvatro.android.R;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.selvalix.spdb.iface.enums.SPDBPaymentMethod;
import com.cyvatro.android.core.enc.XHelper;
import com.cyvatro.android.widget.SpTextInputEditText;
import com.cyvatro.android.widget.SpTextInputLayout;

import java.util.ArrayList;
import kotlin.enums.EnumEntries;

public final class PaymentFormSection extends BaseSection {

    public LinearLayout paymentLayout;
    public SpTextInputLayout paymentTitle;
    public ActionCallbackHolder paymentPicker;
    public LinearLayout currencyLayout;
    public SpTextInputLayout currencyTitle;
    public ActionCallbackHolder currencyPicker;

    @Override
    public Identity applyWindowInsets(Identity identity) {
        SPDBPaymentMethod paymentMethod;
        Identity identity2 = (Identity) identity.cloneSPItem();
        // The picker's context holds the chosen enum name. Null, empty, or a name that is not a
        // constant (valueOf throws and the catch applies) all become spdb_pmUnknown.
        String str = (String) this.paymentPicker.context;
        if (str == null || str.length() == 0) {
            paymentMethod = SPDBPaymentMethod.spdb_pmUnknown;
        } else {
            try {
                paymentMethod = SPDBPaymentMethod.valueOf(str);
            } catch (IllegalArgumentException unused) {
                paymentMethod = SPDBPaymentMethod.spdb_pmUnknown;
            }
        }
        identity2.payMethod = paymentMethod;
        String str2 = (String) this.currencyPicker.context;
        // A null currency is turned into "" before XHelper.getXoredBytes, so the call never gets
        // null.
        identity2.currency = XHelper.getXoredBytes(str2 == null ? "" : str2);
        return identity2;
    }

    public PaymentFormSection(IdentityFragment fragment) {
        super(fragment);
    }

    @Override
    public void bind(View view) {
        FragmentActivity activity = this.host.getHostActivity();
        View checkBox = view.findViewById(R.id.financeCheckBox);
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.financeLayout);
        // The header gets the finance icon and label, and the checkbox and layout it toggles.
        int i = DrawableRes.icon_identity_finance;
        int i2 = StringResourceIds.finance;
        this.presenter = new SectionHeaderHolder(activity, checkBox, linearLayout, i, i2);
        this.paymentLayout = (LinearLayout) view.findViewById(R.id.paymentLayout);
        // Both row layouts are added to listeners, the payment row here and the currency row
        // below.
        this.listeners.add(this.paymentLayout);
        this.paymentTitle = (SpTextInputLayout) view.findViewById(R.id.paymentTitle);
        SpTextInputEditText editText = (SpTextInputEditText) view.findViewById(R.id.paymentSelector);
        // The field cannot be edited, so its value can only come from the picker.
        editText.setEditable(false);
        Context context = this.host.getContext();
        context.getClass();
        EnumEntries paymentMethods = PaymentMethodConstants.paymentMethods;

        // Capacity comes from collectionSizeOrDefault, falling back to 10. The loop adds one
        // EnumLabelOption per payment method, in enum order, each built with 3.
        ArrayList arrayList2 = new ArrayList(IterableUtils.collectionSizeOrDefault(paymentMethods, 10));
        IndexedIterator it = new IndexedIterator(paymentMethods, 0);
        while (it.hasNext()) {
            SPDBPaymentMethod paymentMethod = (SPDBPaymentMethod) it.next();
            arrayList2.add(new EnumLabelOption(paymentMethod, context, 3));
        }
        this.paymentPicker = new ActionCallbackHolder(arrayList2, editText);
        // Both pickers get a PaymentSelectionListener on this section: index 0 for payment, 1 for
        // the currency picker below.
        this.paymentPicker.state = new PaymentSelectionListener(this, 0);
        this.currencyLayout = (LinearLayout) view.findViewById(R.id.currencyLayout);
        this.listeners.add(this.currencyLayout);
        this.currencyTitle = (SpTextInputLayout) view.findViewById(R.id.currencyTitle);
        SpTextInputEditText editText2 = (SpTextInputEditText) view.findViewById(R.id.currencySelector);
        editText2.setEditable(false);
        // The currency options come from ProxyListFactory for the host's context.
        ArrayList arrayList3 = ProxyListFactory.createCurrencyList(this.host.getContext());
        this.currencyPicker = new ActionCallbackHolder(arrayList3, editText2);
        this.currencyPicker.state = new PaymentSelectionListener(this, 1);
    }

    @Override
    public void onReset() {
        boolean paymentHasData = false;
        boolean currencyHasData = false;
        // A row counts as having data only when its layout is visible. For example, payment
        // visible and currency gone gives activeCount 1, so the header stays expanded; with both
        // rows gone it is 0 and the header collapses.
        int activeCount = 0;
        ArrayList arrayList = new ArrayList();
        LinearLayout linearLayout = this.paymentLayout;
        CharSequence label = this.paymentTitle.getLabel();
        if (linearLayout.getVisibility() == View.VISIBLE) {
            paymentHasData = true;
            activeCount++;
        }
        arrayList.add(new IdentityFieldItem(label, linearLayout, paymentHasData));
        LinearLayout linearLayout2 = this.currencyLayout;
        CharSequence label2 = this.currencyTitle.getLabel();
        if (linearLayout2.getVisibility() == View.VISIBLE) {
            currencyHasData = true;
            activeCount++;
        }
        arrayList.add(new IdentityFieldItem(label2, linearLayout2, currencyHasData));
        SectionHeaderHolder presenter = this.presenter;
        // The header is redrawn after the collapsed flag is set, so it reflects the new value.
        presenter.collapsed = activeCount == 0;
        presenter.updateHeader();
        presenter.updateContent();
    }

    @Override
    public void setSelected(boolean selected) {
        this.presenter.setEditing(selected);
        ((SpTextInputEditText) this.paymentPicker.items).setClickable(selected);
        ((SpTextInputEditText) this.currencyPicker.items).setClickable(selected);
        // In edit mode both rows are shown and both pickers become clickable.
        if (selected) {
            this.paymentLayout.setVisibility(View.VISIBLE);
            this.currencyLayout.setVisibility(View.VISIBLE);
            return;
        }
        // On leaving edit mode, the payment row is hidden when its value is null, empty, or the
        // unknown method's name. The currency row keeps whatever visibility it has.
        String option = (String) this.paymentPicker.context;
        if (option == null || option.isEmpty() || option.equals(SPDBPaymentMethod.spdb_pmUnknown.name())) {
            this.paymentLayout.setVisibility(View.GONE);
        } else {
            this.paymentLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onInsets(Identity identity) {
        // A null payMethod is passed as a null name rather than read through name().
        SourceUtils.bindOption(identity.payMethod != null ? identity.payMethod.name() : null, this.paymentPicker, this.paymentLayout);
        SourceUtils.bindOption(identity.getCurrency(), this.currencyPicker, this.currencyLayout);
    }
}
