/*
 * Fragment for viewing and editing one Identity. It inflates the screen, picks out the header
 * views and the views tagged as edit-only, and hands each detail section to one manager in a fixed
 * list. Each step is passed to every manager in list order: creating views, restoring state,
 * filling from the item, switching edit mode, reading values back, saving nested items and
 * checking for changes. loadSPItem rebuilds an Identity from the views by threading a clone of the
 * stored item through every manager, and both saveSPItem and isUnsavedChangesExists start from
 * that result. openFragment uses these pieces to decide whether to go on at once, save, or ask the
 * user to discard changes.
 */
package com.cyvatro.android.fragment.identity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selvalix.spdb.iface.SpdbRetValException;
import com.cyvatro.android.R;
import com.cyvatro.android.SPDBManager;
import com.cyvatro.android.di.InjectorKt;
import com.cyvatro.android.fragment.DiscardChangesDialog;
import com.cyvatro.android.fragment.SPItemFragment;
import com.cyvatro.android.fragment.SaveSpItemTools;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.CompareUtils;
import com.cyvatro.android.misc.SpDialogs;
import com.cyvatro.android.misc.WindowInsetsHelper;
import com.cyvatro.android.model.id.Identity;

import java.util.ArrayList;
import java.util.List;

public class IdentityFragment extends SPItemFragment<Identity> {

    public LinearLayout headerViewLayout;
    public TextView nameView;
    public LinearLayout headerEditLayout;
    public EditText nameEdit;
    public Button deleteButton;
    public ScrollView scrollView;

    /**
     * Filled with the direct children of the scroll view's first child that carry the "edit" tag.
     * These views are shown only in edit mode.
     */
    public List<View> editViews = new ArrayList<>();

    /**
     * The order set in createManagers is the order in which sections are created, filled, read
     * back, saved and checked.
     */
    public final List<AbstractIdentityViewsManager> managerList = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injection runs right after super.onAttach, so injected members are ready before
        // onCreateInnerView runs.
        InjectorKt.getAppInjector(context).inject(this);
    }

    public Identity getIdentity() {
        return getSPItem();
    }

    @Override
    public View onCreateInnerView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        scrollView = (ScrollView) inflater.inflate(R.layout.fragment_identity, container, false);
        deleteButton = scrollView.findViewById(R.id.deleteButton);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startDeleteActualItemDialog();
            }
        });

        // header view
        headerViewLayout = scrollView.findViewById(R.id.headerViewLayout);
        nameView = scrollView.findViewById(R.id.nameView);

        // header edit
        headerEditLayout = scrollView.findViewById(R.id.headerEditLayout);
        nameEdit = scrollView.findViewById(R.id.nameEdit);
        // Only the direct children of the first child are scanned, so "edit" tags on deeper views
        // are not collected. "edit".equals also gives false for a null tag or a tag of another
        // type.
        ViewGroup root = (ViewGroup)scrollView.getChildAt(0);
        for (int i = 0; i < root.getChildCount(); i++) {
            View view = root.getChildAt(i);
            if ("edit".equals(view.getTag())) {
                editViews.add(view);
            }
        }

        // createManagers clears the list first, so each inflation gets new managers holding only
        // the new views.
        createManagers();
        for (AbstractIdentityViewsManager manager : managerList) {
            manager.onCreateView(scrollView);
        }
        WindowInsetsHelper.applyNavigationBarBottomPaddingToScroll(scrollView);
        return scrollView;
    }

    /**
     * Clears and then adds seven managers. Their order here decides the order of every loop over
     * managerList.
     */
    public final void createManagers() {
        managerList.clear();
        managerList.add(new IdentityPersonViewsManager(this));
        managerList.add(new IdentityContactViewsManager(this));
        managerList.add(new IdentityInternetViewsManager(this));
        managerList.add(new IdentityBusinessViewsManager(this));
        managerList.add(new IdentityBankAccountsViewsManager(this));
        managerList.add(new IdentityFinanceViewsManager(this));
        managerList.add(new IdentityCreditCardViewsManager(this));
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Runs after the superclass has restored its state, so each manager sees the restored
        // views.
        for (AbstractIdentityViewsManager manager : managerList) {
            manager.onViewRestored();
        }
    }

    @Override
    public void updateWithSPItem(Identity identity) {
        // Both the read header and the edit header get the name, so switching modes shows the same
        // value.
        nameView.setText(identity.getName());
        nameEdit.setText(identity.getName());

        for (AbstractIdentityViewsManager manager : managerList) {
            manager.updateWithIdentity(identity);
        }
    }

    @Override
    public void updateViewEditable(boolean editable) {
        super.updateViewEditable(editable);
        if (editable) {
            headerEditLayout.setVisibility(View.VISIBLE);
            headerViewLayout.setVisibility(View.GONE);
            // The delete button shows only in edit mode, and only for an identity that already
            // exists, since a new one has nothing stored to delete.
            if (getIdentity().isNew()) {
                deleteButton.setVisibility(View.GONE);
            } else {
                deleteButton.setVisibility(View.VISIBLE);
            }
        } else {
            headerEditLayout.setVisibility(View.GONE);
            headerViewLayout.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.GONE);
        }


        for (View editView: editViews) {
            if (editable) {
                editView.setVisibility(View.VISIBLE);
            } else {
                editView.setVisibility(View.GONE);
            }
        }

        for (AbstractIdentityViewsManager manager : managerList) {
            // processDetailsVisibility runs after updateViewEditable for each manager, so the
            // visible-row count reflects the visibility just set. For example, it counts after
            // finance has hidden an empty payment row.
            manager.updateViewEditable(editable);
            manager.processDetailsVisibility();
        }
    }

    public Identity loadSPItem() {
        // Starts from a clone of the stored item and takes the name from nameEdit. Each manager's
        // loadIdentity then receives the previous manager's result, so later managers build on
        // earlier ones.
        Identity result = (Identity) getSPItem().cloneSPItem();
        result.setName(nameEdit.getText().toString());
        for (AbstractIdentityViewsManager manager : managerList) {
            result = manager.loadIdentity(result);
        }

        return result;
    }

    @Override
    public Identity saveSPItem() throws SimpleSaveAccountException {
        SPDBManager spdbManager = spAppManager.getSpdbManager();
        Identity toSaveIdentity = loadSPItem();
        // An empty name stops the save before any database write.
        if (TextUtils.isEmpty(toSaveIdentity.getName())) {
            // call is throwing exception
            throwValidationError(getResources().getString(R.string.provide_identity_name));
        }
        // A stored identity with no changes skips all writes. It is reloaded from the database and
        // pushed to spItemManager.
        if (!isUnsavedChangesExists() && !toSaveIdentity.isNew()) { //if no changes has been processed
            Identity resultIdentity = spdbManager.loadIdentityById(toSaveIdentity.getId());
            spItemManager.updateIdentity(resultIdentity);
            return resultIdentity;
        }
        Identity resultIdentity;
        if (toSaveIdentity.isNew()) {
            //inserting new identity to db
            try {
                // The new id is set on toSaveIdentity before saveIdentityDetails, so that call
                // gets the object carrying the id.
                long idForNewIdentity = spdbManager.insertIdentity(toSaveIdentity);
                toSaveIdentity.setId(idForNewIdentity);
                spdbManager.saveIdentityDetails(toSaveIdentity);
                // The returned identity is read back from the database, not the in-memory object.
                resultIdentity = spdbManager.loadIdentityById(idForNewIdentity);
                SpLog.log(String.valueOf(idForNewIdentity));
                SpLog.log(String.valueOf(resultIdentity.getId()));
                spItemManager.addIdentity(resultIdentity);
            } catch (SpdbRetValException e) {
                // Database failures are wrapped with a user-facing message from resources.
                throw new SPItemFragment.SimpleSaveAccountException(getResources().getString(R.string.could_not_create_identity), e);
            }
        } else {
            //we would to update identity
            try {
                spdbManager.updateIdentity(toSaveIdentity);
                spdbManager.saveIdentityDetails(toSaveIdentity);
                resultIdentity = spdbManager.loadIdentityById(toSaveIdentity.getId());
                spItemManager.updateIdentity(resultIdentity);
            } catch (SpdbRetValException e) {
                resultIdentity = spdbManager.loadIdentityById(toSaveIdentity.getId());
                throw new SPItemFragment.SimpleSaveAccountException(getResources().getString(R.string.could_not_save_identity), e);
            }
        }

        // Reached only after the identity itself was written, since every failure above throws.
        // Each manager gets its own SaveSpItemTools.
        for (AbstractIdentityViewsManager manager : managerList) {
            manager.saveNestedItems(new SaveSpItemTools(spdbManager, spItemManager));
        }

        return resultIdentity;
    }

    /**
     * Compares the stored identity with the one loaded from the views,
     * then asks each manager for unsaved nested changes.
     */
    @Override
    public boolean isUnsavedChangesExists() {
        Identity currentIdentity = getSPItem();
        // loadSPItem reads the current view state, so every check runs each manager's loadIdentity
        // again.
        Identity newIdentity = loadSPItem();

        // compareTwoSPItems is checked first, then the fields below one by one with
        // nullableObjectEquals. The first difference found returns true.
        if(!CompareUtils.compareTwoSPItems(currentIdentity, newIdentity)) {
            return true;
        }

        if (!CompareUtils.nullableObjectEquals(currentIdentity.getGender(), newIdentity.getGender())) {
            return true;
        }

        if (!CompareUtils.nullableObjectEquals(currentIdentity.getMaritalStatus(), newIdentity.getMaritalStatus())) {
            return true;
        }

        if (!CompareUtils.nullableObjectEquals(currentIdentity.getBirthDate(), newIdentity.getBirthDate())) {
            return true;
        }

        if (!CompareUtils.nullableObjectEquals(currentIdentity.getHideEmail(), newIdentity.getHideEmail())) {
            return true;
        }

        if (!CompareUtils.nullableObjectEquals(currentIdentity.getReceiveNews(), newIdentity.getReceiveNews())) {
            return true;
        }

        if (!CompareUtils.nullableObjectEquals(currentIdentity.getCountry(), newIdentity.getCountry())) {
            return true;
        }

        if (!CompareUtils.nullableObjectEquals(currentIdentity.getTimezone(), newIdentity.getTimezone())) {
            return true;
        }

        if (!CompareUtils.nullableObjectEquals(currentIdentity.getPayMethod(), newIdentity.getPayMethod())) {
            return true;
        }

        // Nested items such as per-section lists are checked last, and any manager reporting
        // changes counts.
        for (AbstractIdentityViewsManager manager : managerList) {
            if (manager.hasUnsavedNestedChanges()) {
                return true;
            }
        }


        return false;
    }

    @Override
    public void doAfterEndEdit() {
    }

    /**
     * Outside edit mode the action runs at once. In edit mode, a new identity with an empty name
     * shows an error and stops, unchanged content runs the action, a changed new identity is
     * saved, and a changed stored identity asks first.
     */
    public void openFragment(Runnable doAfterFragmentContentShow) {
        if (isEditMode()) {
            if (getIdentity().isNew() && TextUtils.isEmpty(loadSPItem().getName())) {
                SpDialogs.showSnackbar(getActivity(), getResources().getString(R.string.provide_identity_name), false, SpDialogs.ToastStyle.ERROR);
                return;
            }
            if (!isUnsavedChangesExists()) {
                doAfterFragmentContentShow.run();
                return;
            }
            if (getIdentity().isNew()) {
                // a new identity is saved without showing the discard changes dialog
                saveSPItem(doAfterFragmentContentShow);
                return;
            }
            // SAVE passes the action to saveSPItem(Runnable), while DISCARD runs it without
            // saving. Any other response leaves the screen as it is and does not run the action.
            DiscardChangesDialog.discardChangesDialog(getActivity())
                    .subscribe(discardResponse -> {
                        switch (discardResponse) {
                            case SAVE:
                                saveSPItem(doAfterFragmentContentShow);
                                break;
                            case DISCARD:
                                doAfterFragmentContentShow.run();
                                break;
                            default:
                                // do nothing
                                break;
                        }
                    });
        } else {
            doAfterFragmentContentShow.run();
        }
    }
}
