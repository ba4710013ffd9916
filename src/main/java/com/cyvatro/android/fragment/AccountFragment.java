/*
 * Shows and edits one account with its logins in a single RecyclerView: adapter position 0 is a
 * header row (name, URL, comment), positions 1 to n are one row per login, and the last position
 * is a footer row (add-login and delete buttons). The logins list is the source of truth for the
 * rows. Each login row is a LoginWidget, found from its row view through loginWidgetByView.
 * syncLoginsFromViews copies typed text back into the logins before validating, saving, removing,
 * rebinding and change checks. Each row also tracks its password's security status, fed by
 * debounced credential checks and by a password verifier that runs from onCreate to onDestroy.
 */
package com.cyvatro.android.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.selvalix.spdb.iface.data.WPasskeyInfo;
import com.selvalix.spdb.iface.data.WTimestamp;
import com.cyvatro.android.R;
import com.cyvatro.android.SPDBManager;
import com.cyvatro.android.accounts.AccountsController;
import com.cyvatro.android.accounts.SaveAccountException;
import com.cyvatro.android.activity.expiration.NewItemInterceptorKt;
import com.cyvatro.android.activity.mydata.MyDataActivity;
import com.cyvatro.android.credentials.CredentialManager;
import com.cyvatro.android.dialogs.LocalDatePickerDialogHelper;
import com.cyvatro.android.fontviews.AssetsFontSpan;
import com.cyvatro.android.fontviews.TypefaceCache;
import com.cyvatro.android.formats.Formats;
import com.cyvatro.android.fragment.passwordgenerator.PasswordGeneratorDialogFragment;
import com.cyvatro.android.fragment.sharing.SharingNavigation;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.ClipboardUtils;
import com.cyvatro.android.misc.CompareUtils;
import com.cyvatro.android.misc.EditTextFocus;
import com.cyvatro.android.misc.MiscMethods;
import com.cyvatro.android.misc.SPDialog;
import com.cyvatro.android.misc.WindowInsetsHelper;
import com.cyvatro.android.misc.drawables.SPDrawableTools;
import com.cyvatro.android.misc.favicons.IconToViewLoader;
import com.cyvatro.android.model.acc.AccountBase;
import com.cyvatro.android.model.acc.AccountLogin;
import com.cyvatro.android.securitydashboard.SecurityDashboardDateHelper;
import com.cyvatro.android.securitydashboard.SecurityDashboardManager;
import com.cyvatro.android.securitydashboard.SecurityDashboardPasswordVerifier;
import com.cyvatro.android.securitydashboard.model.SecurityDashboardItem;
import com.cyvatro.android.spph.api.ifc.Credential;
import com.cyvatro.android.spph.api.ifc.Login;
import com.cyvatro.android.spsl.model.SharedItemRole;
import com.cyvatro.android.spsl.model.SharedWebItem;
import com.cyvatro.android.widget.SpTextInputEditText;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.WeakHashMap;

import javax.inject.Inject;

import kotlin.Unit;

import org.threeten.bp.LocalDate;

/**
 * Subclasses fix the concrete account type T and supply loadSPItem. The base SPItemFragment drives
 * edit mode, saving and the item itself, and calls into the overrides here.
 */
public abstract class AccountFragment<T extends AccountBase> extends SPItemFragment<T> {

    /**
     * Returned by getItemViewType for the first and last adapter positions. Login rows use their
     * own position (1 to n) as their view type, so these values keep header and footer apart from
     * them.
     */
    public static final int LOGIN_HEADER_VIEW_TYPE = 1000;
    public static final int LOGIN_FOOTER_VIEW_TYPE = 1001;

    public RecyclerView loginsRecyclerView;
    public RecyclerView.Adapter accountAdapter;

    public LinearLayout headerEditLayout;
    public LinearLayout headerViewLayout;

    public ImageView imageView;

    public EditText nameEdit;
    public TextInputLayout urlEditTextTitle;
    public SpTextInputEditText urlEdit;

    public TextView nameView;
    public TextView urlView;
    public TextView commentView;

    public LinearLayout urlLayout;

    public Button chooserButton;
    public EditText commentEdit;

    /**
     * Index i is shown at adapter position i + 1. It holds the stored logins loaded by
     * recreateLoginWidgets plus any new ones appended by addNewLogin or addLoginWidget.
     */
    public final List<AccountLogin> logins = new ArrayList<>();
    /**
     * Keys are row views, so entries drop out once a recycled-away view is garbage collected.
     * Iterating values() therefore reaches only rows that still exist, in no particular order.
     * Logins without a live row are not reached by any loop over this map.
     */
    public final WeakHashMap<View, LoginWidget> loginWidgetByView = new WeakHashMap<>();
    /**
     * Stored logins the user deleted in the UI. saveLogins hands them to the controller for
     * removal, and isUnsavedChangesExists treats a non-empty list as a change.
     * recreateLoginWidgets empties it.
     */
    public final List<AccountLogin> loginsToRemove = new ArrayList<>();

    public Button addLoginButton;
    public Button deleteButton;
    public View headerView;
    public View footerView;

    /**
     * Set only after credentialManager reports a passkey removal succeeded. From then on
     * isUnsavedChangesExists always answers true for this fragment.
     */
    public boolean passkeyWasDeleted = false;

    @Inject
    CredentialManager credentialManager;
    @Inject
    IconToViewLoader faviconLoader;
    @Inject
    AccountsController accountsController;
    @Inject
    SecurityDashboardPasswordVerifier passwordVerifier;

    /**
     * Filled from string resources in onCreateInnerView. Of the three, only the login message is
     * used in this class, by validateLogins.
     */
    public String provideLoginForAccountError;
    public String provideNameForAccountError;
    public String provideUrlForAccountError;

    /**
     * Holds the two verifier subscriptions made in onCreate. They are disposed by clear() in
     * onDestroy.
     */
    public final CompositeDisposable eventSubscriptions = new CompositeDisposable();

    @Inject
    protected SecurityDashboardManager securityDashboardManager;

    /**
     * Supplies the account as currently stored. isUnsavedChangesExists compares it field by field
     * with the edited item.
     */
    public abstract AccountBase loadSPItem();

    @Override
    public View onCreateInnerView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        loginsRecyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_account, container, false);
        final Resources resources = getResources();
        provideLoginForAccountError = resources.getString(R.string.provide_login_for_account);
        provideNameForAccountError = resources.getString(R.string.provide_name_for_account);
        provideUrlForAccountError = resources.getString(R.string.provide_url_for_account);

        headerView = inflater.inflate(R.layout.fragment_account_header, container, false);
        headerViewLayout = headerView.findViewById(R.id.headerViewLayout);

        headerEditLayout = headerView.findViewById(R.id.headerEditLayout);
        imageView = headerView.findViewById(R.id.imageView);
        nameEdit = headerView.findViewById(R.id.nameEditText);
        nameView = headerView.findViewById(R.id.nameView);
        urlLayout = headerView.findViewById(R.id.urlLayout);
        urlEdit = headerView.findViewById(R.id.urlEditText);
        urlView = headerView.findViewById(R.id.urlView);
        urlEditTextTitle = headerView.findViewById(R.id.urlEditTextTitle);
        chooserButton = headerView.findViewById(R.id.chooserButton);
        commentEdit = headerView.findViewById(R.id.commentEditText);
        commentView = headerView.findViewById(R.id.commentView);

        footerView = inflater.inflate(R.layout.fragment_account_footer, container, false);
        addLoginButton = footerView.findViewById(R.id.addLoginButton);
        deleteButton = footerView.findViewById(R.id.deleteButton);
        // Deleting the whole account goes through the base class's confirmation dialog.
        deleteButton.setOnClickListener(v -> startDeleteActualItemDialog());

        // addNewLogin focuses the new row's username field itself once the row is laid out. This
        // block only adds focus when a widget is returned, which the shown addNewLogin never does.
        addLoginButton.setOnClickListener(view -> {
            final LoginWidget loginWidget = addNewLogin(true);
            if (loginWidget != null) {
                EditTextFocus.requestFocus(loginWidget.loginEdit);
            }
        });

        loginsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        accountAdapter = createAccountAdapter();
        loginsRecyclerView.setAdapter(accountAdapter);
        WindowInsetsHelper.applyNavigationBarBottomPaddingToScroll(loginsRecyclerView);
        return loginsRecyclerView;
    }

    /**
     * Example with two logins: getItemCount is 4, and the view types by position are 1000, 1, 2,
     * 1001. The header and footer are always present, so an account with no logins still has two
     * rows.
     */
    public final RecyclerView.Adapter createAccountAdapter() {
        return new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public int getItemCount() {
                return logins.size() + 2;
            }

            @Override
            public int getItemViewType(int position) {
                if (position == 0) return LOGIN_HEADER_VIEW_TYPE;
                if (position == getItemCount() - 1) return LOGIN_FOOTER_VIEW_TYPE;
                // Each login position has its own view type, so a holder created for type k is
                // only ever bound at position k. This is also what lets onCreateViewHolder map a
                // type straight to a login index.
                return position;
            }

            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                if (viewType == LOGIN_HEADER_VIEW_TYPE) {
                    // The same header view is reused if RecyclerView asks for a new header holder,
                    // for example after notifyDataSetChanged drops its holders. A View may have
                    // only one parent, so adding it while still attached to the old parent would
                    // throw.
                    detachFromParent(headerView);
                    // The header was inflated against the fragment's container, not the
                    // RecyclerView. Its layout params are replaced with RecyclerView's own type,
                    // which RecyclerView expects on its children.
                    headerView.setLayoutParams(new RecyclerView.LayoutParams(
                            RecyclerView.LayoutParams.MATCH_PARENT,
                            RecyclerView.LayoutParams.WRAP_CONTENT
                    ));
                    return new RecyclerView.ViewHolder(headerView) {};
                } else if (viewType == LOGIN_FOOTER_VIEW_TYPE) {
                    detachFromParent(footerView);
                    footerView.setLayoutParams(new RecyclerView.LayoutParams(
                            RecyclerView.LayoutParams.MATCH_PARENT,
                            RecyclerView.LayoutParams.WRAP_CONTENT
                    ));
                    return new RecyclerView.ViewHolder(footerView) {};
                } else {
                    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                    LoginWidget widget = new LoginWidget();
                    // Type equals position, and position 1 is the first login. So viewType 1 gives
                    // logins.get(0), and viewType 3 gives logins.get(2).
                    final int loginIndex = viewType - 1;
                    final View view = widget.getViewForLogin(logins.get(loginIndex), inflater, parent);
                    // Registering the widget by its view lets onBindViewHolder,
                    // syncLoginsFromViews and the focus helpers find it from a holder's itemView.
                    loginWidgetByView.put(view, widget);
                    return new RecyclerView.ViewHolder(view) {};
                }
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                // Positions 0 and logins.size() + 1 are the header and footer, which need no
                // binding.
                if (position >= 1 && position <= logins.size()) {
                    LoginWidget widget = loginWidgetByView.get(holder.itemView);
                    if (widget != null) {
                        // On the first bind after creation, the widget already holds that login,
                        // so bindAccountLogin returns at once. Only a holder shown for a different
                        // login gets its fields refilled.
                        widget.bindAccountLogin(logins.get(position - 1));
                        // Edit mode is reapplied on every bind, so a row that scrolls back in
                        // matches the fragment's current mode.
                        widget.updateViewEditable(isEditMode());
                    }
                }
            }
        };
    }

    /**
     * Lets the shared header and footer views be reattached. It does nothing when the view has no
     * parent or the parent is not a ViewGroup.
     */
    public final void detachFromParent(View view) {
        final ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (isEditMode() && getView() != null && loginsRecyclerView != null) {
            if (spAppManager.isAddLoginMode()) {
                if (getSPItem().isNew()) {
                    startAddNewAccountEdit();
                } else {
                    startAddNewLoginAccountEdit();
                }
            } else if (spAppManager.isFabEditMode()) {
                // -1 means no particular login. startAccountEdit then focuses the first login's
                // username instead of a password.
                long loginId = -1;
                if (spAppManager.getFabEditData() != null && spAppManager.getFabEditData().login() != null) {
                    loginId = spAppManager.getFabEditData().login().getId();
                }
                startAccountEdit(loginId);
            } else if (screenItem.getLoginId() != -1) {
                // An edit opened for one login (MyDataActivity.showEditAccountScreen, from the
                // security dashboard) focuses that login's password.
                startAccountEdit(screenItem.getLoginId());
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Stops credential making before the row views go away, so pending checks are halted while
        // the view is torn down.
        securityDashboardManager.stopCredentialMaking();
        super.onDestroyView();
    }

    @Override
    public void updateWithSPItem(T accountBase) {
        recreateLoginWidgets(spItemManager.getAccountLogins(accountBase));
    }

    @Override
    public void startEdit() {
        super.startEdit();
        updateLoginViewDeleteLayout();
        if (getSPItem().isNew() || spAppManager.isAddLoginMode()) {
            deleteButton.setVisibility(View.GONE);
        } else {
            deleteButton.setVisibility(View.VISIBLE);
        }

        // A new account opened with a generated password in the intent extra gets it in its first
        // login. The intent is then replaced with an empty one, so a later startEdit finds no
        // extra and does not apply it again.
        if (getSPItem().isNew()) {
            String pass = null;

            if (getActivity().getIntent() != null){
                pass = getActivity().getIntent().getStringExtra("com.cyvatro.android.fragment.PasswordGeneratorFragment");
            }

            if (!TextUtils.isEmpty(pass) && !logins.isEmpty()) {
                logins.get(0).setPassword(pass);
                getActivity().setIntent(new Intent());
                final String passwordToUse = pass;
                // Posted so the row for the first login has a chance to be created before its
                // password field is set.
                loginsRecyclerView.post(() -> applyPasswordFromGeneratorToFirstLogin(passwordToUse));
            }
        }
    }

    /**
     * Finds the row bound to the first login by object identity among live widgets. If none is
     * found, it falls back to whatever holder sits at adapter position 1. Setting the text fires
     * the row's TextWatcher, which marks the row changed and schedules a credential check. With no
     * logins, or no row at either place, nothing happens.
     */
    public final void applyPasswordFromGeneratorToFirstLogin(String password) {
        if (logins.isEmpty()) return;

        final AccountLogin firstLogin = logins.get(0);
        for (LoginWidget widget : loginWidgetByView.values()) {
            if (widget.getAccountLogin() == firstLogin) {
                widget.passwordEdit.setText(password);
                return;
            }
        }

        final RecyclerView.ViewHolder holder = loginsRecyclerView.findViewHolderForAdapterPosition(1);
        if (holder != null) {
            LoginWidget widget = loginWidgetByView.get(holder.itemView);
            if (widget != null) {
                widget.passwordEdit.setText(password);
            }
        }
    }

    /**
     * True only for exactly one login whose shared item has the LIMITED role. With zero, two or
     * more logins, or no shared item, the answer is false.
     */
    public boolean isSingleSharedLink() {
        boolean isRecipient = false;
        if (logins.size() == 1) {
            final SharedWebItem webItemByLoginId = sharedItemManager.getSharedWebItemByLoginId(logins.get(0).getId());
            isRecipient = (webItemByLoginId != null) && (webItemByLoginId.getRole() == SharedItemRole.LIMITED);
        }
        return isRecipient;
    }

    @Override
    public void updateViewEditable(boolean isEditable) {
        if (isEditable) {
            headerEditLayout.setVisibility(View.VISIBLE);
            headerViewLayout.setVisibility(View.GONE);
            addLoginButton.setVisibility(View.VISIBLE);

            urlView.setOnLongClickListener(null);
            commentView.setOnLongClickListener(null);
            nameView.setOnClickListener(null);
            urlView.setOnClickListener(null);
        } else {
            headerEditLayout.setVisibility(View.GONE);
            headerViewLayout.setVisibility(View.VISIBLE);
            addLoginButton.setVisibility(View.GONE);
            deleteButton.setVisibility(View.GONE);

            // Long press copies the text, labelled by the given string; a tap opens the full text
            // only when it is cut off.
            urlView.setOnLongClickListener(new MiscMethods.LongClickCopyListener(getString(R.string.url)));
            commentView.setOnLongClickListener(new MiscMethods.LongClickCopyListener(getString(R.string.comment)));
            setTextViewOnClick(nameView, R.string.name);
            setTextViewOnClick(urlView, R.string.link);

            commentView.setOnClickListener(new View.OnClickListener() {
                // Counts the comment as cut off only when it spans at least two lines and its last
                // line has ellipsized characters. A comment cut on a single line therefore never
                // opens the dialog. Before the first layout the Layout is null and the answer is
                // false.
                public final boolean isEllipsized(TextView textView) {
                    final Layout textLayout = textView.getLayout();
                    if (textLayout != null) {
                        final int linesCount = textLayout.getLineCount();
                        final int lastLine = linesCount - 1;
                        SpLog.logError("CommentView linesCount " + linesCount
                                + " ellipsisCount" + textLayout.getEllipsisCount(lastLine)
                        );
                        return (linesCount >= 2) && (textLayout.getEllipsisCount(lastLine) > 0);
                    }
                    return false;
                }

                @Override
                public void onClick(View v) {
                    if (isEllipsized(commentView)) {
                        SPDialog dialog = new SPDialog(getActivity());
                        dialog.setTitle(getString(R.string.comment));
                        dialog.setMessage(commentView.getText().toString());
                        dialog.setPositiveButton(getResources().getString(R.string.ok), null);
                        dialog.show();
                    }
                }
            });
        }

        //noinspection ForLoopReplaceableByForEach
        for (Iterator<LoginWidget> iterator = new ArrayList<>(loginWidgetByView.values()).iterator(); iterator.hasNext(); ) {
            LoginWidget widget = iterator.next();
            widget.updateViewEditable(isEditable);
        }
    }

    /**
     * Only rows that currently exist are searched. If the login's row has not been created, for
     * example because it is off screen, nothing gets focus. The first row bound to the id wins.
     */
    public void focusLoginPassword(long accountLoginId) {
        for (LoginWidget widget : loginWidgetByView.values()) {
            final AccountLogin login = widget.accountLogin;
            if (login.getId() == accountLoginId) {
                EditTextFocus.requestFocus(widget.passwordEdit);
                break;
            }
        }
    }

    /**
     * Takes whichever widget the weak map yields first. The map keeps no row order, so this is not
     * tied to adapter position. With no live rows nothing is focused.
     */
    public void focusFirstLoginEdit() {
        for (LoginWidget widget : loginWidgetByView.values()) {
            EditTextFocus.requestFocus(widget.loginEdit);
            break;
        }
    }

    public boolean hasAnyLogins() {
        return !logins.isEmpty();
    }

    /**
     * Copies username, password and description from each live row into the login it is bound to.
     * Logins whose rows no longer exist keep the values they were last synced with. That is why
     * bindAccountLogin and removeLoginAndView sync before rows are refilled or shifted.
     */
    public final void syncLoginsFromViews() {
        for (LoginWidget widget : new ArrayList<>(loginWidgetByView.values())) {
            AccountLogin login = widget.getAccountLogin();
            final String login_text = widget.getLogin();
            final String password_text = widget.getPassword();
            final String description_text = widget.getDescription();

            login.setUsername(login_text);
            login.setPassword(password_text);
            login.setDescription(description_text);
        }
    }

    /**
     * null, "" and "   " all count as blank.
     */
    public static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }

    /**
     * Matches a row added in this session and left with every text field blank. Validation, saving
     * and change detection all skip such rows. A stored login with blank fields is not matched,
     * because its isNew is false.
     */
    public final boolean isEmptyNewLogin(AccountLogin login) {
        return login.isNew()
                && isBlank(login.getUsername())
                && isBlank(login.getPassword())
                && isBlank(login.getDescription());
    }

    /**
     * After syncing, every login except blank new ones needs a non-blank username or password.
     * Example: username "", password "  ", description "work" fails. The failing row's username
     * field is focused if that row exists, and throwValidationError is given the login-required
     * message.
     */
    public void validateLogins() throws SPItemFragment.SimpleSaveAccountException {
        syncLoginsFromViews();

        for (AccountLogin login : logins) {
            if (isEmptyNewLogin(login)) {
                continue;
            }

            String login_text = (login.getUsername() != null) ? login.getUsername() : "";
            String password_text = (login.getPassword() != null) ? login.getPassword() : "";
            if (login_text.trim().isEmpty() && password_text.trim().isEmpty()) {
                for (LoginWidget widget : loginWidgetByView.values()) {
                    if (widget.getAccountLogin() == login) {
                        EditTextFocus.requestFocus(widget.loginEdit);
                        break;
                    }
                }

                SPItemFragment.throwValidationError(provideLoginForAccountError);
            }
        }
    }

    /**
     * Order matters. The rows are synced, then blank new rows are dropped, then duplicates are
     * checked. Because the duplicate check throws SaveAccountException before the controller is
     * called, a duplicate leaves both the removals and the saves undone. The same warnings builder
     * is passed to both controller calls.
     */
    public void saveLogins(SPDBManager SPManager, AccountBase accountBase) throws SaveAccountException {
        Context context = getContext();
        syncLoginsFromViews();

        List<AccountLogin> loginsToBeSaved = new ArrayList<>();
        for (AccountLogin login : logins) {
            if (isEmptyNewLogin(login)) {
                continue;
            }
            loginsToBeSaved.add(login);
        }

        checkLoginDuplicates(context, loginsToBeSaved);

        StringBuilder warnings = new StringBuilder();
        accountsController.removeLogins(SPManager, loginsToRemove, accountBase, warnings);

        List<AccountLogin> loginToSaveAsNew = new ArrayList<>();
        for (AccountLogin login : loginsToBeSaved) {
            // The controller receives copies made by cloneLogin, not the objects held in logins.
            loginToSaveAsNew.add(login.cloneLogin());
        }
        accountsController.saveLogins(SPManager, loginToSaveAsNew, accountBase, warnings);
    }

    /**
     * Two logins count as duplicates when their trimmed username and trimmed description match
     * exactly, case included. The walk runs from the last login to the first, and every repeat
     * after the first sighting adds a warning naming the repeated login's username as typed.
     * Example: [" bob "/"a", "bob"/"a"] both give key "bob:a". Index 1 is recorded first, then
     * index 0 warns with " bob ". Warnings are appended one after another and thrown together.
     */
    public final void checkLoginDuplicates(Context context, List<AccountLogin> loginsToBeSaved) throws SaveAccountException {
        int index = loginsToBeSaved.size() - 1;
        StringBuilder duplicateAccountWarnings = new StringBuilder();
        List<String> lowLogins = new ArrayList<>();
        while (index >= 0) {
            final AccountLogin currentLogin = loginsToBeSaved.get(index);
            String username = (currentLogin.getUsername() != null) ? currentLogin.getUsername() : "";
            String description = (currentLogin.getDescription() != null) ? currentLogin.getDescription() : "";
            final String key = username.trim() + ":" + description.trim();

            if (lowLogins.contains(key)) {
                String errorString = context.getResources().getString(R.string.login_for_account_already_exists,
                        (!TextUtils.isEmpty(currentLogin.getUsername()))? currentLogin.getUsername() : ""
                );
                duplicateAccountWarnings.append(errorString);
            } else {
                lowLogins.add(key);
            }
            --index;
        }

        if (!TextUtils.isEmpty(duplicateAccountWarnings.toString())) {
            throw new SaveAccountException(duplicateAccountWarnings.toString());
        }
    }

    /**
     * Delete buttons on login rows show only in edit mode with at least two logins, so the last
     * remaining login cannot be removed from its row. LoginWidget.updateViewEditable applies the
     * same rule.
     */
    public void updateLoginViewDeleteLayout() {
        Collection<LoginWidget> widgetList = new ArrayList<>(loginWidgetByView.values());
        if (isEditMode() && logins.size() > 1) {
            //noinspection ForLoopReplaceableByForEach
            for (Iterator<LoginWidget> iterator = widgetList.iterator(); iterator.hasNext(); ) {
                LoginWidget widget = iterator.next();
                widget.deleteLoginButton.setVisibility(View.VISIBLE);
            }
        } else {
            //noinspection ForLoopReplaceableByForEach
            for (Iterator<LoginWidget> iterator = widgetList.iterator(); iterator.hasNext(); ) {
                LoginWidget widget = iterator.next();
                widget.deleteLoginButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * New logins are simply dropped; stored ones are queued in loginsToRemove for deletion on
     * save. Adapter positions are list index + 1. Example: with logins A, B, C, removing B (index
     * 1) removes position 2, then marks 1 row from position 2 (now C) as changed. Removing the
     * last login gives a change count of 0.
     */
    public final void removeLoginAndView(AccountLogin accountLogin) {
        // The rows below shift and are rebuilt from their logins, so typed text is kept first.
        syncLoginsFromViews();
        int position = logins.indexOf(accountLogin);
        logins.remove(accountLogin);
        if (!accountLogin.isNew()) {
            loginsToRemove.add(accountLogin);
        }

        if (accountAdapter != null && position >= 0) {
            accountAdapter.notifyItemRemoved(position + 1);
            accountAdapter.notifyItemRangeChanged(position + 1, logins.size() - position);
        }
        updateLoginViewDeleteLayout();
    }

    /**
     * Any pending removals are discarded along with the old list. notifyDataSetChanged then
     * rebuilds all rows from the new logins.
     */
    public final void recreateLoginWidgets(List<AccountLogin> accountLogins) {
        loginsToRemove.clear();
        logins.clear();
        logins.addAll(accountLogins);

        if (accountAdapter != null) {
            accountAdapter.notifyDataSetChanged();
        }
        updateLoginViewDeleteLayout();
    }

    /**
     * When the interceptor claims the action, nothing is added. Otherwise the new login is linked
     * to the account's id and inserted just above the footer. Example: with two logins it lands at
     * index 2 (adapter position 3) and the footer moves to 4. The result is null on both paths;
     * focusing is done by the posted callbacks.
     */
    public LoginWidget addNewLogin(boolean editTextFocus) {
        if (NewItemInterceptorKt.interceptNewItem(getActivity())) return null;

        AccountLogin newLogin = new AccountLogin();
        newLogin.setAccountID(getSPItem().getId());
        logins.add(newLogin);

        if (accountAdapter != null) {
            accountAdapter.notifyItemInserted(logins.size());
        }
        updateLoginViewDeleteLayout();

        final int newPosition = logins.size();
        // The first post scrolls once the insertion is processed. The nested post then looks for
        // the row after the next layout pass. If the row is still not created, the username field
        // is not focused.
        loginsRecyclerView.post(() -> {
            loginsRecyclerView.smoothScrollToPosition(newPosition);
            loginsRecyclerView.post(() -> {
                final RecyclerView.ViewHolder viewHolder = loginsRecyclerView.findViewHolderForAdapterPosition(newPosition);
                if (viewHolder != null) {
                    EditText usernameEditText = viewHolder.itemView.findViewById(R.id.usernameEditText);
                    if (editTextFocus && usernameEditText != null) {
                        EditTextFocus.requestFocus(usernameEditText);
                    }
                }
            });
        });

        return null;
    }

    /**
     * Appends an existing login and inserts its row above the footer. Unlike addNewLogin, it runs
     * no interceptor, scroll or focus.
     */
    public void addLoginWidget(AccountLogin accountLogin) {
        logins.add(accountLogin);
        if (accountAdapter != null) {
            accountAdapter.notifyItemInserted(logins.size());
        }
        updateLoginViewDeleteLayout();
    }

    /**
     * Cannot be dismissed by tapping outside, so the user must pick. OK runs onConfirm, Cancel
     * runs onCancel.
     */
    public final void showCompromisedPasswordFoundDialog(Context context, Runnable onConfirm, Runnable onCancel) {
        SPDialog spDialog = new SPDialog(context);
        spDialog.setStyle(1);
        spDialog.setCancelable(false);
        spDialog.setTitle(context.getString(R.string.warning));
        spDialog.setMessage(context.getString(R.string.security_dashboard_compromised_password_warning));

        spDialog.setPositiveButton(context.getResources().getString(R.string.ok), view -> onConfirm.run());

        spDialog.setNegativeButton(context.getResources().getString(R.string.cancel), view -> onCancel.run());

        spDialog.show();
    }

    /**
     * Returns null here, so the changed-password dialog has no message unless a subclass overrides
     * this.
     */
    public String getCompromisedPasswordChangedText() {
        return null;
    }

    /**
     * Shows a single OK button, which runs onConfirm. It cannot be dismissed any other way.
     */
    public final void showCompromisedPasswordChangedDialog(Context context, Runnable onConfirm) {
        SPDialog spDialog = new SPDialog(context);
        spDialog.setStyle(1);
        spDialog.setCancelable(false);
        spDialog.setTitle(context.getString(R.string.warning));

        spDialog.setMessage(getCompromisedPasswordChangedText());

        spDialog.setPositiveButton(context.getResources().getString(R.string.ok), view -> onConfirm.run());

        spDialog.show();
    }

    @Override
    public void saveSPItemWithPreCheck(Runnable continueSaveLambda) {
        for (LoginWidget widget : loginWidgetByView.values()) {
            if (widget.isChanged) {
                if (widget.isCompromised) {
                    showCompromisedPasswordFoundDialog(getContext(),
                            continueSaveLambda,
                            () -> focusLoginPassword(widget.accountLogin.getId())
                    );
                    return;
                } else if (widget.isCompromisedBeforeChange) {
                    showCompromisedPasswordChangedDialog(getContext(), continueSaveLambda);
                    return;
                }
            }
        }
        continueSaveLambda.run();
    }

    @Override
    public boolean isUnsavedChangesExists() {
        if (passkeyWasDeleted) return true;
        if (!loginsToRemove.isEmpty()) return true;

        AccountBase accountBase = (AccountBase) getSPItem();
        if (!CompareUtils.compareTwoSPItems(accountBase, loadSPItem())) return true;

        List<AccountLogin> dbLogins = spItemManager.getAccountLogins(accountBase);
        syncLoginsFromViews();
        if (logins.size() < dbLogins.size()) return true;

        for (AccountLogin l : logins) {
            if (l.isNew()) {
                if (!isEmptyNewLogin(l)) {
                    return true;
                }
                continue;
            }

            boolean exists = false;
            for (AccountLogin oldLogin : dbLogins) {
                if (oldLogin.getId() == l.getId()) {
                    exists = true;
                    if (!CompareUtils.compareTwoSPItems(oldLogin, l)) return true;

                    // Expiration is compared on its own, in addition to compareTwoSPItems, with
                    // nulls handled by nullableObjectEquals.
                    LocalDate oldExp = oldLogin.getExpiration();
                    LocalDate newExp = l.getExpiration();
                    if (!CompareUtils.nullableObjectEquals(oldExp, newExp)) {
                        SpLog.logError("Diff Exp: " + oldExp + "!=" + newExp);
                        return true;
                    }
                }
            }
            if (!exists) return true;
        }

        return false;
    }

    /**
     * The tap opens a dialog with the full text only when isTextViewEllipsized finds it cut off;
     * otherwise the tap does nothing.
     */
    public final void setTextViewOnClick(final TextView textView, final int titleResId) {
        textView.setOnClickListener(v -> {
            if (isTextViewEllipsized(textView)) {
                SPDialog dialog = new SPDialog(getActivity());
                dialog.setStyle(3);
                dialog.setTitle(getString(titleResId));
                dialog.setMessage(textView.getText().toString());
                dialog.setPositiveButton(getResources().getString(R.string.ok), null);
                dialog.show();
            }
        });
    }

    /**
     * For an EditText, the bottom-right corner of its visible rectangle, taken relative to its
     * screen position, is mapped to a character offset. The text counts as cut off when that
     * offset is before its end. Example: 40 characters with offset 25 gives true. For other
     * TextViews, only the last line's ellipsis count is checked, so a single cut line counts here,
     * unlike the comment view.
     */
    public final boolean isTextViewEllipsized(TextView textView) {
        if (textView instanceof EditText) {
            EditText editText = (EditText) textView;
            Rect rect = new Rect();
            int[] location = new int[2];
            editText.getLocationOnScreen(location);
            int viewX = location[0];
            int viewY = location[1];
            editText.getGlobalVisibleRect(rect);
            int endCharIndex = editText.getOffsetForPosition(rect.right - viewX, rect.bottom - viewY);
            int textLength = editText.getText().length();
            return endCharIndex < textLength;
        } else {
            final Layout layout = textView.getLayout();
            if (layout != null) {
                final int linesCount = layout.getLineCount();
                if (linesCount > 0) {
                    if (layout.getEllipsisCount(linesCount - 1) > 0) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    /**
     * -1 means no particular login, and the first login's username is focused instead of a
     * password.
     */
    public void startAccountEdit(long loginId) {
        startEdit();
        if (loginId != -1) {
            focusLoginPassword(loginId);
        } else {
            focusFirstLoginEdit();
        }
    }

    public void startAddNewAccountEdit() {
        startEdit();
    }

    /**
     * The new row's focus is handled inside addNewLogin, since its result is null.
     */
    public void startAddNewLoginAccountEdit() {
        startEdit();
        LoginWidget loginWidget = addNewLogin(true);
        if (loginWidget != null) {
            EditTextFocus.requestFocus(loginWidget.loginEdit);
        }
    }

    @Override
    public void doAfterEndEdit() {
        if (spAppManager.isAddLoginMode()) {
            spAppManager.notifyAddLoginComplete();
        } else if (spAppManager.isFabEditMode()) {
            spAppManager.notifyFabEditComplete();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        passwordVerifier.start();

        eventSubscriptions.add(passwordVerifier.getSystemIsBusyObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(value -> securityDashboardManager.showSystemIsBusyAlert(getContext())));

        eventSubscriptions.add(passwordVerifier.getVerificationUpdatedObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(verificationItem -> {
                    AccountLogin span = verificationItem.getAccountLogin();
                    if (span.getAccountID() == ((AccountBase) item).getId()) {
                        for (LoginWidget w : loginWidgetByView.values()) {
                            w.refreshPasswordStatus();
                        }
                    }
                }));
    }

    @Override
    public void onDestroy() {
        passwordVerifier.stop();
        eventSubscriptions.clear();
        super.onDestroy();
    }

    /**
     * Keeps the context so the message is resolved only when getErrorMsg is called.
     */
    public static class CouldNotCreateAccountException extends SaveSpItemException {
        public final Context context;

        public CouldNotCreateAccountException(Context context) {
            this.context = context;
        }

        @Override
        public SpannableString getErrorMsg() {
            return new SpannableString(context.getString(R.string.could_not_create_account));
        }

    }

    /**
     * Renders the whole message in the regular font and the duplicate name in the medium font. The
     * bold span covers the first occurrence of the name in the formatted text.
     */
    public static class CouldNotCreateAccountDuplicateException extends CouldNotCreateAccountException {
        public final Context context;
        public final String duplicateAccountName;

        public CouldNotCreateAccountDuplicateException(Context context, String duplicateAccountName) {
            super(context);
            this.context = context;
            this.duplicateAccountName = duplicateAccountName;
        }

        @Override
        public SpannableString getErrorMsg() {
            final String errorString = context.getString(R.string.account_X_with_link_already_exists, duplicateAccountName);
            final SpannableString spannableString = new SpannableString(errorString);

            spannableString.setSpan(new AssetsFontSpan(context, "fonts/Roboto-Regular.ttf"),
                    0,
                    errorString.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            spannableString.setSpan(new AssetsFontSpan(context, "fonts/Roboto-Medium.ttf"),
                    errorString.indexOf(duplicateAccountName),
                    errorString.indexOf(duplicateAccountName) + duplicateAccountName.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            return spannableString;
        }
    }

    /**
     * One per login row. It holds the row's views, the login currently bound to it, that login's
     * security status flags, and a handler that delays password checks. Rows are reused for other
     * logins through bindAccountLogin, which resets all of this state.
     */
    public class LoginWidget {
        public AccountLogin accountLogin;
        /**
         * Fixed for the widget's lifetime and passed to makeCredential for typed passwords.
         * initPasswordSecurityWidget uses a fresh random UUID for each call instead.
         */
        public UUID passwordEditUUID = UUID.randomUUID();

        public LinearLayout lView;

        public View contentLayout;
        public LinearLayout loginLayout;
        public SpTextInputEditText loginEdit;

        public LinearLayout passwordContentLayout;
        public LinearLayout passwordLayout;
        public TextInputLayout passwordInputLayout;
        public SpTextInputEditText passwordEdit;

        public LinearLayout expiryLayout;
        public SpTextInputEditText expiryButton;
        public ImageView changeExpiryButton;

        public LinearLayout passkeyLayout;
        public SpTextInputEditText passkeyName;
        public ImageView passkeyDeleteButton;

        public LinearLayout descriptionLayout;
        public SpTextInputEditText descriptionEdit;

        public View sharingLayout;
        public SpTextInputEditText sharingValue;
        public View sharingDetailIcon;

        public ImageButton generatorButton;
        public ImageButton copyLoginButton;
        public ImageButton copyPasswordButton;
        public ImageButton deleteLoginButton;

        public View dwmLayout;

        public ProgressBar progressSpinner;

        public TextView lastCheckText;

        public TextView lastCheckValue;

        public ImageButton checkNowButton;

        public View passUnsafeLayout;
        public View passMarkedSafeLayout;
        public View passUnsafeStatusInfo;
        public View passMarkedSafeStatusInfo;
        public TextView weakStatus;
        public TextView compromisedStatus;
        public TextView reusedStatus;

        public Credential credential;

        /**
         * These flags are filled from a Credential by updateVerificationStatus and read by
         * updatePasswordSecurityWidget. isEmpty is set from the password text, and isExpired also
         * by updateExpiration.
         */
        public boolean isEmpty = false;
        public boolean isInProgress = false;
        public boolean isCompromised = false;
        public boolean isReused = false;
        public boolean isWeak = false;
        public boolean isIgnored = false;
        public boolean isExpired = false;

        public LinearLayout passwordDatesLayout;
        public TextView passwordCreatedValue;
        public TextView passwordModifiedValue;

        /**
         * Epoch zero until a credential supplies its last compromised check.
         */
        public Date detectionDate = new Date(0);

        public Runnable passwordCheckRunnable;
        /**
         * Created without a Looper argument, so it uses the looper of the thread that builds the
         * widget; widgets are built in onCreateViewHolder and posted runnables run there.
         */
        public final Handler passwordCheckHandler = new Handler();

        /**
         * Set only by typing into the password field, not by the suppressed refill in
         * bindAccountLogin. saveSPItemWithPreCheck reads it.
         */
        public boolean isChanged = false;

        /**
         * Becomes true when the password is edited while the last known status was compromised. It
         * stays true until the row is bound to another login.
         */
        public boolean isCompromisedBeforeChange = false;

        /**
         * Raised while bindAccountLogin fills in another login's password. While it is set, the
         * watcher neither marks the row changed nor schedules a check.
         */
        public boolean suppressPasswordFieldCallbacks = false;

        /**
         * Inflates a row and wires all of its listeners for the given login. Without a parent, the
         * row is inflated with no layout params. The initial texts are set before the TextWatcher
         * is added, so filling the row neither marks it changed nor starts a check. The row ends
         * in the fragment's current mode.
         */
        public final View getViewForLogin(AccountLogin accountLogin, LayoutInflater inflater, ViewGroup parent) {
            this.accountLogin = accountLogin;
            if(parent != null) {
                lView = (LinearLayout) inflater.inflate(R.layout.login_list_item, parent, false);
            } else {
                lView = (LinearLayout) inflater.inflate(R.layout.login_list_item, null);
            }
            contentLayout = lView.findViewById(R.id.contentLayout);
            loginLayout = lView.findViewById(R.id.loginLayout);

            loginEdit = lView.findViewById(R.id.usernameEditText);

            passwordContentLayout = lView.findViewById(R.id.passwordContentLayout);
            passwordLayout = lView.findViewById(R.id.passwordLayout);
            passwordInputLayout = lView.findViewById(R.id.passwordInputLayout);
            passwordEdit = lView.findViewById(R.id.passwordEdit);

            expiryLayout = lView.findViewById(R.id.expiryLayout);
            expiryButton = lView.findViewById(R.id.expiryButton);
            expiryButton.setEditable(false);
            changeExpiryButton = lView.findViewById(R.id.changeExpiryButton);

            passkeyLayout = lView.findViewById(R.id.passkeyLayout);
            passkeyName = lView.findViewById(R.id.passkeyName);
            passkeyName.setEditable(false);
            passkeyDeleteButton = lView.findViewById(R.id.deletePasskeyButton);

            descriptionLayout = lView.findViewById(R.id.descLayout);
            descriptionEdit = lView.findViewById(R.id.descriptionEditText);

            sharingLayout = lView.findViewById(R.id.sharingLayout);
            sharingValue = lView.findViewById(R.id.sharingValue);
            sharingDetailIcon = lView.findViewById(R.id.sharingDetailIcon);

            passwordDatesLayout = lView.findViewById(R.id.passwordDatesLayout);
            passwordDatesLayout.setVisibility(View.GONE);
            passwordCreatedValue = lView.findViewById(R.id.passwordCreatedValue);
            passwordModifiedValue = lView.findViewById(R.id.passwordModifiedValue);

            copyLoginButton = lView.findViewById(R.id.copyLoginButton);
            copyPasswordButton = lView.findViewById(R.id.copyPasswordButton);
            deleteLoginButton = lView.findViewById(R.id.deleteLoginButton);

            generatorButton = lView.findViewById(R.id.generatorButton);
            // The generator's result goes into the password field, which fires the watcher like
            // typing would.
            generatorButton.setVisibility(isEditMode() ? View.VISIBLE : View.GONE);
            generatorButton.setOnClickListener(v -> new PasswordGeneratorDialogFragment(password -> passwordEdit.setText(password))
                    .show(getChildFragmentManager(), PasswordGeneratorDialogFragment.TAG)
            );

            // null and empty both become "".
            final String loginUsername = TextUtils.isEmpty(accountLogin.getUsername()) ? "" : accountLogin.getUsername();
            loginEdit.setText(loginUsername);

            final String loginDescription = !TextUtils.isEmpty(accountLogin.getDescription()) ? accountLogin.getDescription() : "";
            descriptionEdit.setText(loginDescription);

            final String loginPassword = accountLogin.getPassword();
            passwordEdit.setText(loginPassword);

            passwordEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Every text change marks the row changed. If the password was compromised at
                    // that moment, the row remembers it for the save-time dialogs.
                    if (!suppressPasswordFieldCallbacks) {
                        isChanged = true;
                        if (isCompromised) {
                            isCompromisedBeforeChange = true;
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Debounce: each change cancels the pending check and schedules a new one 500
                    // ms later, capturing the text at that moment. Example: typing "a", "b", "c"
                    // within 300 ms runs one makeCredential for "abc" about 500 ms after the last
                    // key. The result then updates the status.
                    if (suppressPasswordFieldCallbacks) return;

                    String password = s.toString();
                    isEmpty = password.isEmpty();

                    if (passwordCheckRunnable != null) {
                        passwordCheckHandler.removeCallbacks(passwordCheckRunnable);
                    }

                    passwordCheckRunnable = () -> securityDashboardManager.makeCredential(
                            passwordEditUUID,
                            password,
                            credential -> {
                                updateVerificationStatus(credential);
                            }
                    );

                    passwordCheckHandler.postDelayed(passwordCheckRunnable, 500);
                }
            });

            // All status parts start hidden. updatePasswordSecurityWidget reveals them once a
            // credential or verification result arrives.
            passUnsafeLayout = lView.findViewById(R.id.passUnsafeLayout);
            passMarkedSafeLayout = lView.findViewById(R.id.passMarkedSafeLayout);

            passUnsafeLayout.setVisibility(View.GONE);
            passMarkedSafeLayout.setVisibility(View.GONE);

            compromisedStatus = passUnsafeLayout.findViewById(R.id.compromisedStatus);
            compromisedStatus.setVisibility(View.GONE);

            weakStatus = passUnsafeLayout.findViewById(R.id.weakStatus);
            weakStatus.setVisibility(View.GONE);

            reusedStatus = passUnsafeLayout.findViewById(R.id.reusedStatus);
            reusedStatus.setVisibility(View.GONE);

            passUnsafeStatusInfo = passUnsafeLayout.findViewById(R.id.passUnsafeStatusInfo);
            passUnsafeStatusInfo.setVisibility(View.GONE);

            passMarkedSafeStatusInfo = passMarkedSafeLayout.findViewById(R.id.passMarkedSafeStatusInfo);
            passMarkedSafeStatusInfo.setVisibility(View.GONE);

            passUnsafeLayout.setOnClickListener(v -> showSecurityInfo());
            passMarkedSafeLayout.setOnClickListener(v -> showSecurityInfo());

            dwmLayout = lView.findViewById(R.id.dwmLayout);
            dwmLayout.setVisibility(View.GONE);

            lastCheckText = dwmLayout.findViewById(R.id.lastCheckText);
            lastCheckValue = dwmLayout.findViewById(R.id.lastCheckValue);

            progressSpinner = dwmLayout.findViewById(R.id.progressSpinner);
            progressSpinner.setVisibility(View.GONE);

            checkNowButton = dwmLayout.findViewById(R.id.checkNowButton);
            checkNowButton.setOnClickListener(v -> verifyPassword());

            initPasswordSecurityWidget(accountLogin);
            // The shared item is looked up once here and also used later by the delete dialog
            // below.
            final SharedWebItem sharedWebItem = sharedItemManager.getSharedWebItemByLoginId(accountLogin.getId());
            updateSharingInfo(sharedWebItem);

            copyLoginButton.setOnClickListener(view -> {
                        ClipboardUtils.copy(loginEdit.getText().toString(), getActivity());
                    }
            );

            copyPasswordButton.setOnClickListener(v -> {
                // With no security dashboard entry for this login, the password is copied
                // directly. Otherwise the breached-password dialog gets two callbacks that both
                // copy the field text. The first also refreshes the row's status first.
                final SecurityDashboardItem securityDashboardItem = getSecurityDashboardItem();
                if(securityDashboardItem == null) {
                    ClipboardUtils.copy(passwordEdit.getText().toString(), getActivity());
                } else {
                    securityDashboardManager.showCopyBreachedPasswordDialog(
                            securityDashboardItem,
                            getChildFragmentManager(),
                            () -> {
                                refreshPasswordStatus();
                                ClipboardUtils.copy(passwordEdit.getText().toString(), getActivity());
                            },
                            () -> ClipboardUtils.copy(passwordEdit.getText().toString(), getActivity()));
                }
            });

            // A login shared with FULL rights gets a message about deleting a shared login. Delete
            // sits on the negative button. Focus is cleared before the row is removed, and the
            // removal itself is only applied on save.
            deleteLoginButton.setOnClickListener(v -> {
                        SPDialog spDialog = new SPDialog(getActivity());
                        spDialog.setCancelable(true);
                        spDialog.setTitle(getResources().getString(R.string.realy_delete_login_title));

                        String dialogMessage;
                        if (sharedWebItem != null && sharedWebItem.getRole() == SharedItemRole.FULL)
                            dialogMessage = getResources().getString(R.string.sharing_delete_shared_login_confirmation);
                        else
                            dialogMessage = getResources().getString(R.string.realy_delete_login);
                        spDialog.setMessage(dialogMessage);

                        spDialog.setNegativeButton(
                                getResources().getString(R.string.delete),
                                view -> {
                                    if(getView()!=null) {
                                        getView().clearFocus();
                                    }
                                    removeLoginAndView(accountLogin);
                                }
                        );

                        spDialog.setNeutralButton(getResources().getString(R.string.cancel), view -> {
                        });
                        spDialog.show();
                    }
            );

            updateExpiration(accountLogin.getExpiration());
            // The picker opens on the current expiration, or on today when there is none. A picked
            // date is written to the login and the button text and colour are refreshed.
            expiryButton.setOnClickListener(v -> {
                LocalDate currentExpiryDate = accountLogin.getExpiration();
                if (currentExpiryDate == null) currentExpiryDate = LocalDate.now();

                LocalDatePickerDialogHelper.showLocalDatePickerDialog(
                        getActivity(),
                        currentExpiryDate,
                        newDate -> {
                            accountLogin.setExpiration(newDate);
                            updateExpiration(accountLogin.getExpiration());
                            return null;
                        },
                        () -> {}
                );
            });
            // One button toggles: with an expiration set, it clears it; with none, it opens the
            // picker through the expiry field.
            changeExpiryButton.setOnClickListener(v -> {
                if (accountLogin.getExpiration() != null) {
                    accountLogin.setExpiration(null);
                    updateExpiration(accountLogin.getExpiration());
                } else {
                    expiryButton.performClick();
                }
            });

            // The removal call is made right away, not deferred to save. On success the passkey
            // row is hidden on the UI thread and passkeyWasDeleted makes the fragment report
            // unsaved changes. Failures are only logged.
            passkeyDeleteButton.setOnClickListener(v -> {
                SPDialog spDialog = new SPDialog(getActivity());
                spDialog.setCancelable(true);
                spDialog.setTitle(getResources().getString(R.string.realy_delete_passkey_title));

                final String username = accountLogin.getUsername();
                final String dialogMessage = getResources().getString(R.string.realy_delete_passkey, username);
                spDialog.setMessage(dialogMessage);

                spDialog.setNegativeButton(
                        getResources().getString(R.string.delete),
                        view -> {
                            credentialManager.removePasskey(accountLogin.getId(), successData -> {
                                        SpLog.log("AccountFragment: Passkey was removed successfully. Result = " + successData);
                                        passkeyWasDeleted = true;
                                        runOnUi(() -> passkeyLayout.setVisibility(View.GONE));
                                        return Unit.INSTANCE;
                                    },
                                    errorString -> {
                                        SpLog.logError("AccountFragment: Failed to get passkey info: " + errorString);
                                        return Unit.INSTANCE;
                                    });

                        }
                );

                spDialog.setNeutralButton(getResources().getString(R.string.cancel), view -> {
                });
                spDialog.show();
            });

            // Hidden here; updateViewEditable at the end of this method sets it for the current
            // mode and login count.
            deleteLoginButton.setVisibility(View.GONE);

            updatePasskey();

            updateViewEditable(isEditMode());
            return lView;
        }

        /**
         * Does nothing when the row already shows this login. Otherwise it first saves every live
         * row's text into its own login, this row's text going into the login it is leaving. It
         * then cancels a pending check for the old password and resets all status state. The new
         * login's texts are filled in, and its status checks are restarted.
         */
        public void bindAccountLogin(AccountLogin newState) {
            if (accountLogin == newState) return;

            // Text typed into any row, this one included, is kept in its login before the fields
            // are filled from another login.
            syncLoginsFromViews();

            if (passwordCheckRunnable != null) {
                passwordCheckHandler.removeCallbacks(passwordCheckRunnable);
                passwordCheckRunnable = null;
            }

            accountLogin = newState;
            isChanged = false;
            isCompromisedBeforeChange = false;
            credential = null;
            isInProgress = false;
            isCompromised = false;
            isWeak = false;
            isReused = false;
            isIgnored = false;
            detectionDate = new Date(0);

            loginEdit.setText(TextUtils.isEmpty(newState.getUsername()) ? "" : newState.getUsername());
            descriptionEdit.setText(TextUtils.isEmpty(newState.getDescription()) ? "" : newState.getDescription());
            // The try/finally resets the flag even if setText throws, so later typing is still
            // tracked.
            suppressPasswordFieldCallbacks = true;
            try {
                passwordEdit.setText(newState.getPassword() != null ? newState.getPassword() : "");
            } finally {
                suppressPasswordFieldCallbacks = false;
            }

            // updateExpiration also recomputes isExpired, which the reset above leaves alone.
            updateExpiration(newState.getExpiration());
            initPasswordSecurityWidget(newState);
            final SharedWebItem sharedWebItem = sharedItemManager.getSharedWebItemByLoginId(newState.getId());
            updateSharingInfo(sharedWebItem);
        }

        /**
         * Checks the login's stored password, not the field text, and does nothing when it is
         * empty. The row shows its in-progress state at once. The result later arrives through the
         * verifier stream subscribed in onCreate.
         */
        public final void verifyPassword() {
            if (accountLogin.getPassword() == null || accountLogin.getPassword().isEmpty()) {
                return;
            }
            isInProgress = true;
            runOnUi(() -> { updatePasswordSecurityWidget();});
            passwordVerifier.addLoginToVerify(accountLogin);
        }

        /**
         * Sets isEmpty, then returns early for an empty password or a login not yet stored, so no
         * credential is made. Otherwise a credential is made under a fresh UUID. If its check is
         * still in progress, a verification is requested; if not, the status is shown at once.
         */
        public final void initPasswordSecurityWidget(AccountLogin accountLogin) {
            String password = accountLogin.getPassword();
            isEmpty = (password == null || password.isEmpty());

            if (isEmpty || accountLogin.isNew()) {
                return;
            }

            securityDashboardManager.makeCredential(UUID.randomUUID(), password,
                    credential -> {
                        this.credential = credential;
                        if (credential.getInProgress()) {
                            verifyPassword();
                        } else {
                            updateVerificationStatus(credential);
                        }
                    }
            );
        }

        /**
         * Does nothing until a credential exists. It asks the manager to refresh that credential,
         * then redraws from it.
         */
        public void refreshPasswordStatus() {
            if (credential == null) return;
            securityDashboardManager.refreshStatus(credential);
            updateVerificationStatus(credential);
        }

        /**
         * The flags are copied and the ignored and expired lookups are made on a new background
         * thread. Only the widget update and relayout run on the UI thread, and exceptions there
         * are logged rather than thrown. isExpired from the dashboard here replaces the date-based
         * value set by updateExpiration.
         */
        public void updateVerificationStatus(Credential credential) {
            if (credential == null) return;
            final Thread stateFetchingThread = new Thread(() -> {
                this.credential = credential;
                isInProgress = credential.getInProgress();
                isCompromised = credential.getIsCompromised();
                isWeak = credential.getIsWeak();
                isReused = credential.getIsReused();
                detectionDate = credential.getLastCompromisedCheck();
                isIgnored = securityDashboardManager.isIgnored(accountLogin.getAccountID(), accountLogin.getId());
                isExpired = securityDashboardManager.isExpired(accountLogin.getAccountID(), accountLogin.getId());

                runOnUi(() -> {
                    try {
                        updatePasswordSecurityWidget();
                        scheduleItemLayoutUpdate();
                    } catch (Exception e) {
                        SpLog.logException(e);
                    }
                });
            });
            stateFetchingThread.start();
        }

        /**
         * A LIMITED share makes this user a recipient. The password can be edited only when the
         * user is not a recipient and the login is not sharing read-only. In view mode, empty
         * parts are hidden: the login row when its text is empty, the password row when the stored
         * password is null or empty, expiry when there is none, and description when empty.
         */
        public final void updateViewEditable(boolean isEditable) {
            final SharedWebItem sharedWebItem = sharedItemManager.getSharedWebItemByLoginId(accountLogin.getId());
            final boolean isRecipient = (sharedWebItem != null && sharedWebItem.getRole() == SharedItemRole.LIMITED);
            final boolean canEditPassword = !isRecipient && !accountLogin.isSharingReadOnly();

            passwordInputLayout.setPasswordVisibilityToggleEnabled(canEditPassword);

            if (isEditable) {
                loginLayout.setVisibility(View.VISIBLE);

                loginEdit.setOnLongClickListener(null);
                descriptionEdit.setOnLongClickListener(null);
                passwordEdit.setOnLongClickListener(null);

                loginEdit.setOnClickListener(null);
                descriptionEdit.setOnClickListener(null);
                passwordEdit.setOnClickListener(null);

                passwordContentLayout.setVisibility(View.VISIBLE);
                generatorButton.setVisibility(canEditPassword ? View.VISIBLE : View.GONE);
                loginEdit.setEditable(!isRecipient);
                passwordEdit.setEditable(canEditPassword);
                expiryButton.setClickable(true);
                expiryButton.setEnabled(true);
                changeExpiryButton.setVisibility(View.VISIBLE);
                passkeyDeleteButton.setVisibility(View.VISIBLE);
                descriptionEdit.setEditable(true);
                descriptionEdit.setOnClickListener(null);
                expiryLayout.setVisibility(View.VISIBLE);
                descriptionLayout.setVisibility(View.VISIBLE);
                // Same rule as updateLoginViewDeleteLayout: deleting is offered only while at
                // least two logins exist.
                deleteLoginButton.setVisibility(logins.size() <= 1 ? View.GONE : View.VISIBLE);
            } else {
                contentLayout.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.content_white_background));
                loginLayout.setVisibility(TextUtils.isEmpty(loginEdit.getText()) ? View.GONE : View.VISIBLE);

                if (accountLogin.getPassword() == null || accountLogin.getPassword().isEmpty()) {
                    passwordContentLayout.setVisibility(View.GONE);
                } else {
                    passwordContentLayout.setVisibility(View.VISIBLE);
                }

                loginEdit.setEditable(false);
                loginEdit.setOnLongClickListener(new MiscMethods.LongClickCopyListener(getString(R.string.login)));
                setTextViewOnClick(loginEdit, R.string.login);

                descriptionEdit.setEditable(false);
                descriptionEdit.setOnLongClickListener(new MiscMethods.LongClickCopyListener(getString(R.string.description)));
                setTextViewOnClick(descriptionEdit, R.string.description);

                passwordEdit.setEditable(false);
                // Copying, tap-to-expand and the monospace font apply only to a password the user
                // may edit. Otherwise both listeners are removed and the copy button is hidden.
                if (canEditPassword) {
                    passwordEdit.setOnLongClickListener(new MiscMethods.LongClickCopyListener(getString(R.string.password)));
                    setTextViewOnClick(passwordEdit, R.string.password);
                    copyPasswordButton.setVisibility(View.VISIBLE);
                    passwordEdit.setTypeface(TypefaceCache.getTypeface("fonts/RobotoMono-Regular.ttf",
                            getContext()));
                } else {
                    passwordEdit.setOnLongClickListener(null);
                    passwordEdit.setOnClickListener(null);
                    copyPasswordButton.setVisibility(View.GONE);
                }

                generatorButton.setVisibility(View.GONE);
                deleteLoginButton.setVisibility(View.GONE);
                expiryButton.setClickable(false);
                expiryButton.setEnabled(false);
                changeExpiryButton.setVisibility(View.GONE);
                passkeyDeleteButton.setVisibility(View.GONE);
                if (accountLogin.getExpiration() == null) {
                    expiryLayout.setVisibility(View.GONE);
                } else {
                    expiryLayout.setVisibility(View.VISIBLE);
                }
                if (TextUtils.isEmpty(descriptionEdit.getText())) {
                    descriptionLayout.setVisibility(View.GONE);
                } else {
                    descriptionLayout.setVisibility(View.VISIBLE);
                }
            }
            // Dates, security status and sharing are redrawn on every mode change. Dates and
            // sharing are hidden in edit mode by their own methods.
            updatePasswordDates();
            updatePasswordSecurityWidget();
            updateSharingInfo(sharedWebItem);
        }

        /**
         * Expired means strictly before today. A date yesterday is expired and shown in the
         * critical colour, while today compares as 0 and is not expired. The side icon matches
         * changeExpiryButton's toggle: ic_forward when no date is set (tap opens the picker),
         * ic_incorrect when one is set (tap clears it).
         */
        public final void updateExpiration(@Nullable LocalDate expiration) {
            if (expiration != null) {
                String formattedDate = expiration.format(Formats.INSTANCE.getLocalDateFormatter());
                expiryButton.setText(formattedDate);
            } else {
                expiryButton.setText(R.string.never_expires);
            }
            isExpired = expiration != null && expiration.compareTo(LocalDate.now()) < 0;
            int expiryButtonTextColorId = isExpired ? R.color.security_dashboard_critical_severity_color : R.color.textColor;
            expiryButton.setTextColor(ContextCompat.getColor(getContext(), expiryButtonTextColorId));

            int expiryButtonIconId = R.drawable.ic_incorrect;
            if (expiration == null) {
                expiryButtonIconId = R.drawable.ic_forward;
            }
            changeExpiryButton.setImageDrawable(
                    SPDrawableTools.getTintedDrawable(
                            getActivity(), expiryButtonIconId, R.color.icon_tint_secondary)
            );
        }

        /**
         * The creation value is converted by WTimestamp, and its getUnixValue is used as
         * milliseconds by Date. It is formatted with the default locale's date-time style.
         */
        public final String getPasskeyName(long creationDate) {
            final DateFormat instance = DateFormat.getDateTimeInstance();
            long unixValue = new WTimestamp(creationDate).getUnixValue();
            return instance.format(new Date(unixValue));
        }

        /**
         * On success, the passkey row is shown and named after its creation date. On failure, the
         * row is hidden.
         */
        public final void updatePasskey() {
            // The result comes back on the main thread, where the passkey row is updated.
            credentialManager.getPasskeyInfo(accountLogin.getId(), ContextCompat.getMainExecutor(requireContext()),
                    successData -> {
                        SpLog.debug("AccountFragment: Passkey info retrieved successfully");
                        final WPasskeyInfo passkeyInfo = successData;
                        final String rpId = passkeyInfo.getRpId();
                        SpLog.debug("AccountFragment: rpId = " + rpId);

                        final byte[] credentialId = passkeyInfo.getCredentialId();
                        SpLog.debug("AccountFragment: credentialId length = " + credentialId.length);

                        final long creationDate = passkeyInfo.getCreated();
                        final String passkeyName = getPasskeyName(creationDate);

                        SpLog.debug("AccountFragment: passkey name = " + passkeyName);
                        runOnUi(() -> {
                            this.passkeyName.setText(passkeyName);
                            passkeyLayout.setVisibility(View.VISIBLE);
                        });

                        return Unit.INSTANCE;
                    },
                    errorData -> {
                        SpLog.logError("AccountFragment: Failed to get passkey info: " + errorData);
                        runOnUi(() -> passkeyLayout.setVisibility(View.GONE));
                        return Unit.INSTANCE;
                    });
        }

        /**
         * Dates show only in view mode. They are looked up asynchronously and applied on the UI
         * thread unless the activity is finishing. With no creation date, the block stays hidden.
         * With no modification date, the never-modified text is shown instead.
         */
        public final void updatePasswordDates() {
            if (isEditMode()) {
                passwordDatesLayout.setVisibility(View.GONE);
                return;
            }
            final Activity activity = getActivity();
            if (activity == null) return;

            securityDashboardManager.getLoginDates(accountLogin.getId(),
                    (created, modified) -> {
                        if(activity.isFinishing()) return;

                        activity.runOnUiThread(() -> {
                            try {
                                if (created == null) {
                                    passwordDatesLayout.setVisibility(View.GONE);
                                } else {
                                    DateFormat instance = DateFormat.getDateTimeInstance();
                                    String dateText = instance.format(created);
                                    passwordCreatedValue.setText(dateText);

                                    if (modified == null) {
                                        passwordModifiedValue.setText(getString(R.string.password_never_modified));
                                    } else {
                                        dateText = instance.format(modified);
                                        passwordModifiedValue.setText(dateText);
                                    }
                                    passwordDatesLayout.setVisibility(View.VISIBLE);
                                    scheduleItemLayoutUpdate();
                                }
                            } catch (IllegalStateException e) {
                                // ignored
                            }
                        });
                    }
            );
        }

        /**
         * Rows change height when async results show or hide parts. The posted requestLayout
         * re-measures the list, and it is skipped if the list is gone by then.
         */
        public final void scheduleItemLayoutUpdate() {
            if (loginsRecyclerView == null) return;
            loginsRecyclerView.post(() -> {
                if (loginsRecyclerView != null) loginsRecyclerView.requestLayout();
            });
        }

        /**
         * An ignored password shows only passMarkedSafeLayout. Otherwise passUnsafeLayout shows
         * when it is compromised, weak or reused, and the three labels are set only then. Status
         * info icons show in view mode only. The last-check row needs a credential, the feature
         * enabled, view mode, a non-empty, non-ignored password, and either a running check or a
         * non-compromised result. Example: compromised and finished hides it; compromised but in
         * progress shows it with the spinner.
         */
        public final void updatePasswordSecurityWidget() {
            boolean dwmVisible = false;
            if (isIgnored) {
                passMarkedSafeStatusInfo.setVisibility(getVisibility(isEditMode() == false));
                passMarkedSafeLayout.setVisibility(getVisibility(isIgnored));
                passUnsafeLayout.setVisibility(View.GONE);
            } else {
                final boolean hasIssues = isCompromised || isWeak || isReused;
                if (hasIssues) {
                    compromisedStatus.setVisibility(getVisibility(isCompromised));
                    weakStatus.setVisibility(getVisibility(isWeak));
                    reusedStatus.setVisibility(getVisibility(isReused));
                }
                passUnsafeStatusInfo.setVisibility(getVisibility(isEditMode() == false));
                passUnsafeLayout.setVisibility(getVisibility(hasIssues));
                passMarkedSafeLayout.setVisibility(View.GONE);
            }

            boolean isFeatureEnabled = securityDashboardManager.isPasswordHealthEnabled();
            dwmVisible = (credential != null) && isFeatureEnabled &&
                    (isEditMode() == false) && !isEmpty && !isIgnored && (isInProgress || !isCompromised);
            if (dwmVisible) {
                lastCheckText.setText(isInProgress
                        ? R.string.security_dashboard_last_dark_web_checking_your_data_now
                        : R.string.security_dashboard_last_dark_web_check);
                lastCheckValue.setVisibility(getVisibility(!isInProgress));
                if (!isInProgress) {
                    lastCheckValue.setText(SecurityDashboardDateHelper.getLastCompromisedCheckDateText(getContext(), detectionDate));
                }
                checkNowButton.setVisibility(getVisibility(!isInProgress));
                progressSpinner.setVisibility(getVisibility(isInProgress));
            }
            dwmLayout.setVisibility(getVisibility(dwmVisible));
        }

        /**
         * Hidden in edit mode and for logins that are not shared. FULL shows how many users share
         * the login and opens the sharing screen on tap. Any other role shows the owner and, on
         * tap, a dialog listing the limits.
         */
        public void updateSharingInfo(final SharedWebItem sharedWebItem) {
            if (sharedWebItem == null || isEditMode()) {
                sharingLayout.setVisibility(View.GONE);
                return;
            }

            sharingLayout.setVisibility(View.VISIBLE);

            final SharedItemRole sharedItemRole = sharedWebItem.getRole();
            if (sharedItemRole == SharedItemRole.FULL) {
                sharingValue.setText(getString(R.string.sharing_login_shared_with_x_users, String.valueOf(sharedWebItem.getSharedItemUserSet().size())));
                sharingValue.setOnClickListener(view -> {
                    SharingNavigation sharingNavigation = SharingNavigation.findSharingNavigation(getActivity());
                    sharingNavigation.addSharedItemByItemFragment(sharedWebItem);
                });
                sharingDetailIcon.setVisibility(View.VISIBLE);
            } else {
                sharingValue.setText(getString(R.string.sharing_login_with_limited_rights_info, sharedWebItem.getSharedItemOwner()));
                sharingValue.setOnClickListener(view -> {
                    final SPDialog spDialog = new SPDialog(getActivity());
                    spDialog.setTitle("");
                    spDialog.setMessage(getString(R.string.sharing_limited_login_limitations));
                    spDialog.setNeutralButton(getString(R.string.ok), null);
                    spDialog.show();
                });
                sharingDetailIcon.setVisibility(View.GONE);
            }

            sharingValue.setEditable(false);
        }

        public AccountLogin getAccountLogin() {
            return accountLogin;
        }

        /**
         * These read the live field text, which may differ from the bound login until
         * syncLoginsFromViews runs.
         */
        public String getLogin() {
            return loginEdit.getText().toString();
        }

        public String getPassword() {
            return passwordEdit.getText().toString();
        }

        public final String getDescription() {
            return descriptionEdit.getText().toString();
        }

        @Nullable
        public final SecurityDashboardItem getSecurityDashboardItem() {
            Login login = securityDashboardManager.getLoginByCredentialAndAccountLogin(credential, accountLogin);
            if (login == null) return null;

            return new SecurityDashboardItem(
                    getSPItem(), accountLogin, login, credential, isExpired, isIgnored);
        }

        /**
         * Acts only in view mode, inside MyDataActivity, and when a dashboard entry exists for
         * this login.
         */
        public final void showSecurityInfo() {
            if (isEditMode() || !(getActivity() instanceof MyDataActivity)) return;

            final SecurityDashboardItem sdItem = getSecurityDashboardItem();
            if (sdItem == null) {
                return;
            }

            securityDashboardManager.showSecurityInfo(sdItem, (MyDataActivity)getActivity(), false);
        }

        public final int getVisibility(boolean isVisible) {
            return isVisible ? View.VISIBLE : View.GONE;
        }
    }
}
