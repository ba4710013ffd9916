/*
 * Manages one section of an identity edit screen: bank accounts when kind is 0, credit cards
 * otherwise. bind looks up the header, list and add-row from the inflated screen, and must run
 * before the other methods because they use those fields. onInsets rebuilds one row view per saved
 * item of an identity and shows the count in the header title. setSelected switches edit mode on
 * the header, the add-row and every row. isExpanded reports unsaved edits, and onUpdate saves row
 * edits and then deletes every item queued in pendingItems.
 */
package unnamed;

import com.cyvatro.android.SPDBManager;
import com.cyvatro.android.model.id.IdentityCreditCard;
import com.cyvatro.android.model.id.Identity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Collections;

public final class IdentitySection extends ViewPresenter {
   /**
    * The add-row, visible only in edit mode; bind also registers it in the shared listeners list.
    */
   public LinearLayout clickLayout;
   public LinearLayout listLayout;
   /**
    * Row views now on screen, either BankAccountView or CreditCardView depending on kind; onInsets
    * clears and refills it.
    */
   public ArrayList items;
   /**
    * Saved items queued for deletion; onUpdate deletes each one and then clears the list.
    */
   public ArrayList pendingItems;
   public final int kind;

   public IdentitySection(IdentityFragment host, int kind) {
      super(host);
      this.kind = kind;
   }

   @Override
   public final boolean isExpanded() {
      switch(this.kind) {
      case 0:
         for (BankAccountView view : (ArrayList<BankAccountView>)this.items) {
            BankAccount saved = view.bankAccount;
            BankAccount current = view.getBankAccount();
            // A bank row counts as changed when the account type or the account content read back
            // from its fields differs from the copy stored at bind time.
            if (!StringUtils.isSameType(saved.type, current.type) || !StringUtils.isSameAccount(saved, current)) {
               return true;
            }
         }

         // With no edited rows, the section still counts as changed while any deletion is pending.
         return !this.pendingItems.isEmpty();
      default:
         for (CreditCardView view : (ArrayList<CreditCardView>)this.items) {
            // Credit card rows decide for themselves whether they are changed.
            if (view.isChanged()) {
               return true;
            }
         }

         return !this.pendingItems.isEmpty();
      }
   }

   @Override
   public final void bind(View view) {
      ArrayList listeners = this.listeners;
      BaseFragment host = this.host;
      switch(this.kind) {
      case 0:
         // The header built here is reused by setSelected and onInsets, which both fail if bind
         // has not run first.
         this.presenter = new SectionHeader(host.getHostActivity(), view.findViewById(ViewIds.bankAccountsCheckBox), (LinearLayout)view.findViewById(ViewIds.bankAccountsLayout), DrawableResources.icon_identity_finance, StringResourceIds.bank_accounts);
         this.listLayout = (LinearLayout)view.findViewById(ViewIds.baList);
         LinearLayout bankLayout = (LinearLayout)view.findViewById(ViewIds.baLayout);
         // The add-row goes into the listeners list and also gets its own click handler.
         listeners.add(this.clickLayout = (LinearLayout)view.findViewById(ViewIds.baClickLayout));
         this.clickLayout.setOnClickListener(new IndexedClickListener(this, 9));
         return;
      default:
         this.presenter = new SectionHeader(host.getHostActivity(), view.findViewById(ViewIds.creditCardCheckBox), (LinearLayout)view.findViewById(ViewIds.creditCardLayout), DrawableResources.icon_identity_credit_card, StringResourceIds.credit_card);
         LinearLayout cardLayout = (LinearLayout)view.findViewById(ViewIds.ccLayout);
         this.clickLayout = (LinearLayout)view.findViewById(ViewIds.ccClickLayout);
         this.listLayout = (LinearLayout)view.findViewById(ViewIds.ccList);
         listeners.add(this.clickLayout);
         this.clickLayout.setOnClickListener(new IndexedClickListener(this, 10));
      }
   }

   @Override
   public final void onUpdate(PsActivity update) {
      ArrayList pendingItems = this.pendingItems;
      switch(this.kind) {
      case 0:
         // Every row saves its own edits through the update first; the queued deletions run
         // afterward.
         for (BankAccountView view : (ArrayList<BankAccountView>)this.items) {
            view.onUpdate(update);
         }

         for (BankAccount account : (ArrayList<BankAccount>)pendingItems) {
            SpSyncItemDeleter deleter = (SpSyncItemDeleter)update.itemDeleter;
            SPDBManager manager = (SPDBManager)update.spdbManager;
            // Each queued item is deleted in its own call, wrapped as a one-element list.
            deleter.deleteItems(manager, Collections.singletonList(account));
         }

         // Clearing the queue stops a later onUpdate from deleting the same items again and lets
         // isExpanded report no pending change.
         pendingItems.clear();
         return;
      default:
         for (CreditCardView view : (ArrayList<CreditCardView>)this.items) {
            view.onUpdate(update);
         }

         for (IdentityCreditCard card : (ArrayList<IdentityCreditCard>)pendingItems) {
            SpSyncItemDeleter deleter = (SpSyncItemDeleter)update.itemDeleter;
            SPDBManager manager = (SPDBManager)update.spdbManager;
            deleter.deleteItems(manager, Collections.singletonList(card));
         }

         pendingItems.clear();
      }
   }

   @Override
   public final void setSelected(boolean selected) {
      switch(this.kind) {
      case 0:
         SectionHeader header = this.presenter;
         if (selected) {
            header.setEditing(selected);
            // 0 is View.VISIBLE and 8 is View.GONE, so the add-row shows only while editing.
            this.clickLayout.setVisibility(0);
         } else {
            header.setEditing(selected);
            this.clickLayout.setVisibility(8);
         }

         // Every row follows the section's edit state.
         for (BankAccountView view : (ArrayList<BankAccountView>)this.items) {
            view.setSelected(selected);
         }
         return;
      default:
         this.presenter.setEditing(selected);
         View clickLayout = this.clickLayout;
         if (selected) {
            clickLayout.setVisibility(0);
         } else {
            clickLayout.setVisibility(8);
         }

         for (CreditCardView view : (ArrayList<CreditCardView>)this.items) {
            view.setSelected(selected);
         }
      }
   }

   @Override
   public final void onInsets(Identity identity) {
      String suffix = "";
      IdentityFragment host = this.host;
      switch(this.kind) {
      case 0:
         // Old rows are removed from both the layout and items before rebuilding, so repeated
         // calls never duplicate rows.
         this.listLayout.removeAllViews();
         ArrayList bankViews = this.items;
         bankViews.clear();
         // Only the items that belong to this identity's id are loaded.
         ArrayList accounts = SourceUtils.toArrayList(host.itemManager.getBankAccounts(identity.id));
         LayoutInflater inflater = LayoutInflater.from(host.getHostActivity());
         for (BankAccount account : (ArrayList<BankAccount>)accounts) {
            BankAccountView accountView = new BankAccountView(host.getHostActivity());
            View view = accountView.createView(inflater, this.listLayout);
            // Leaves the row out of its parent's saved and restored state, so a hierarchy restore
            // cannot overwrite the values bound just below.
            view.setSaveFromParentEnabled(false);
            // The saved account is kept on the row so isExpanded can compare it with the edited
            // fields later.
            accountView.bankAccount = account;
            accountView.bindBankAccount(account);
            accountView.clickView.setOnClickListener(new ClickAction(this, view, accountView, 1));
            // Every rebuilt row starts with its details collapsed.
            accountView.detailsView.collapse();
            this.listLayout.addView(view);
            bankViews.add(accountView);
         }

         SectionHeader bankHeader = this.presenter;
         // The header is collapsed exactly when the identity has no accounts.
         bankHeader.collapsed = accounts.isEmpty();
         bankHeader.updateBackground();
         bankHeader.updateVisibility();
         // For example, 3 accounts append " (3)" to the title, while an empty list adds no count.
         String bankCount = !accounts.isEmpty() ? " (" + accounts.size() + ")" : suffix;
         this.presenter.titleView.setText(host.getString(StringResourceIds.bank_accounts) + bankCount);
         return;
      default:
         this.listLayout.removeAllViews();
         ArrayList cards = SourceUtils.toArrayList(host.itemManager.getCreditCards(identity.id));
         ArrayList cardViews = this.items;
         cardViews.clear();
         LayoutInflater cardInflater = LayoutInflater.from(host.getHostActivity());
         for (IdentityCreditCard card : (ArrayList<IdentityCreditCard>)cards) {
            CreditCardView cardView = new CreditCardView(host.getHostActivity());
            View view = cardView.createView(cardInflater, this.listLayout);
            view.setSaveFromParentEnabled(false);
            // Storing the card lets the row report later, through isChanged, whether it was
            // edited.
            cardView.creditCard = card;
            cardView.bindCreditCard(card);
            cardView.clickView.setOnClickListener(new ClickAction(this, cardView, view, 2));
            cardView.detailsView.collapse();
            cardViews.add(cardView);
            this.listLayout.addView(view);
         }

         SectionHeader cardHeader = this.presenter;
         // As with bank accounts, an empty card list collapses the header and leaves the title
         // without a count.
         cardHeader.collapsed = cards.isEmpty();
         cardHeader.updateBackground();
         cardHeader.updateVisibility();
         String cardCount = !cards.isEmpty() ? " (" + cards.size() + ")" : suffix;
         this.presenter.titleView.setText(host.getString(StringResourceIds.credit_card) + cardCount);
      }
   }
}
