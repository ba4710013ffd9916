/*
 * Binds one AccountLogin to a detail card and keeps its many child views in step with four states:
 * view or edit mode, selection mode, compact or full layout, and the vault lock. Password security
 * results (leaked, weak, reused, critical, dark-web check date) are kept in boolean fields and
 * turned into chip and block visibility by updateSecurityStatus. Work on other threads (password
 * checks, shared users, history, passkeys) captures requestToken, the bound item and, where used,
 * a generation counter or a weak reference to this view. release() bumps the token and marks the
 * view released, so isCurrentRequest rejects later results. Most methods dereference loginItem and
 * the view fields, so both must be set before setEditMode, bindSharing or updateSecurityStatus
 * run.
 */
package unnamed;

import com.cyvatro.android.formats.Formats;
import com.cyvatro.android.securitydashboard.SecurityDashboardManager;
import com.cyvatro.android.model.SPItem;
import com.cyvatro.android.model.acc.AccountLogin;
import com.cyvatro.android.securitydashboard.model.SecurityDashboardItem;
import com.cyvatro.android.fontviews.TypefaceCache;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.textfield.TextInputLayout;
import com.cyvatro.android.activity.mydata.MyDataActivity;
import com.cyvatro.android.fragment.sharing.SharingNavigation;
import com.cyvatro.android.core.async.VaultOperationWithWaitScreen;
import com.cyvatro.android.core.data.SpItemManager;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.spph.api.ifc.Credential;
import com.cyvatro.android.spph.api.ifc.Login;
import com.cyvatro.android.spph.api.ifc.SpphException;
import com.cyvatro.android.spsl.model.SharedItemRole;
import com.cyvatro.android.spsl.model.SharedWebItem;
import com.cyvatro.android.widget.CopyIconButton;
import com.cyvatro.android.widget.MoreOptionsLayout;
import com.cyvatro.android.widget.PasswordSecurityStatusChip;
import com.cyvatro.android.widget.SpTextInputEditText;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

public final class LoginDetailsView {
    /**
     * Set by bindLogin and onPasswordChanged; when true, updateSecurityStatus hides every chip and
     * the dark-web block.
     */
    public boolean passwordEmpty;

    /**
     * Fragment that supplies every service this view uses: security dashboard, vault lock, shared
     * item manager, passkey service, item manager and selection state.
     */
    public final AccountFragment host;
    /**
     * Random per view instance; bindLogin passes it to securityDashboard.checkPassword together
     * with the password.
     */
    public final UUID instanceId;
    /**
     * Volatile so a write on the UI thread is seen by other threads; once true, onPasswordChanged,
     * startSecurityCheck, loadPasskeyInfo and refreshCredentialStatus return early and
     * isCurrentRequest returns false.
     */
    public volatile boolean released;
    public boolean darkWebCheckRunning;
    /**
     * The four password flags feed updateSecurityStatus, where critical outranks leaked and leaked
     * outranks weak and reused.
     */
    public boolean passwordLeaked;
    public boolean passwordReused;
    public boolean passwordWeak;
    public boolean passwordCritical;
    /**
     * Set by setExpiration when the expiration date lies before today, and passed into the record
     * built by createLoginRecord.
     */
    public boolean expired;
    /**
     * Read only by updateCheckIcon: active tints the icon blue, shown alone tints it gray, neither
     * hides it.
     */
    public boolean checkIconActive;
    public boolean checkIconShown;
    /**
     * Epoch zero means no check has happened yet; updateSecurityStatus then shows the
     * never-checked text instead of a day count.
     */
    public Date lastDarkWebCheck;
    public String lastCheckedPassword;
    public String plainPassword;
    /**
     * Raised only while bindTexts writes the text fields, and lowered in a finally block so an
     * exception cannot leave it raised.
     */
    public boolean bindingTexts;
    /**
     * Bumped by release(); async starters capture its value and isCurrentRequest compares against
     * it, so any capture made before release is stale.
     */
    public final AtomicInteger requestToken;
    /**
     * Both operation states are replaced with fresh objects on cancel, so a later isRunning()
     * check reads the new object, not the abandoned one.
     */
    public VaultOperationWithWaitScreen.State historyState;
    public VaultOperationWithWaitScreen.State checkState;
    /**
     * Incremented by cancelCheck and captured by startSecurityCheck, letting a check started
     * before the cancel be told apart.
     */
    public int checkGeneration;
    /**
     * Null until history is loaded and again after cancelHistoryLoad; showHistoryCount reads its
     * size and must only run when it is non-null.
     */
    public List passwordHistory;
    /**
     * Vault lock generation the cached history belongs to; -1 means none, and updateHistoryButton
     * reuses the list only while vaultLock.isCurrentUnlock accepts this value.
     */
    public long historyLockGeneration;
    public int historyGeneration;
    /**
     * Debounced runnable queued by onPasswordChanged; kept so a newer keystroke can remove it from
     * the handler before it runs.
     */
    public ListSizeUpdater pendingCheck;
    /**
     * Cleared on an empty password and on release; the dark-web block and createLoginRecord both
     * need it to be non-null.
     */
    public Credential credential;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that built
     * this view.
     */
    public final Handler handler;
    public LinearLayout itemContainer;

    public View cardView;

    public View fullLayout;

    public View compactLayout;

    public TextView compactTitleText;

    public TextView compactUsernameText;

    public ImageButton compactPrimaryButton;

    public ImageButton compactSecondaryButton;

    public LinearLayout descriptionRow;

    public TextView descriptionText;
    public ImageButton primaryActionButton;

    public ImageButton secondaryActionButton;

    public ImageView checkboxView;

    public LinearLayout usernameRow;
    public SpTextInputEditText usernameEdit;

    public LinearLayout passwordRow;
    public TextInputLayout passwordLayout;

    public SpTextInputEditText passwordEdit;
    public LinearLayout expirationEditRow;

    public SpTextInputEditText expirationEdit;

    public ImageView expirationActionIcon;
    public LinearLayout expirationViewRow;
    public SpTextInputEditText expirationViewText;
    public MoreOptionsLayout moreOptionsLayout;

    public LinearLayout editOnlyLayout;
    public SpTextInputEditText descriptionEdit;

    public View sharingRow;

    public SpTextInputEditText sharingText;
    public View sharingArrow;

    public ImageButton checkStatusButton;

    public CopyIconButton usernameCopyButton;

    public CopyIconButton passwordCopyButton;
    public View editActionsView;

    public View historyButton;

    public TextView historyCountText;

    public View securityStatusLayout;

    public View darkWebLayout;

    public PasswordSecurityStatusChip leakedChip;

    public PasswordSecurityStatusChip weakChip;

    public PasswordSecurityStatusChip reusedChip;

    public PasswordSecurityStatusChip criticalChip;
    public TextView darkWebTitleText;

    public TextView darkWebDateText;

    public ImageButton darkWebCheckButton;

    public ProgressBar darkWebProgress;
    public LinearLayout sharedUsersLayout;

    public TextView sharedUsersLabel;

    public TextView sharedUsersValue;

    public LinearLayout passkeyRow;
    public SpTextInputEditText passkeyText;

    public ImageView editModeIcon;
    public AccountLogin loginItem;

    /**
     * GONE rather than INVISIBLE, so hidden rows and chips take no layout space.
     */
    public static int toVisibility(boolean show) {
        return show ? View.VISIBLE : View.GONE;
    }

    /**
     * All three must hold: not released, token unchanged, and the very same item instance
     * (reference comparison). For example, a task that captured token 3 fails once release() has
     * raised the counter to 4.
     */
    public final boolean isCurrentRequest(AccountLogin data, int token) {
        return !released && requestToken.get() == token && loginItem == data;
    }

    /**
     * The runnable holds this view only through a weak reference, so a queued task does not keep
     * it reachable; if the host has no activity the task is dropped and never runs.
     */
    public final void postToUiThread(AccountLogin expectedItem, int expectedToken, Consumer task) {
        WeakReference ref = new WeakReference(this);
        ListSizeUpdater runnable = new ListSizeUpdater(ref, expectedItem, expectedToken, task, 1);
        Activity activity = host.getHostActivity();
        if (activity != null) {
            activity.runOnUiThread(runnable);
        }
    }

    public LoginDetailsView(AccountFragment fragment) {
        host = fragment;
        instanceId = UUID.randomUUID();
        passwordEmpty = false;
        darkWebCheckRunning = false;
        passwordLeaked = false;
        passwordReused = false;
        passwordWeak = false;
        passwordCritical = false;
        expired = false;
        checkIconActive = false;
        checkIconShown = false;
        // Date(0) is the never-checked value tested in updateSecurityStatus.
        lastDarkWebCheck = new Date(0);
        bindingTexts = false;
        requestToken = new AtomicInteger();
        historyState = new VaultOperationWithWaitScreen.State();
        checkState = new VaultOperationWithWaitScreen.State();
        // -1 marks that no history has been loaded for any unlock.
        historyLockGeneration = -1L;
        this.handler = new Handler();
    }

    /**
     * Hides the sharing row when the item is not shared or the vault is locked. A FULL role shows
     * the user count (a set of 3 users formats "3") and opens sharing navigation on tap; any other
     * role shows the owner and uses a RowClickListener instead. In selection mode no listener is
     * set and the row is not clickable.
     */
    public final void bindSharing(SharedWebItem shared) {
        if (shared != null && !isLocked()) {

            sharingRow.setVisibility(View.VISIBLE);
            AccountFragment f = host;

            boolean selectionMode = f.isSelectionSupported() && f.isSelectionActive();

            SharedItemRole role = shared.getRole();
            boolean isFull = SharedItemRole.FULL == role;

            View.OnClickListener clickListener;
            if (isFull) {
                sharingText.setText(f.formatStringRes(StringResourceIds.sharing_login_shared_with_x_users, String.valueOf(shared.getSharedItemUserSet().size())));
                clickListener = selectionMode ? null : view -> SharingNavigation.findSharingNavigation(f.getActivity()).addSharedItemByItemFragment(shared);
                sharingArrow.setVisibility(selectionMode ? View.GONE : View.VISIBLE);
            } else {
                sharingText.setText(f.formatStringRes(StringResourceIds.sharing_login_with_limited_rights_info, shared.getSharedItemOwner()));
                clickListener = selectionMode ? null : new RowClickListener(this, 0);
                sharingArrow.setVisibility(View.GONE);
            }
            sharingRow.setOnClickListener(clickListener);
            sharingRow.setClickable(clickListener != null);
            // The text field gets its own listener only when the row has one, so tapping the text
            // reacts the same way as tapping the row.
            sharingText.setOnClickListener(clickListener != null ? new RowClickListener(this, 1) : null);
            sharingText.setClickable(clickListener != null);
            // The arrow neither takes clicks nor focus, so a touch on it is left to the row.
            sharingArrow.setClickable(false);
            sharingArrow.setFocusable(false);
            sharingText.setEditable(false);
        } else {
            sharingRow.setVisibility(View.GONE);

        }
    }

    /**
     * Starts the check only when a credential is given, the password is non-empty and the request
     * is still current; the work runs on a new thread and reaches this view only through a weak
     * reference.
     */
    public final void startPasswordCheck(AccountLogin data, int token, String plainPassword, Credential cachedCredential) {
        if (cachedCredential != null) {
            if (plainPassword != null) {
                if (!plainPassword.isEmpty()) {
                    if (isCurrentRequest(data, token)) {
                        SecurityDashboardManager runnable = host.securityDashboard;
                        WeakReference ref = new WeakReference(this);
                        new Thread(new CredentialCheckTask(cachedCredential, runnable, data, host, ref, token, plainPassword)).start();
                    }

                }
            }
        }
    }

    /**
     * When entering edit mode, the last checked password and its leaked flag are first handed back
     * to the host. loginItem must be non-null here because its id is read unconditionally.
     */
    public final void setEditMode(boolean edit) {
        if (edit) {

            String pending = lastCheckedPassword;
            if (pending != null) {
                host.setEditedField(loginItem, pending, passwordLeaked);
            }
        }
        AccountFragment f = host;
        AccountLogin item = loginItem;

        SharedWebItem shared = f.sharedItemManager.getSharedWebItemByLoginId(item.id);

        // LIMITED sharing makes username and password read-only in edit mode and disables password
        // copy in view mode.
        boolean isReadOnly = shared != null && shared.getRole() == SharedItemRole.LIMITED;
        // Password marker for which reveal and copy are disabled.
        boolean passwordMasked = "{D9A79057-9254-4FB3-9F8F-F3F9356CCD07}".equals(loginItem.getPassword());

        // End icon mode 1 is the Material password-toggle and 0 is none, so reveal is offered only
        // when the item is neither LIMITED nor carrying the marker password.
        boolean isNoKeyEntrySensor = (isReadOnly || passwordMasked) ? false : true;
        passwordLayout.setEndIconMode(isNoKeyEntrySensor ? 1 : 0);
        View view = cardView;
        BaseFragment fragmentParent = host;

        if (edit) {


            view.setBackground(fragmentParent.getHostContext().getDrawable(DrawableResources.content_white_background));

            descriptionRow.setVisibility(View.GONE);
            descriptionText.setOnClickListener(null);
            descriptionText.setOnLongClickListener(null);

            // Edit mode removes the click and long-click listeners that attachCopyListeners adds
            // in view mode, so taps on these fields edit rather than copy.
            usernameRow.setVisibility(View.VISIBLE);
            SpTextInputEditText spTextInputEditText = usernameEdit;


            spTextInputEditText.setOnLongClickListener(null);

            SpTextInputEditText spTextInputEditText2 = descriptionEdit;

            spTextInputEditText2.setOnLongClickListener(null);

            SpTextInputEditText spTextInputEditText3 = passwordEdit;

            spTextInputEditText3.setOnLongClickListener(null);

            SpTextInputEditText spTextInputEditText4 = usernameEdit;

            spTextInputEditText4.setOnClickListener(null);

            SpTextInputEditText spTextInputEditText5 = descriptionEdit;

            spTextInputEditText5.setOnClickListener(null);

            SpTextInputEditText spTextInputEditText6 = passwordEdit;


            spTextInputEditText6.setOnClickListener(null);
            passwordRow.setVisibility(View.VISIBLE);
            editActionsView.setVisibility(View.VISIBLE);

            SpTextInputEditText spTextInputEditText7 = usernameEdit;

            // May start an asynchronous history load; see updateHistoryButton.
            updateHistoryButton(true);
            // Username stays editable unless the share is LIMITED, while the password additionally
            // needs the marker check to pass.
            spTextInputEditText7.setEditable(!isReadOnly);

            SpTextInputEditText spTextInputEditText8 = passwordEdit;


            spTextInputEditText8.setEditable(isNoKeyEntrySensor);

            SpTextInputEditText spTextInputEditText9 = expirationEdit;


            spTextInputEditText9.setClickable(true);

            SpTextInputEditText spTextInputEditText10 = expirationEdit;

            spTextInputEditText10.setEnabled(true);

            expirationActionIcon.setVisibility(View.VISIBLE);
            editModeIcon.setVisibility(View.VISIBLE);

            SpTextInputEditText spTextInputEditText11 = descriptionEdit;


            spTextInputEditText11.setEditable(true);
            SpTextInputEditText spTextInputEditText12 = descriptionEdit;

            spTextInputEditText12.setOnClickListener(null);

        } else {

            view.setBackground(fragmentParent.getHostContext().getDrawable(DrawableResources.content_white_background));

            // View mode refreshes the description label first, then hides the username and
            // password rows when their content is empty.
            updateDescription();
            boolean isEmpty = TextUtils.isEmpty(usernameEdit.getText());

            LinearLayout linearLayout = usernameRow;
            int visibility = isEmpty ? View.GONE : View.VISIBLE;

            linearLayout.setVisibility(visibility);
            AccountLogin current = loginItem;
            // A null or empty password hides the whole password row.
            boolean isEmpty2 = current.getPassword() == null || loginItem.getPassword().isEmpty();

            LinearLayout linearLayout2 = passwordRow;
            int visibility2 = isEmpty2 ? View.GONE : View.VISIBLE;

            linearLayout2.setVisibility(visibility2);

            SpTextInputEditText spTextInputEditText13 = usernameEdit;

            spTextInputEditText13.setEditable(false);
            SpTextInputEditText spTextInputEditText14 = usernameEdit;

            attachCopyListeners(spTextInputEditText14, StringResourceIds.login);

            SpTextInputEditText spTextInputEditText15 = descriptionEdit;
            spTextInputEditText15.setEditable(false);
            SpTextInputEditText spTextInputEditText16 = descriptionEdit;

            attachCopyListeners(spTextInputEditText16, StringResourceIds.description);

            SpTextInputEditText spTextInputEditText17 = passwordEdit;

            spTextInputEditText17.setEditable(false);
            // Copy, the copy button and the monospace font are given to the password only when
            // reveal is allowed; otherwise its listeners are removed and the copy button hidden.
            if (isNoKeyEntrySensor) {
                SpTextInputEditText spTextInputEditText18 = passwordEdit;
                attachCopyListeners(spTextInputEditText18, StringResourceIds.password);

                passwordCopyButton.setVisibility(View.VISIBLE);
                Typeface typefaceLoadFile = TypefaceCache.getTypeface("fonts/RobotoMono-Regular.ttf", host.getHostContext());


                SpTextInputEditText spTextInputEditText19 = passwordEdit;
                spTextInputEditText19.setTypeface(typefaceLoadFile);
            } else {
                SpTextInputEditText spTextInputEditText20 = passwordEdit;


                spTextInputEditText20.setOnLongClickListener(null);
                SpTextInputEditText spTextInputEditText21 = passwordEdit;

                spTextInputEditText21.setOnClickListener(null);

                passwordCopyButton.setVisibility(View.GONE);

            }
            editActionsView.setVisibility(View.GONE);

            updateHistoryButton(false);

            expirationEdit.setClickable(false);

            expirationEdit.setEnabled(false);

            expirationActionIcon.setVisibility(View.GONE);

            editModeIcon.setVisibility(View.GONE);

        }
        // Shared by both modes: the expiration view row shows only in view mode with an expiration
        // set, and the edit-only and expiration edit rows only in edit mode. MoreOptions is told
        // whether a description or an expiration exists.
        boolean descriptionEmpty = TextUtils.isEmpty(descriptionEdit.getText());
        boolean noExpiration = loginItem.expiration == null;

        boolean z5 = !edit;

        LinearLayout linearLayout3 = expirationViewRow;
        int visibility3 = z5 ? (!noExpiration ? View.VISIBLE : View.GONE) : View.GONE;

        linearLayout3.setVisibility(visibility3);
        LinearLayout linearLayout4 = editOnlyLayout;
        int visibility4 = z5 ? View.GONE : View.VISIBLE;

        linearLayout4.setVisibility(visibility4);
        LinearLayout linearLayout5 = expirationEditRow;


        linearLayout5.setVisibility(z5 ? View.GONE : View.VISIBLE);
        MoreOptionsLayout moreOptions = moreOptionsLayout;


        moreOptions.bind(edit, !(descriptionEmpty && noExpiration));
        // Shared users are loaded on a new thread only when unlocked, not released and the host
        // still has an activity; the callback gets the current token and a weak reference to
        // compare later.
        if (isLocked()) {

            sharedUsersLayout.setVisibility(View.GONE);
        } else if (!released && host.getHostActivity() != null) {

            SPItem account = loginItem;
            int token = requestToken.get();
            WeakReference ref = new WeakReference(this);

            SecurityDashboardManager manager = host.securityDashboard;
            long id = account.id;


            SharedUsersCallback callback = new SharedUsersCallback(token, ref, account);

            new Thread(new DeferredTaskUncalled(manager, id, callback, 4)).start();
        }
        // bindSharing must run before updateSelectionState, which turns the sharing row's
        // listeners off in selection mode and ends by calling updateLayoutMode.
        updateSecurityStatus();
        bindSharing(shared);
        updateCheckIcon();
        updateSelectionState();
    }

    /**
     * Does nothing for a null or empty password. Otherwise marks the check running, posts the UI
     * update, then queues a PendingUpdate and drains the queue.
     */
    public final void startDarkWebCheck() {
        if (loginItem.getPassword() != null) {
            if (!loginItem.getPassword().isEmpty()) {

                darkWebCheckRunning = true;

                postToUiThread(loginItem, requestToken.get(), new UiConsumer(1));
                VaultStatusSync sync = host.vaultStatusSync;
                AccountLogin item = loginItem;

                // The lock generation is read before taking sync.lock and checked again inside it;
                // if the runner is shut down or the vault was relocked in between, nothing is
                // queued.
                long seed = sync.vaultLock.getLockGeneration();

                synchronized (sync.lock) {

                    if (!sync.runner.isShutdown() && sync.vaultLock.isCurrentUnlock(seed)) {
                        sync.queue.add(new PendingUpdate(item, String.valueOf(item.getPassword()), seed));
                        sync.drain();
                    }
                }
            }
        }
    }

    /**
     * Compact layout is used only when layoutMode is 1, the fragment is not two-pane and the
     * display mode holder is set with mode 2; any other combination shows the full layout.
     */
    public final void updateLayoutMode() {
        if (fullLayout != null) {
            AccountFragment frag = host;
            DisplayModeHolder displayMode;
            boolean compactNeeded = frag.layoutMode == 1 && !frag.twoPane
                    && (displayMode = frag.displayMode) != null && ((DisplayMode) displayMode.value).mode == 2;

            ImageView imageView = checkboxView;
            if (imageView != null) {
                ImageView.ScaleType scale = compactNeeded ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.FIT_START;
                imageView.setScaleType(scale);
            }
            LinearLayout linearLayout = itemContainer;
            if (linearLayout != null) {
                ViewGroup.LayoutParams params = linearLayout.getLayoutParams();
                if (params instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) params;
                    int newMargin = compactNeeded ? itemContainer.getResources().getDimensionPixelSize(DimenIds.login_compact_item_spacing) : itemContainer.getResources().getDimensionPixelSize(DimenIds.login_full_item_spacing);
                    // The margin is written back only when it differs, because setLayoutParams
                    // requests a new layout pass.
                    if (marginParams.bottomMargin != newMargin) {
                        marginParams.bottomMargin = newMargin;
                        itemContainer.setLayoutParams(marginParams);
                    }
                }
            }
            boolean selectionMode = frag.isSelectionSupported() && frag.isSelectionActive();

            View full = fullLayout;

            int vis = compactNeeded ? View.GONE : View.VISIBLE;

            full.setVisibility(vis);
            View compact = compactLayout;
            if (compact != null) {

                int vis2 = compactNeeded ? View.VISIBLE : View.GONE;

                compact.setVisibility(vis2);
                // Compact action buttons are hidden during selection so a tap selects rather than
                // acts.
                compactPrimaryButton.setVisibility(selectionMode ? View.GONE : View.VISIBLE);

                compactSecondaryButton.setVisibility(selectionMode ? View.GONE : View.VISIBLE);
                AccountLogin info = loginItem;
                if (info != null) {
                    String desc = info.getDescription();
                    // The username line shows only when a description exists, and the copy label
                    // for the title follows the same test.
                    boolean showDesc = desc != null && !desc.isEmpty();

                    compactTitleText.setText(loginItem.getDisplayName());

                    compactUsernameText.setText(loginItem.getUsername());
                    TextView uname = compactUsernameText;

                    uname.setVisibility(showDesc ? View.VISIBLE : View.GONE);

                    int descResId = showDesc ? StringResourceIds.description : StringResourceIds.email_or_username;
                    attachCopyListeners(compactTitleText, descResId);
                    attachCopyListeners(compactUsernameText, StringResourceIds.email_or_username);
                }

            }
        }

    }

    /**
     * Returns early when the card or checkbox is not inflated. An item counts as selected only in
     * selection mode, when it is saved (not new) and its id is a key in the host's selectedLogins.
     */
    public final void updateSelectionState() {
        if (cardView == null || checkboxView == null) return;

        AccountFragment f = host;
        boolean selectionMode = f.isSelectionSupported() && f.isSelectionActive();

        boolean isSelected = selectionMode &&
                loginItem != null &&
                !loginItem.isNew() &&
                f.selectedLogins.containsKey(loginItem.id);

        if (selectionMode) {
            ((View) checkboxView.getParent()).setVisibility(View.VISIBLE);

            checkboxView.setVisibility(View.VISIBLE);
            int imageResource = isSelected ? DrawableResources.ic_checkbox_checked : DrawableResources.ic_checkbox_unchecked;
            checkboxView.setImageResource(imageResource);

            primaryActionButton.setVisibility(View.GONE);

            secondaryActionButton.setVisibility(View.GONE);
            usernameCopyButton.setVisibility(View.GONE);

            passwordCopyButton.setVisibility(View.GONE);
            checkStatusButton.setVisibility(View.GONE);
            darkWebLayout.setVisibility(View.GONE);

            securityStatusLayout.setVisibility(View.GONE);
            // Sharing listeners are removed only when the row is showing; leaving selection mode
            // restores them through bindSharing below.
            if (sharingRow.getVisibility() == View.VISIBLE) {
                sharingArrow.setVisibility(View.GONE);

                sharingRow.setOnClickListener(null);

                sharingRow.setClickable(false);
                sharingText.setOnClickListener(null);
                sharingText.setClickable(false);
            }

            boolean noNote = TextUtils.isEmpty(descriptionText.getText());
            LinearLayout linearLayout = descriptionRow;

            int vis = noNote ? View.GONE : View.VISIBLE;

            linearLayout.setVisibility(vis);
            Drawable selectedBg = null;
            if (isSelected) {
                // The selected tint is set as the card's foreground, drawn over the content, and
                // cleared again outside selection.
                selectedBg = new ColorDrawable(f.requireHostContext().getColor(ColorResources.list_item_selected_background));
            }
            cardView.setForeground(selectedBg);

        } else {
            ((View) checkboxView.getParent()).setVisibility(View.GONE);

            checkboxView.setVisibility(View.GONE);
            // While locked the action buttons keep their previous visibility, because only the
            // unlocked branch shows them.
            if (!f.isLocked(loginItem)) {
                updateDescription();

                primaryActionButton.setVisibility(View.VISIBLE);

                secondaryActionButton.setVisibility(View.VISIBLE);

            }

            cardView.setForeground(null);

            usernameCopyButton.setVisibility(View.VISIBLE);
            // Stays null when no item is bound, which makes bindSharing hide the row.
            SharedWebItem shared = null;

            if (loginItem != null) {

                shared = f.sharedItemManager.getSharedWebItemByLoginId(loginItem.id);
                boolean isReadOnly = shared != null && shared.getRole() == SharedItemRole.LIMITED;

                boolean isObsfucatedPassword = "{D9A79057-9254-4FB3-9F8F-F3F9356CCD07}".equals(loginItem.getPassword());

                boolean isNoKeyEntrySensor = (isReadOnly || isObsfucatedPassword) ? false : true;


                CopyIconButton copyButton = passwordCopyButton;


                copyButton.setVisibility(toVisibility(isNoKeyEntrySensor));

            }


            bindSharing(shared);
            updateCheckIcon();

            updateSecurityStatus();
        }


        // Runs in both branches so the compact buttons follow the new selection mode.
        updateLayoutMode();

    }

    /**
     * Long click and click go to separate listeners; the resource id given here is passed to the
     * click listener together with the text view.
     */
    public final void attachCopyListeners(TextView textView, int hintResId) {


        textView.setOnLongClickListener(new LongClickListener(this, 0));
        textView.setOnClickListener(new TextClickListener(this, textView, hintResId, 1));
    }

    /**
     * Requires passwordHistory to be non-null. A size of 0 clears the count and hides the button;
     * a size of 4 shows "4" with the button visible.
     */
    public final void showHistoryCount() {
        int size = passwordHistory.size();

        historyCountText.setText(size > 0 ? String.valueOf(size) : "");

        historyButton.setEnabled(true);

        historyButton.setVisibility(size > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Looks up the credential's login whose id matches the bound item and stops at the first
     * match. Returns null when there is no credential, no match, or getLogins throws; that
     * exception is only logged.
     */
    public final SecurityDashboardItem createLoginRecord() {

        AccountFragment host = this.host;
        SPItem account = loginItem;

        SecurityDashboardManager manager = host.securityDashboard;
        Credential cred = credential;
        Login foundLogin = null;

        if (cred != null) {
            try {
                List list = cred.getLogins(manager.getApiContext());


                for (Object obj : list) {


                    Login login = (Login) obj;
                    long loginId = login.getLoginId();

                    if (loginId == account.id) {




                        foundLogin = login;
                        break;
                    }
                }
            } catch (SpphException e) {
                SpLog.logException(e);
            }
        }
        if (foundLogin == null) {
            return null;
        }


        return new SecurityDashboardItem((ItemEntryOwner) host.requireHostActivity(), loginItem, foundLogin, credential, expired, passwordCritical, false);
    }

    /**
     * Returns true only when selection is active and a saved item was toggled, so callers can tell
     * whether the tap was handled.
     */
    public final boolean toggleSelection() {
        AccountFragment host = this.host;
        if (host.isSelectionActive()) {
            SPItem item = loginItem;
            if (item != null && !item.isNew()) {
                AccountFragment.toggleLoginSelection(host, loginItem);
                return true;
            }
        }
        return false;
    }

    /**
     * For a new item no check is started: a non-empty password is passed to onPasswordChanged only
     * when the item is locked. For a saved item the password is checked, then a security check
     * starts unless the dashboard has checks suspended, in which case any running check is
     * cancelled and the icon hidden.
     */
    public final void bindLogin(AccountLogin data) {
        String pendingValue = data.getPassword();
        passwordEmpty = pendingValue == null || pendingValue.isEmpty();
        if (data.isNew()) {
            if (!passwordEmpty && isLocked()) {
                onPasswordChanged(pendingValue);
            }
            updateCheckIcon();
            return;
        }

        AccountFragment f = host;

        if (!passwordEmpty) {
            WeakReference ref = new WeakReference(this);

            f.securityDashboard.checkPassword(instanceId, pendingValue, new PasswordVerifyTask(requestToken.get(), data, pendingValue, ref, true));
        }
        if (!f.securityDashboard.checksSuspended.get()) {


            startSecurityCheck(data);
        } else {
            cancelCheck();
            checkIconActive = false;
            checkIconShown = false;
            updateCheckIcon();
        }
    }

    /**
     * Bumping the generation marks any check already started as outdated, and the fresh state lets
     * the next startSecurityCheck run at once.
     */
    public final void cancelCheck() {
        checkGeneration++;
        this.checkState = new VaultOperationWithWaitScreen.State();
    }

    /**
     * Besides dropping the cached list, resets the lock generation to -1 so the next edit-mode
     * pass reloads, and disables the button if it is inflated.
     */
    public final void cancelHistoryLoad() {
        historyGeneration++;
        this.historyState = new VaultOperationWithWaitScreen.State();
        this.passwordHistory = null;
        this.historyLockGeneration = -1L;
        View view = historyButton;
        if (view != null) {
            view.setEnabled(false);
        }
    }

    public final boolean isLocked() {
        return host.isLocked(loginItem);
    }

    /**
     * Skipped once released or without a credential. A failed status refresh is only logged and
     * the password check still starts with the current values.
     */
    public final void refreshCredentialStatus() {
        Credential cachedCredential = credential;
        if (released || cachedCredential == null) return;
        SecurityDashboardManager dashboard = host.securityDashboard;

        try {
            cachedCredential.refreshStatus(dashboard.getApiContext());
        } catch (SpphException e) {
            SpLog.logException(e);
        }

        String password = plainPassword;
        AccountLogin item = loginItem;

        startPasswordCheck(item, requestToken.get(), password, credential);
    }

    /**
     * Cancels loads before marking released and bumping the token, so callbacks already running
     * see a mismatch. removeCallbacksAndMessages(null) drops every pending post on this handler,
     * including the debounced check; the cleared fields hold password data.
     */
    public final void release() {
        cancelHistoryLoad();
        cancelCheck();
        released = true;
        this.requestToken.incrementAndGet();
        this.handler.removeCallbacksAndMessages(null);
        pendingCheck = null;
        credential = null;
        lastCheckedPassword = null;
        plainPassword = null;
    }

    /**
     * Posting to the list view defers the refresh to its UI thread queue; nothing happens if the
     * list is not inflated.
     */
    public final void refreshList() {
        AccountFragment fragment = host;
        View listView = fragment.listView;
        if (listView == null) return;
        listView.post(new ActionRunnable2(1, fragment, listView));

    }

    /**
     * password must be non-null. Any pending debounced check is removed first. An empty value
     * clears the credential, every cached password and every status flag at once; a non-empty
     * value schedules a check 500 ms later, so typing "ab" then "abc" within that time leaves only
     * the "abc" check queued.
     */
    public final void onPasswordChanged(String password) {
        if (released) return;
        boolean empty = password.isEmpty();
        passwordEmpty = empty;
        ListSizeUpdater pendingRefreshRunnable = pendingCheck;
        if (pendingRefreshRunnable != null) {
            this.handler.removeCallbacks(pendingRefreshRunnable);
            pendingCheck = null;
        }
        if (empty) {

            credential = null;
            plainPassword = null;
            lastCheckedPassword = null;
            darkWebCheckRunning = false;
            passwordLeaked = false;
            passwordWeak = false;
            passwordReused = false;
            passwordCritical = false;
            updateSecurityStatus();
            refreshList();
        } else {

            // Debounce the check while the password is being typed.
            ListSizeUpdater delayedCheck = new ListSizeUpdater(this, loginItem, this.requestToken.get(), password, 0);
            pendingCheck = delayedCheck;
            this.handler.postDelayed(delayedCheck, 500L);
        }
    }

    /**
     * Opens the detail only when unlocked, hosted in MyDataActivity and a matching login record
     * exists; otherwise returns silently.
     */
    public final void openSecurityDetail() {
        if (isLocked() || !(host.getHostActivity() instanceof MyDataActivity)) return;
        SecurityDashboardItem record = createLoginRecord();
        if (record == null) return;
        SecurityDashboardManager.showLoginDetail(record, (MyDataActivity) host.getHostActivity(), false);
    }

    /**
     * A null config shows the never-expires text, clears the expired flag and offers "set
     * expiration" with a forward icon. A non-null config shows the formatted date, offers "clear"
     * and marks expired when compareDate against today is negative, which also turns both texts to
     * the critical color.
     */
    public final void setExpiration(Config config) {
        BaseFragment baseFragment = host;
        String text = config != null ? config.format(Formats.INSTANCE.getLocalDateFormatter()) : baseFragment.getStringRes(StringResourceIds.never_expires);

        expirationEdit.setText(text);
        expirationViewText.setText(text);

        expired = config != null && (config.compareDate(Config.today()) < 0);

        int color = baseFragment.getHostContext().getColor(expired ? ColorResources.security_dashboard_critical_severity_color : ColorResources.textColor);

        expirationEdit.setTextColor(color);

        expirationViewText.setTextColor(color);
        int icon = config != null ? DrawableResources.ic_clear : DrawableResources.ic_forward;
        int resId = config != null ? StringResourceIds.clear_expiration : StringResourceIds.set_expiration;


        expirationActionIcon.setContentDescription(baseFragment.getStringRes(resId));

        ImageView imView = expirationActionIcon;

        TooltipHelper.setTooltipText(imView, baseFragment.getStringRes(resId));

        expirationActionIcon.setImageDrawable(DrawableUtils.loadTintedDrawable(
                baseFragment.getHostActivity(), icon, ColorResources.icon_tint_secondary
        ));
    }

    /**
     * A released view does nothing; a null or new item cancels any check and hides the icon.
     * Otherwise a check starts only if none is running and the host has both an activity and a
     * root view, and it works on a clone of the login.
     */
    public final void startSecurityCheck(AccountLogin data) {
        if (released) return;
        if (data == null || data.isNew()) {
            cancelCheck();
            checkIconActive = false;
            checkIconShown = false;
            updateCheckIcon();
            return;
        }
        if (!checkState.isRunning()) {


            AccountFragment af = host;
            FragmentActivity activity = af.getHostActivity();
            View rootView = af.rootView;
            if (activity == null || rootView == null) return;
            int token = requestToken.get();
            int generation = checkGeneration;
            AccountLogin itemCopy = data.cloneLogin();

            SpItemManager itemManager = af.itemManager;

            // The same AtomicReference instance, starting at INITIAL, is given to both the task
            // and the completion runnable so they share one state value.
            AtomicReference reference = new AtomicReference(OperationState.INITIAL);

            VaultOperationWithWaitScreen.run(activity, af.vaultLock, checkState, new ViewStateCheck(this, data, token, generation, rootView, activity, 1), new OperationTask(reference, itemManager, itemCopy, 1), new ActionRunnable2(2, this, reference), new ReloadTask(this, 3));
        }
    }

    /**
     * Hidden in selection mode, while locked, and for a missing or new item; otherwise tinted blue
     * when active, gray when only shown, and hidden when neither flag is set.
     */
    public final void updateCheckIcon() {
        if (checkStatusButton == null) return;
        AccountFragment f = host;
        if (f.isSelectionSupported() && f.isSelectionActive()) {

            checkStatusButton.setVisibility(View.GONE);
            return;
        }

        if (isLocked()) {

            checkStatusButton.setVisibility(View.GONE);
            return;
        }

        SPItem item = loginItem;
        if (item == null || item.isNew()) {
            checkStatusButton.setVisibility(View.GONE);
            return;
        }

        boolean expanded = checkIconActive;
        boolean shown = checkIconShown;
        if (expanded || shown) {
            ImageButton icon = checkStatusButton;
            int color = expanded ? ColorResources.textColor_blue : ColorResources.textColor_gray;
            ColorStateList tint = ColorStateList.valueOf(f.requireHostContext().getColor(color));

            icon.setImageTintList(tint);
            checkStatusButton.setVisibility(View.VISIBLE);
        } else {
            ImageButton icon2 = checkStatusButton;

            icon2.setVisibility(View.GONE);
        }
    }

    /**
     * Null username, password or description is written as an empty string so no field keeps stale
     * text from a previous item.
     */
    public final void bindTexts() {
        bindingTexts = true;
        try {
            String username = loginItem.getUsername();
            if (username == null) {
                username = "";
            }
            usernameEdit.setText(username);

            String password = loginItem.getPassword();
            if (password == null) {
                password = "";
            }
            passwordEdit.setText(password);

            String desc = loginItem.getDescription();
            if (desc == null) {
                desc = "";
            }
            descriptionEdit.setText(desc);

        } finally {
            bindingTexts = false;
        }
    }

    /**
     * The description row is always made visible here. A non-empty description gets copy
     * listeners; an empty one gets row-action listeners instead.
     */
    public final void updateDescription() {
        CharSequence title = descriptionEdit.getText();


        boolean isTitleEmpty = TextUtils.isEmpty(title);

        descriptionText.setText(isTitleEmpty ? "" : title);
        descriptionRow.setVisibility(View.VISIBLE);

        TextView textView = descriptionText;
        if (!isTitleEmpty) {
            attachCopyListeners(textView, StringResourceIds.description);
        } else {
            textView.setOnClickListener(new RowClickListener(this, 21));

            descriptionText.setOnLongClickListener(new LongClickListener(this, 2));
        }

    }

    /**
     * New items and items flagged passkeyUnsupported hide the passkey row without a request.
     * Otherwise two PasskeyCallback instances sharing the same weak reference, item and token are
     * handed to the passkey service.
     */
    public final void loadPasskeyInfo() {
        if (released) {
            return;
        }
        if (!loginItem.isNew() && !loginItem.passkeyUnsupported) {
            AccountLogin item = loginItem;
            int token = requestToken.get();
            WeakReference ref = new WeakReference(this);

            AccountFragment host = this.host;

            host.passkeyService.getPasskeyInfo(item.id, Preconditions3.fromContext(host.requireHostContext()), new PasskeyCallback(ref, item, token, 0), new PasskeyCallback(ref, item, token, 2));
            return;
        }
        passkeyRow.setVisibility(View.GONE);
    }

    /**
     * Returns early when the views are not inflated. In edit mode with a saved item: history
     * cached for the current unlock is shown at once, a running load is left alone, and otherwise
     * the button is hidden and disabled while a new load starts with the current lock generation.
     * Every other case cancels the load and hides the button.
     */
    public final void updateHistoryButton(boolean editing) {
        View expandButton = historyButton;
        if (expandButton == null || historyCountText == null) return;

        if (editing) {
            SPItem item = loginItem;
            if (item != null && !item.isNew()) {
                List list = passwordHistory;
                AccountFragment host = this.host;
                if (list != null && host.vaultLock.isCurrentUnlock(historyLockGeneration)) {
                    showHistoryCount();
                    return;
                }
                if (historyState.isRunning()) {
                    return;
                }
                FragmentActivity activity = host.getHostActivity();
                View rootView = host.rootView;
                if (activity == null || rootView == null) return;

                historyButton.setVisibility(View.GONE);

                historyButton.setEnabled(false);
                AccountLogin item2 = loginItem;
                int token = requestToken.get();
                int generation = this.historyGeneration;
                long lockGeneration = host.vaultLock.getLockGeneration();

                PasswordHistoryMode.LOGIN.loadHistory(activity, host.vaultLock, historyState, new ViewStateCheck(this, item2, token, generation, rootView, activity, 0), item2.id, new LockListener(this, lockGeneration, 1));
                return;
            }
        }
        cancelHistoryLoad();

        historyButton.setVisibility(View.GONE);

        historyCountText.setText("");
    }

    /**
     * Chip priority: critical hides all others, and leaked hides weak and reused. For example,
     * leaked and weak both set with critical clear shows only the leaked chip, and the status
     * layout appears.
     */
    public final void updateSecurityStatus() {
        boolean enable = !isLocked();
        leakedChip.setDropdownVisible(enable);
        weakChip.setDropdownVisible(enable);
        reusedChip.setDropdownVisible(enable);
        criticalChip.setDropdownVisible(enable);

        AccountFragment fragmentF = host;
        boolean selectionMode = fragmentF.isSelectionSupported() && fragmentF.isSelectionActive();
        // notLoading holds when a password is present and isContextMenuOpen holds outside
        // selection mode; both gate every chip.
        boolean notLoading = !passwordEmpty;
        boolean isContextMenuOpen = !selectionMode;

        boolean statusVisible = notLoading && isContextMenuOpen;
        boolean showWarningStatuses = statusVisible && (passwordCritical || passwordLeaked || passwordWeak || passwordReused);

        PasswordSecurityStatusChip chip1 = leakedChip;

        int visibility1 = toVisibility(statusVisible && passwordLeaked && !passwordCritical);

        chip1.setVisibility(visibility1);

        PasswordSecurityStatusChip chip2 = weakChip;

        int visibility2 = toVisibility(statusVisible && passwordWeak && !passwordCritical && !passwordLeaked);

        chip2.setVisibility(visibility2);

        PasswordSecurityStatusChip chip3 = reusedChip;

        int visibility3 = toVisibility(statusVisible && passwordReused && !passwordCritical && !passwordLeaked);

        chip3.setVisibility(visibility3);

        PasswordSecurityStatusChip chip4 = criticalChip;

        int visibility4 = toVisibility(statusVisible && passwordCritical);

        chip4.setVisibility(visibility4);

        View statusLayout = securityStatusLayout;

        statusLayout.setVisibility(toVisibility(showWarningStatuses));

        boolean checkEnabled = host.securityDashboard.isDarkWebCheckEnabled();
        // The dark-web block needs a credential, the feature enabled, the item unlocked, a
        // non-empty and non-critical password, and not selection mode; a leaked password hides it
        // unless a check is running.
        boolean showDarkWebDashboard = credential != null && checkEnabled && !isLocked() && !passwordEmpty && !passwordCritical && (darkWebCheckRunning || !passwordLeaked) && isContextMenuOpen;

        if (showDarkWebDashboard) {
            TextView darkWebMsgView = darkWebTitleText;


            darkWebMsgView.setText(darkWebCheckRunning ? StringResourceIds.security_dashboard_last_dark_web_checking_your_data_now : StringResourceIds.security_dashboard_last_dark_web_check);

            int visibility5 = toVisibility(!darkWebCheckRunning);

            darkWebDateText.setVisibility(visibility5);
            if (!darkWebCheckRunning) {
                Context context = fragmentF.getHostContext();

                Date date = lastDarkWebCheck;

                String lastCheckText;
                // No context gives an empty text, epoch zero the never-checked text, 0 days
                // "today", 1 day "yesterday", and larger counts a plural string, so 5 days uses
                // the quantity form with 5.
                if (context == null) {
                    lastCheckText = "";
                } else if (date.getTime() == 0L) {
                    lastCheckText = context.getResources().getString(StringResourceIds.security_dashboard_last_dark_web_check_never_checked);
                } else {
                    int days = DayCounter.daysBetween(date, new Date());
                    if (days == 0) {
                        lastCheckText = context.getResources().getString(StringResourceIds.security_dashboard_last_dark_web_check_today);
                    } else if (days == 1) {
                        lastCheckText = context.getResources().getString(StringResourceIds.security_dashboard_last_dark_web_check_yesterday);
                    } else {
                        try {
                            lastCheckText = context.getResources().getQuantityString(PluralResources.day_ago_count_declined, days, Integer.valueOf(days));
                        } catch (Throwable e) {
                            // If the plural lookup throws, the bare day count is shown instead.
                            lastCheckText = String.valueOf(days);
                        }
                    }
                }

                darkWebDateText.setText(lastCheckText);
            }

            ImageButton imageButton = darkWebCheckButton;

            imageButton.setVisibility(toVisibility(!darkWebCheckRunning));

            ProgressBar progressBar = darkWebProgress;
            int visibility6 = toVisibility(darkWebCheckRunning);

            progressBar.setVisibility(visibility6);


        }


        View darkWeb = darkWebLayout;

        darkWeb.setVisibility(toVisibility(showDarkWebDashboard));
    }


}
