/*
 * Binds the internet section of an identity screen, made up of eight text fields such as favourite
 * login and the security question and answer, each with a row layout, an input layout and an edit
 * text. onCreateView looks up every view and must run before any other method, since the others
 * dereference the fields it assigns. updateWithIdentity pushes Identity values into the edits,
 * updateViewEditable switches editing, and processDetailsVisibility folds each row's state into
 * one result for the expanding header. loadIdentity reads the edits back into the object returned
 * by cloneSPItem.
 */
package com.cyvatro.android.fragment.identity;

import android.view.View;
import android.widget.LinearLayout;

import com.cyvatro.android.R;
import com.cyvatro.android.misc.MiscMethods;
import com.cyvatro.android.model.id.Identity;
import com.cyvatro.android.widget.SpTextInputEditText;
import com.cyvatro.android.widget.SpTextInputLayout;

public class IdentityInternetViewsManager extends AbstractIdentityViewsManager {

    /**
     * Each field keeps three views: the input layout, the edit text inside it and the LinearLayout
     * row that holds both.
     */
    public SpTextInputLayout favLoginTitle;
    public SpTextInputEditText favLoginEdit;
    public LinearLayout favLoginLayout;

    public SpTextInputLayout yahooTitle;
    public SpTextInputEditText yahooEdit;
    public LinearLayout yahooLayout;

    public SpTextInputLayout msnTitle;
    public SpTextInputEditText msnEdit;
    public LinearLayout msnLayout;

    public SpTextInputLayout aolTitle;
    public SpTextInputEditText aolEdit;
    public LinearLayout aolLayout;

    public SpTextInputLayout skypeTitle;
    public SpTextInputEditText skypeEdit;
    public LinearLayout skypeLayout;

    public SpTextInputLayout icqTitle;
    public SpTextInputEditText icqEdit;
    public LinearLayout icqLayout;

    public SpTextInputLayout questionTitle;
    public SpTextInputEditText questionEdit;
    public LinearLayout questionLayout;

    public SpTextInputLayout answerTitle;
    public SpTextInputEditText answerEdit;
    public LinearLayout answerLayout;

    public IdentityInternetViewsManager(IdentityFragment fragment) {
        super(fragment);
    }

    @Override
    public void onCreateView(View view) {
        // The header is built from the section's check box and container layout, so the section's
        // icon and internet title drive the collapsible header.
        expandingHeaderWrapper = new ExpandingHeaderWrapper(fragment.getActivity(),
                view.findViewById(R.id.internetCheckBox),
                (LinearLayout) view.findViewById(R.id.internetLayout), R.drawable.icon_identity_internet, R.string.internet);

        favLoginLayout = (LinearLayout) view.findViewById(R.id.favLoginLayout);
        // Each row is added to the inherited linearLayoutList as it is found, in the same order as
        // the fields below.
        linearLayoutList.add(favLoginLayout);
        favLoginTitle = (SpTextInputLayout) view.findViewById(R.id.favLoginTitle);
        favLoginEdit = (SpTextInputEditText) view.findViewById(R.id.favLoginEdit);
        // Long-pressing the edit uses the field's own label string for the copy listener, and each
        // of the eight fields below follows this same pattern.
        favLoginEdit.setOnLongClickListener(new MiscMethods.LongClickCopyListener(fragment.getString(R.string.favourite_login)));

        yahooLayout = (LinearLayout) view.findViewById(R.id.yahooLayout);
        linearLayoutList.add(yahooLayout);
        yahooTitle = (SpTextInputLayout) view.findViewById(R.id.yahooTitle);
        yahooEdit = (SpTextInputEditText) view.findViewById(R.id.yahooEdit);
        yahooEdit.setOnLongClickListener(new MiscMethods.LongClickCopyListener(fragment.getString(R.string.yahoo)));

        msnLayout = (LinearLayout) view.findViewById(R.id.msnLayout);
        linearLayoutList.add(msnLayout);
        msnTitle = (SpTextInputLayout) view.findViewById(R.id.msnTitle);
        msnEdit = (SpTextInputEditText) view.findViewById(R.id.msnEdit);
        msnEdit.setOnLongClickListener(new MiscMethods.LongClickCopyListener(fragment.getString(R.string.msn)));

        aolLayout = (LinearLayout) view.findViewById(R.id.aolLayout);
        linearLayoutList.add(aolLayout);
        aolTitle = (SpTextInputLayout) view.findViewById(R.id.aolTitle);
        aolEdit = (SpTextInputEditText) view.findViewById(R.id.aolEdit);
        aolEdit.setOnLongClickListener(new MiscMethods.LongClickCopyListener(fragment.getString(R.string.aol)));

        skypeLayout = (LinearLayout) view.findViewById(R.id.skypeLayout);
        linearLayoutList.add(skypeLayout);
        skypeTitle = (SpTextInputLayout) view.findViewById(R.id.skypeTitle);
        skypeEdit = (SpTextInputEditText) view.findViewById(R.id.skypeEdit);
        skypeEdit.setOnLongClickListener(new MiscMethods.LongClickCopyListener(fragment.getString(R.string.skype)));

        icqLayout = (LinearLayout) view.findViewById(R.id.icqLayout);
        linearLayoutList.add(icqLayout);
        icqTitle = (SpTextInputLayout) view.findViewById(R.id.icqTitle);
        icqEdit = (SpTextInputEditText) view.findViewById(R.id.icqEdit);
        icqEdit.setOnLongClickListener(new MiscMethods.LongClickCopyListener(fragment.getString(R.string.icq)));

        questionLayout = (LinearLayout) view.findViewById(R.id.questionLayout);
        linearLayoutList.add(questionLayout);
        questionTitle = (SpTextInputLayout) view.findViewById(R.id.questionTitle);
        questionEdit = (SpTextInputEditText) view.findViewById(R.id.questionEdit);
        questionEdit.setOnLongClickListener(new MiscMethods.LongClickCopyListener(fragment.getString(R.string.security_question)));

        answerLayout = (LinearLayout) view.findViewById(R.id.answerLayout);
        linearLayoutList.add(answerLayout);
        answerTitle = (SpTextInputLayout) view.findViewById(R.id.answerTitle);
        answerEdit = (SpTextInputEditText) view.findViewById(R.id.answerEdit);
        answerEdit.setOnLongClickListener(new MiscMethods.LongClickCopyListener(fragment.getString(R.string.security_answer)));
    }

    @Override
    public void updateWithIdentity(Identity identity) {
        // Each call receives the identity value together with the edit and its row, so
        // IdentityFieldUtils can fill the text and adjust the row as one step.
        IdentityFieldUtils.updateTextDetail(identity.getFavLogin(), favLoginEdit, favLoginLayout);
        IdentityFieldUtils.updateTextDetail(identity.getYahoo(), yahooEdit, yahooLayout);
        IdentityFieldUtils.updateTextDetail(identity.getMsn(), msnEdit, msnLayout);
        IdentityFieldUtils.updateTextDetail(identity.getAol(), aolEdit, aolLayout);
        IdentityFieldUtils.updateTextDetail(identity.getSkype(), skypeEdit, skypeLayout);
        IdentityFieldUtils.updateTextDetail(identity.getIcq(), icqEdit, icqLayout);
        IdentityFieldUtils.updateTextDetail(identity.getSecurityQuestion(), questionEdit, questionLayout);
        IdentityFieldUtils.updateTextDetail(identity.getSecurityAnswer(), answerEdit, answerLayout);
    }

    @Override
    public void updateViewEditable(boolean editable) {
        // The header's editable state is set first, and then every field is updated.
        expandingHeaderWrapper.setEditable(editable);
        // Favourite login is the only field set editable directly on its edit text, while the
        // other seven go through setTextFieldEditable with their title layout as well.
        favLoginEdit.setEditable(editable);
        IdentityFieldUtils.setTextFieldEditable(yahooTitle, yahooEdit, editable);
        IdentityFieldUtils.setTextFieldEditable(msnTitle, msnEdit, editable);
        IdentityFieldUtils.setTextFieldEditable(aolTitle, aolEdit, editable);
        IdentityFieldUtils.setTextFieldEditable(skypeTitle, skypeEdit, editable);
        IdentityFieldUtils.setTextFieldEditable(icqTitle, icqEdit, editable);
        IdentityFieldUtils.setTextFieldEditable(questionTitle, questionEdit, editable);
        IdentityFieldUtils.setTextFieldEditable(answerTitle, answerEdit, editable);

        // setAlwaysPresent is applied only to the favourite-login row and only when entering edit
        // mode. Leaving edit mode does not call it for that row.
        if (editable) {
            IdentityFieldUtils.setAlwaysPresent(favLoginLayout);
        }
    }

    @Override
    public void processDetailsVisibility() {
        // The result starts empty and is reassigned from each call, so every row's outcome builds
        // on the rows before it.
        IdentityFieldUtils.ProcessDetailsVisibilityResult result = new IdentityFieldUtils.ProcessDetailsVisibilityResult();
        // Each call is given the row and its title layout, and it returns the result updated to
        // include that row.
        result = IdentityFieldUtils.processDetailVisibility(favLoginLayout, favLoginTitle, result);
        result = IdentityFieldUtils.processDetailVisibility(yahooLayout, yahooTitle, result);
        result = IdentityFieldUtils.processDetailVisibility(msnLayout, msnTitle, result);
        result = IdentityFieldUtils.processDetailVisibility(aolLayout, aolTitle, result);
        result = IdentityFieldUtils.processDetailVisibility(skypeLayout, skypeTitle, result);
        result = IdentityFieldUtils.processDetailVisibility(icqLayout, icqTitle, result);
        result = IdentityFieldUtils.processDetailVisibility(questionLayout, questionTitle, result);
        result = IdentityFieldUtils.processDetailVisibility(answerLayout, answerTitle, result);

        // After all eight rows have been processed, the header is updated once from the combined
        // result, so it reflects the whole section and not only the last field.
        expandingHeaderWrapper.updateFromFields(result);
    }

    @Override
    public Identity loadIdentity(Identity origIdentity) {
        // The setters below are called on the object that cloneSPItem returns, not on
        // origIdentity, so any Identity data not shown in this section comes from that returned
        // object.
        Identity identity = (Identity) origIdentity.cloneSPItem();
        // getText().toString() turns an empty edit into an empty string, so a blank field is
        // stored as "" and never as null.
        identity.setFavLogin(favLoginEdit.getText().toString());
        identity.setYahoo(yahooEdit.getText().toString());
        identity.setMsn(msnEdit.getText().toString());
        identity.setAol(aolEdit.getText().toString());
        identity.setSkype(skypeEdit.getText().toString());
        identity.setIcq(icqEdit.getText().toString());
        identity.setSecurityQuestion(questionEdit.getText().toString());
        identity.setSecurityAnswer(answerEdit.getText().toString());

        return identity;
    }
}
