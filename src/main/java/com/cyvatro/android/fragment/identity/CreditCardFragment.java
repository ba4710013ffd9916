/*
 * Shows one credit card identity item inside a scroll view and hands display, editing, saving and
 * unsaved-change checks to a CreditCardWidget. An item set before the view exists is held by the
 * superclass and given to the widget once the view is built. When editing ends, the screen goes
 * back only if the item manager holds the item.
 */
package com.cyvatro.android.fragment.identity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.cyvatro.android.R;
import com.cyvatro.android.di.InjectorKt;
import com.cyvatro.android.fragment.SPItemFragment;
import com.cyvatro.android.fragment.SaveSpItemTools;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.BackNavigation;
import com.cyvatro.android.model.id.IdentityCreditCard;

public class CreditCardFragment extends SPItemFragment<IdentityCreditCard>{

    public CreditCardWidget creditCardWidget;

    @Override
    public void onAttach(Context context){
        super.onAttach(context);
        // Injection runs on attach, before onCreateInnerView builds any view.
        InjectorKt.getAppInjector(context).inject(this);
    }

    /*
     * Fragment main view creating *
     * ========================== */

    @Override
    public View onCreateInnerView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SpLog.log(getClass().getSimpleName() + ":onCreateView");

        ScrollView view = (ScrollView) inflater.inflate(R.layout.empty_scroll_view, container, false);
        // A new widget is made each time the view is built; the update and save methods below use
        // it without a null check, so they rely on this having run.
        creditCardWidget = new CreditCardWidget(getActivity());
        View resultView = creditCardWidget.createView(inflater, view);
        view.addView(resultView);

        creditCardWidget.setOnDeleteClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startDeleteActualItemDialog();
            }
        });
        // Pushes any item stored earlier through setSPItem, which skipped the widget while it was
        // still null.
        creditCardWidget.setCreditCard(getSPItem());
        creditCardWidget.headerViewLayout.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void updateWithSPItem(IdentityCreditCard sPItem) {
        creditCardWidget.updateWithSPItem(sPItem);
    }

    @Override
    public void updateViewEditable(boolean isEditing) {
        creditCardWidget.updateViewEditable(isEditing);
    }

    @Override
    public void doAfterEndEdit() {

    }

    @Override
    public IdentityCreditCard saveSPItem() throws SimpleSaveAccountException {
        // The widget builds the saved item; a SimpleSaveAccountException from it passes straight
        // to the caller.
        return creditCardWidget.saveSPItem(new SaveSpItemTools(spAppManager.getSpdbManager(), spItemManager));
    }

    @Override
    public boolean isUnsavedChangesExists() {
        return creditCardWidget.isUnsavedChangesExists();
    }
    @Override
    public void setSPItem(IdentityCreditCard sPItem){
        super.setSPItem(sPItem);
        // The widget is null until onCreateInnerView runs, so an earlier item waits for that
        // method to apply it.
        if(creditCardWidget!=null)
            creditCardWidget.setCreditCard(sPItem);
    }

    @Override
    public void endEdit() {
        super.endEdit();
        // Back navigation happens only once the manager contains the item.
        if(spItemManager.contains(getSPItem())) {
            BackNavigation.dispatch(getActivity());
        }
    }
}
