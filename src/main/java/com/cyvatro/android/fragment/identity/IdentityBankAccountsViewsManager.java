/*
 * Manages the bank accounts section of an identity screen: onCreateView wires the section header
 * and an add row, and updateWithIdentity rebuilds one BankAccountWidget per stored account, sorted
 * by name. Deleting a widget removes its view at once but only queues stored accounts in
 * basToDelete; saveNestedItems later saves the remaining widgets and deletes the queued accounts.
 * updateViewEditable toggles the add row and every widget, and hasUnsavedNestedChanges reports
 * pending widget edits or deletions. Both lists are reset on every updateWithIdentity, which drops
 * any deletions not yet saved.
 */
package com.cyvatro.android.fragment.identity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.cyvatro.android.R;
import com.cyvatro.android.activity.mydata.MyDataActivity;
import com.cyvatro.android.fragment.SPItemFragment;
import com.cyvatro.android.fragment.SaveSpItemTools;
import com.cyvatro.android.misc.SpItemSortUtils;
import com.cyvatro.android.model.id.Identity;
import com.cyvatro.android.model.id.IdentityBankAccount;

import java.util.ArrayList;
import java.util.List;

public class IdentityBankAccountsViewsManager extends AbstractIdentityViewsManager {

  public LinearLayout baList;
  public LinearLayout baLayout;
  public LinearLayout baClickLayout;

  /**
   * baWidgets holds the widgets in the same order as their views in baList; basToDelete holds
   * accounts removed from the screen but still stored until the next save.
   */
  public List<BankAccountWidget> baWidgets = new ArrayList<BankAccountWidget>();
  public List<IdentityBankAccount> basToDelete = new ArrayList<IdentityBankAccount>();

  public IdentityBankAccountsViewsManager(IdentityFragment identityFragment) {
    super(identityFragment);
  }

  @Override
  public void onCreateView(View view) {
    expandingHeaderWrapper = new ExpandingHeaderWrapper(fragment.getActivity(),
        view.findViewById(R.id.bankAccountsCheckBox),
        (LinearLayout) view.findViewById(R.id.bankAccountsLayout), R.drawable.icon_identity_finance,
        R.string.bank_accounts);

    baList = (LinearLayout) view.findViewById(R.id.baList);
    baLayout = (LinearLayout) view.findViewById(R.id.baLayout);

    baClickLayout = (LinearLayout) view.findViewById(R.id.baClickLayout);
    linearLayoutList.add(baClickLayout);

    baClickLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        addBankAccount();
      }
    });
  }

  public final void addBankAccount() {
    // Any edit in progress is ended before the new-account screen opens; the new item is tied to
    // the current identity id, and the host activity must be a MyDataActivity for the cast to
    // succeed.
    fragment.openFragment(() -> {
      if (fragment.isEditMode()) {
        fragment.endEdit();
      }
      IdentityBankAccount spi = new IdentityBankAccount();
      spi.setIdentityID(fragment.getIdentity().getId());

      ((MyDataActivity) fragment.getActivity()).showSpItemScreen(spi);
    });
  }

  @Override
  public void updateWithIdentity(Identity identity) {
    // Clearing views, widgets and pending deletions first makes a repeat call replace the list
    // instead of appending duplicates.
    baList.removeAllViews();
    baWidgets.clear();
    basToDelete.clear();

    List<IdentityBankAccount> spis = SpItemSortUtils.sortSPItemsByName(
        fragment.spItemManager.getBankAccounts(identity.getId()));

    LayoutInflater inflater = LayoutInflater.from(fragment.getActivity());

    for (IdentityBankAccount spi : spis) {
      final BankAccountWidget widget = new BankAccountWidget(fragment.getActivity());
      final View view = widget.createView(inflater, baList);
      // Excludes this widget's view tree from the parent's saved-state dispatch, so a state
      // restore does not overwrite the values that setBankAccount fills in.
      view.setSaveFromParentEnabled(false);

      widget.setBankAccount(spi);

      widget.setOnDeleteClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          baList.removeView(view);
          baWidgets.remove(widget);

          // An account that was never stored only needs its view and widget removed; only stored
          // accounts are queued for deletion.
          if (!widget.getBankAccount().isNew()) {
            basToDelete.add(widget.getBankAccount());
          }
        }
      });
      widget.expandingHeaderWrapper.onViewRestored();

      baList.addView(view);
      baWidgets.add(widget);
    }

    expandingHeaderWrapper.setEmpty(spis.isEmpty());

    // For example, three accounts give the bank_accounts string followed by " (3)", while no
    // accounts leave the plain string.
    String label = spis.isEmpty() ? "" : (" (" + spis.size() + ")");
    expandingHeaderWrapper.sectionLabel.setText(fragment.getString(R.string.bank_accounts) + label);
  }

  @Override
  public void updateViewEditable(boolean editable) {
    // Both branches pass the same flag to the header; only the add row's visibility differs
    // between them.
    if (editable) {
      expandingHeaderWrapper.setEditable(editable);
      baClickLayout.setVisibility(View.VISIBLE);
    } else {
      expandingHeaderWrapper.setEditable(editable);
      baClickLayout.setVisibility(View.GONE);
    }

    for (BankAccountWidget widget : baWidgets) {
      widget.updateViewEditable(editable);
    }
  }

  @Override
  public void saveNestedItems(SaveSpItemTools tools) throws SPItemFragment.SimpleSaveAccountException {
    super.saveNestedItems(tools);

    // Widgets are saved before queued accounts are deleted, and the queue is cleared afterwards so
    // a second save does not delete the same accounts again.
    for (BankAccountWidget widget : baWidgets) {
      widget.saveSPItem(tools);
    }

    for (IdentityBankAccount spi : basToDelete) {
      tools.spdbManager.deleteItem(spi, tools.spItemManager);
    }
    basToDelete.clear();
  }

  @Override
  public boolean hasUnsavedNestedChanges() {
    // Returns at the first widget with unsaved changes; otherwise pending deletions or the base
    // class's own check decide.
    for (BankAccountWidget widget : baWidgets) {
      if (widget.isUnsavedChangesExists()) {
        return true;
      }
    }

    return !basToDelete.isEmpty() || super.hasUnsavedNestedChanges();
  }
}
