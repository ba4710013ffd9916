/*
 * Lists the credit cards that belong to an identity as one CreditCardWidget row each, rebuilt from
 * spItemManager and sorted by name. A row's delete button drops the widget and its view at once,
 * and queues the card for deletion unless it is new. saveNestedItems later saves the remaining
 * widgets and then deletes the queued cards. hasUnsavedNestedChanges reports widget edits or
 * pending deletions, and addCreditCard opens the screen for a new card tied to this identity.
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
import com.cyvatro.android.model.id.IdentityCreditCard;

import java.util.ArrayList;
import java.util.List;

public class IdentityCreditCardViewsManager extends AbstractIdentityViewsManager {

    /**
     * ccList holds the card rows; ccClickLayout is the add button, visible only in edit mode.
     */
    public LinearLayout ccLayout, ccClickLayout, ccList;
    /**
     * Holds one widget per row in ccList; the delete handler removes both together so they stay in
     * step.
     */
    public List<CreditCardWidget> creditCardWidgets = new ArrayList<>();
    /**
     * Stored cards removed since the last load or save; cleared by updateWithIdentity and by
     * saveNestedItems.
     */
    public List<IdentityCreditCard> creditCardsToDelete = new ArrayList<>();

    public IdentityCreditCardViewsManager(IdentityFragment fragment) {
        super(fragment);
    }

    @Override
    public void onCreateView(View view) {
        expandingHeaderWrapper = new ExpandingHeaderWrapper(fragment.getActivity(), view.findViewById(R.id.creditCardCheckBox), (LinearLayout) view.findViewById(R.id.creditCardLayout), R.drawable.icon_identity_credit_card, R.string.credit_card);

        ccLayout = (LinearLayout) view.findViewById(R.id.ccLayout);
        ccClickLayout = (LinearLayout) view.findViewById(R.id.ccClickLayout);
        ccList = (LinearLayout) view.findViewById(R.id.ccList);

        linearLayoutList.add(ccClickLayout);

        ccClickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addCreditCard();
            }
        });
    }

    public final void addCreditCard() {
        fragment.openFragment(() -> {
            // Edit mode on the identity is ended before the new card's screen is shown.
            if (fragment.isEditMode()) {
                fragment.endEdit();
            }
            IdentityCreditCard newCreditCard = new IdentityCreditCard();
            // The new card is linked by the current identity's id; the cast needs the hosting
            // activity to be a MyDataActivity.
            newCreditCard.setIdentityID(fragment.getIdentity().getId());
            ((MyDataActivity) fragment.getActivity()).showSpItemScreen(newCreditCard);
        });
    }

    @Override
    public void updateWithIdentity(Identity identity) {
        // Views, widgets and the deletion queue are all reset, so a reload discards any deletions
        // not yet saved.
        ccList.removeAllViews();

        List<IdentityCreditCard> creditCardList = SpItemSortUtils.sortSPItemsByName(fragment.spItemManager.getCreditCards(identity.getId()));
        creditCardWidgets.clear();
        creditCardsToDelete.clear();

        LayoutInflater layoutInflater = LayoutInflater.from(fragment.getActivity());
        for (IdentityCreditCard creditCard : creditCardList) {
            final CreditCardWidget creditCardWidget = new CreditCardWidget(fragment.getActivity());
            final View creditCardView = creditCardWidget.createView(layoutInflater, ccList);

            // Every row inflates the same layout with the same view ids, so saving state through
            // the parent would let the rows overwrite each other's state on restore.
            creditCardView.setSaveFromParentEnabled(false);

            creditCardWidget.setCreditCard(creditCard);
            creditCardWidget.setOnDeleteClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    creditCardWidgets.remove(creditCardWidget);
                    ccList.removeView(creditCardView);
                    // A new card has nothing stored, so removing its row is enough.
                    if (!creditCardWidget.getCreditCard().isNew()) {
                        creditCardsToDelete.add(creditCardWidget.getCreditCard());
                    }
                }
            });
            creditCardWidget.expandingHeaderWrapper.onViewRestored();
            creditCardWidgets.add(creditCardWidget);

            ccList.addView(creditCardView);
        }

        expandingHeaderWrapper.setEmpty(creditCardList.isEmpty());

        // With three cards the header reads the localized label plus " (3)"; with none it shows
        // just the label.
        String sectionLabelSuffix = creditCardList.isEmpty() ? "" : " (" + creditCardList.size() + ")";
        expandingHeaderWrapper.sectionLabel.setText(fragment.getString(R.string.credit_card) + sectionLabelSuffix);
    }

    @Override
    public void updateViewEditable(boolean isEditable) {
        expandingHeaderWrapper.setEditable(isEditable);

        if (isEditable) {
            ccClickLayout.setVisibility(View.VISIBLE);
        } else {
            ccClickLayout.setVisibility(View.GONE);
        }

        for (CreditCardWidget creditCardWidget : creditCardWidgets) {
            creditCardWidget.updateViewEditable(isEditable);
        }
    }

    @Override
    public void saveNestedItems(SaveSpItemTools saveSpItemTools) throws SPItemFragment.SimpleSaveAccountException {
        // Remaining cards are saved before the queued deletions run; if a save throws, the queue
        // stays for a later attempt.
        for (CreditCardWidget creditCardWidget : creditCardWidgets) {
            creditCardWidget.saveSPItem(saveSpItemTools);
        }

        for (IdentityCreditCard creditCard : creditCardsToDelete) {
            saveSpItemTools.spdbManager.deleteItem(creditCard, saveSpItemTools.spItemManager);
        }
        // Clearing after the deletes keeps a second save from deleting the same cards again.
        creditCardsToDelete.clear();
    }

    @Override
    public boolean hasUnsavedNestedChanges() {
        for (CreditCardWidget creditCardWidget : creditCardWidgets) {
            if (creditCardWidget.isUnsavedChangesExists()) {
                return true;
            }
        }

        // Queued deletions count as unsaved changes even when no widget was edited.
        if (!creditCardsToDelete.isEmpty()) {
            return true;
        }

        return super.hasUnsavedNestedChanges();
    }

}
