/*
 * Shows a single bank account as a full item screen and hands nearly all work to a
 * BankAccountWidget. onAttach runs injection, and onCreateInnerView builds the widget inside a
 * scroll view and hides its header row. Later item updates, edit-mode changes, saving and
 * unsaved-change checks are forwarded to that widget. The widget exists only after
 * onCreateInnerView, so those forwarded calls rely on it having run; only setSPItem checks for a
 * missing widget.
 */
package com.cyvatro.android.fragment.identity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.Nullable;

import com.cyvatro.android.R;
import com.cyvatro.android.di.InjectorKt;
import com.cyvatro.android.fragment.SPItemFragment;
import com.cyvatro.android.fragment.SaveSpItemTools;
import com.cyvatro.android.misc.BackNavigation;
import com.cyvatro.android.model.id.IdentityBankAccount;

public class BankAccountFragment extends SPItemFragment<IdentityBankAccount> {



  @Nullable public BankAccountWidget bankAccountWidget;


  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Injection runs right after super.onAttach, so the managers that saveSPItem and endEdit read
    // are in place before either can be called.
    InjectorKt.getAppInjector(context).inject(this);
  }

  @Override
  public View onCreateInnerView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    final ScrollView scrollView = (ScrollView) inflater.inflate(R.layout.empty_scroll_view, container, false);

    bankAccountWidget = new BankAccountWidget(getActivity());
    scrollView.addView(bankAccountWidget.createView(inflater, container));

    bankAccountWidget.setOnDeleteClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        startDeleteActualItemDialog();
      }
    });
    bankAccountWidget.setBankAccount(getSPItem());
    // With the header row gone, this screen shows only the widget's field rows and its delete
    // button.
    bankAccountWidget.headerViewLayout.setVisibility(View.GONE);
    return scrollView;
  }

  @Override
  public void updateWithSPItem(IdentityBankAccount spItem) {
    bankAccountWidget.updateWithSPItem(spItem);
  }

  @Override
  public void updateViewEditable(boolean value) {
    super.updateViewEditable(value);
    bankAccountWidget.updateViewEditable(value);
  }

  @Override
  public IdentityBankAccount saveSPItem() throws SimpleSaveAccountException {
    SaveSpItemTools tools = new SaveSpItemTools(spAppManager.getSpdbManager(), spItemManager);
    return bankAccountWidget.saveSPItem(tools);
  }

  @Override
  public boolean isUnsavedChangesExists() {
    return bankAccountWidget.isUnsavedChangesExists();
  }

  @Override
  public void setSPItem(IdentityBankAccount spItem) {
    super.setSPItem(spItem);
    // setSPItem may arrive before onCreateInnerView has built the widget; in that case the widget
    // picks up the item from getSPItem when the view is created.
    if (bankAccountWidget != null) {
      bankAccountWidget.setBankAccount(spItem);
    }
  }

  @Override
  public void doAfterEndEdit() {
  }

  @Override
  public void endEdit() {
    super.endEdit();

    // Navigates back only when the item manager already holds the item; otherwise the screen stays
    // open after editing ends.
    if (spItemManager.contains(getSPItem())) {
      BackNavigation.dispatch(getActivity());
    }
  }
}
