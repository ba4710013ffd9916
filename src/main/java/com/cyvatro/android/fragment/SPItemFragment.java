/*
 * Base screen for showing and editing one stored item, such as an account, bookmark, identity or
 * memo. It wraps the subclass's inner view in a toolbar layout and keeps the current item and an
 * edit-mode flag, and onResume binds the item to the views. Leaving edit mode or saving goes
 * through checkUnsavedChangesAndThen, then saveSPItem(Runnable). That method runs the subclass's
 * saveSPItem() in a background task and, on success, swaps in the saved item, rebinds the views,
 * runs the callback and starts a sync. The toolbar title, navigation icon and menu are rebuilt
 * from the edit mode and item type on each updateToolbar call.
 */
package com.cyvatro.android.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.cyvatro.android.R;
import com.cyvatro.android.accounts.SaveAccountException;
import com.cyvatro.android.activity.autofill.AutofillEnableWorkflow;
import com.cyvatro.android.activity.mydata.HasBack;
import com.cyvatro.android.activity.mydata.MenuIconsHelper;
import com.cyvatro.android.activity.mydata.MyDataActivity;
import com.cyvatro.android.apps.AndroidAppLauncher;
import com.cyvatro.android.autofill.ContactlessAutofillManager;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.async.AsyncTaskWithDialog;
import com.cyvatro.android.core.data.SpItemManager;
import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.BackNavigation;
import com.cyvatro.android.misc.KeyboardHandler;
import com.cyvatro.android.misc.ScreenItemOwnerFragment;
import com.cyvatro.android.misc.SpDialogs;
import com.cyvatro.android.misc.ToolbarUtils;
import com.cyvatro.android.misc.drawables.SPItemsDrawables;
import com.cyvatro.android.model.SPItem;
import com.cyvatro.android.model.SpItemScreenItem;
import com.cyvatro.android.model.acc.AccountApp;
import com.cyvatro.android.model.acc.AccountBase;
import com.cyvatro.android.model.acc.AccountWeb;
import com.cyvatro.android.model.bm.Bookmark;
import com.cyvatro.android.model.id.Identity;
import com.cyvatro.android.model.memo.Memo;
import com.cyvatro.android.spsl.SharedItemManager;
import com.cyvatro.android.sync.SyncManager;

import javax.inject.Inject;

/**
 * T is the concrete item type that the subclass binds and saves.
 */
public abstract class SPItemFragment<T extends SPItem> extends Fragment implements ScreenItemOwnerFragment<SpItemScreenItem<T>>, HasBack {

    /**
     * Must be set through setScreenItem before onCreate, which reads the initial edit mode from
     * it.
     */
    public SpItemScreenItem<T> screenItem;
    public boolean editMode = false;
    /**
     * Becomes true after the first bind. From then on, resumes during editing skip rebinding, so
     * text typed into the fields is not overwritten.
     */
    public boolean initialDataBound = false;

    /**
     * Stored as SPItem and cast to T by getSPItem. It is replaced by setSPItem, checkResume and a
     * successful save.
     */
    public SPItem item;
    @Inject public SpItemManager spItemManager;
    @Inject protected SpAppManager spAppManager;
    @Inject protected SPItemsDrawables spitemDrawables;
    @Inject AutofillEnableWorkflow autofillEnableWorkflow;
    @Inject AndroidAppLauncher androidAppLauncher;
    @Inject SharedItemManager sharedItemManager;
    @Inject ContactlessAutofillManager contactlessAutofillManager;
    @Inject ConfirmDeleteDialogHelper confirmDeleteDialogHelper;
    @Inject SyncManager syncManager;
    @Inject SettingsPref settingsPref;
    @Inject MenuIconsHelper menuIconsHelper;

    public Toolbar toolbar;

    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        // The instance survives configuration changes, so item, editMode and any views a subclass
        // caches are kept.
        setRetainInstance( true );
        editMode = screenItem.getEditMode();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        // Shared outer layout. Subclasses supply only the inner view, which goes into
        // innerContainer.
        View v = inflater.inflate(R.layout.fragment_spitem_toolbar_and_container, container, false);
        toolbar = v.findViewById(R.id.toolbar);
        ViewGroup innerContainer = v.findViewById(R.id.innerContainer);
        View inner = onCreateInnerView(inflater, innerContainer, savedInstanceState);
        // A subclass may return a view it kept from an earlier call that is still attached to the
        // old container. addView throws IllegalStateException for a view that already has a
        // parent, so it is detached first.
        if (inner.getParent() != null && inner.getParent() instanceof ViewGroup) {
            ((ViewGroup) inner.getParent()).removeView(inner);
        }
        innerContainer.addView(inner);
        return v;
    }

    public abstract View onCreateInnerView( LayoutInflater inflater, ViewGroup container,
                            Bundle savedInstanceState );

    @Override
    public void onResume()
    {
        super.onResume();
        updateToolbar();

        // In view mode every resume rebinds. In edit mode only the first resume does, so returning
        // from another app keeps the unsaved edits.
        if (!initialDataBound || !isEditMode()) {
            updateWithSPItem(getSPItem());
            initialDataBound = true;
        }
        updateViewEditable(isEditMode());
    }

    /**
     * Hook for subclasses to enable or disable inputs. The default does nothing.
     */
    public void updateViewEditable(boolean editable) {

    }

    /**
     * Pre-save hook. By default it proceeds to the save at once.
     */
    public void saveSPItemWithPreCheck(Runnable afterSave) {
        afterSave.run();
    }

    @Override
    public boolean onBack() {
        // While editing, Back ends edit mode after the unsaved-changes check and returns true to
        // consume the event. Otherwise it returns false so the caller handles it.
        if (isEditMode()) {
            KeyboardHandler.hideKeyboard(getActivity());

            checkUnsavedChangesAndThen(this::endEdit);
            return true;
        } else {
            return false;
        }
    }

    /**
     * SAVE runs afterChecks only if the save succeeds, DISCARD runs it immediately, and any other
     * result runs nothing, leaving the user in place.
     */
    public void checkUnsavedChangesAndThen(final Runnable afterChecks) {
        if (isUnsavedChangesExists()) {
            DiscardChangesDialog.discardChangesDialog(getActivity()).subscribe(result -> {
                switch (result) {
                    case SAVE:
                        saveSPItemWithPreCheck(() -> saveSPItem(afterChecks));
                        break;
                    case DISCARD:
                        afterChecks.run();
                        break;
                    default:
                        break;
                }
            });
        } else {
            afterChecks.run();
        }
    }

    public abstract void updateWithSPItem( T itemToLoad );

    public void saveSPItem( final Runnable afterSave )
    {
        // A stored item with no changes has nothing to write, so the callback runs at once on the
        // caller's thread. A new item always goes through the save so that validation errors are
        // shown.
        if ( !isUnsavedChangesExists() && !getSPItem().isNew() )
        {
            afterSave.run();
            return;
        }

        // doInBackground calls the subclass's saveSPItem(). The saved item or the caught
        // SaveSpItemException is kept in a field and handled in onPostExecute.
        new AsyncTaskWithDialog<Void>( getActivity() )
        {
            private SPItem savedItem;
            private SaveSpItemException exception;

            @Override
            public Void doInBackground( Object... params )
            {
                try
                {
                    savedItem = saveSPItem();
                }
                catch ( SaveSpItemException e )
                {
                    SpLog.logException( e );
                    exception = e;
                }

                return null;
            }

            @Override
            public void onPostExecute( Void aVoid )
            {
                super.onPostExecute( aVoid );

                // A failed save shows the error message, leaves savedItem null, and so skips the
                // callback and leaves edit mode unchanged.
                if ( exception != null )
                {
                    runOnUi(() -> SpDialogs.showSnackbar(
                            SPItemFragment.this.getActivity(),
                            exception.getErrorMsg().toString(),
                            false,
                            SpDialogs.ToastStyle.ERROR
                            ));
                }

                if ( savedItem != null )
                {
                    // The saved item replaces the current one. For a new item this is the instance
                    // that carries its storage id.
                    item = savedItem;

                    // The view may be gone if the user left during the save. The UI refresh is
                    // then skipped, but the callback and sync still run.
                    if ( getView() != null )
                    {
                        updateToolbar();
                        updateWithSPItem((T) item);
                        updateViewEditable(isEditMode());
                    }

                    afterSave.run();

                    FragmentActivity activity = SPItemFragment.this.getActivity();
                    if (activity != null) {
                        syncManager.syncOnItemModified(activity, savedItem);
                    }

                }
            }
        }.execute();
    }

    /**
     * Always throws, so code after a failed check in a subclass's saveSPItem runs only when the
     * check passed.
     */
    public static void throwValidationError( String message ) throws SimpleSaveAccountException
    {
        throw new SimpleSaveAccountException( message );
    }

    /**
     * Subclass contract: validate the edits, persist them, and return the saved item, or throw
     * with a user-facing message.
     */
    public abstract SPItem saveSPItem()
        throws SaveAccountException, AccountFragment.CouldNotCreateAccountException, SimpleSaveAccountException;

    public void startEdit()
    {
        editMode = true;
        updateToolbar();
        updateViewEditable(editMode);
    }

    public void endEdit()
    {
        editMode = false;
        // onCreate reads it back when the screen returns after another screen replaced it.
        screenItem.setEditMode(false);
        // An item that the manager no longer holds, or one that was never saved, has nothing to
        // show in view mode, so the screen is left via back navigation. Otherwise the views are
        // rebound from the current item, which drops unsaved edits.
        if ( spItemManager.contains( getSPItem() ) == false || getSPItem().isNew() )
        {
            final FragmentActivity activity = getActivity();
            if ( activity != null )
            {
                BackNavigation.dispatch(activity);
            }
        }
        else if ( getView() != null )
        {
            updateToolbar();

            updateWithSPItem(getSPItem());
            updateViewEditable(editMode);
        }

        // Runs on both paths, including after back navigation was dispatched.
        doAfterEndEdit();
    }

    public boolean isEditMode()
    {
        return editMode;
    }

    public abstract void doAfterEndEdit();

    public abstract boolean isUnsavedChangesExists();

    /**
     * Refreshes a stored item from the manager and returns false if the manager no longer has it.
     * New items are kept as they are and return true.
     */
    public boolean checkResume()
    {
        SPItem item = getSPItem();
        if ( item.isNew() == false )
        {
            item = spItemManager.get( item );
            if ( item == null )
            {
                return false;
            }
            else
            {
                setSPItem( (T) item );
            }
        }
        return true;
    }

    @Override
    public SpItemScreenItem<T> getScreenItem()
    {
        // The current item is written into the screen item before it is handed out, so a saved
        // item that replaced the original is what gets kept.
        screenItem.setSpItem(getSPItem());
        return screenItem;
    }

    public void setScreenItem( SpItemScreenItem<T> screenItem ) {
        this.screenItem = screenItem;
        // The fragment's item starts as the screen item's item.
        setSPItem((T) screenItem.getSpItem());
    }

    public void setSPItem(T item) {
        this.item = item;
    }

    public T getSPItem()
    {
        return (T) item;
    }

    public void updateToolbar() {
        FragmentActivity activity = getActivity();
        if (toolbar == null || activity == null)
            return;

        String title = getTitle();
        ToolbarUtils.setTitleWithFont(toolbar, title);

        // A back arrow is shown in edit mode, or in view mode when the data pager has more than
        // one page. For example, a single-page pager in view mode gets no navigation icon.
        if ((activity instanceof MyDataActivity && ((MyDataActivity)activity).getPagerAdapter().getCount() > 1) ||
                isEditMode() ) {
            ToolbarUtils.setBackNav(toolbar, activity);
        } else {
            toolbar.setNavigationIcon(null);
        }
        
        updateToolbarMenu();
    }


    /**
     * Autofill is shown only for accounts, and only when contactless autofill is enabled in
     * settings. Launch is shown for accounts and bookmarks.
     */
    public final void handleToolbarMenuItems(Menu menu) {
        if (menu == null)
            return;
        MenuItem menuAutofill = menu.findItem(R.id.menu_contactless_autofill);
        if (menuAutofill != null) {
            menuAutofill.setVisible(item instanceof AccountBase && settingsPref.isEnabledContactlessAutofill());
        }
        MenuItem menuLaunch = menu.findItem(R.id.menu_launch);
        if (menuLaunch != null) {
            menuLaunch.setVisible(item instanceof AccountBase || item instanceof Bookmark);
        }

    }

    private void updateToolbarMenu() {
        final FragmentActivity activity = getActivity();
        if (toolbar == null || activity == null)
            return;
        // The menu is cleared before inflating one of the two menus, so toggling edit mode never
        // stacks up items.
        toolbar.getMenu().clear();
        if (isEditMode())
            toolbar.inflateMenu(R.menu.activity_account_edit);
        else
            toolbar.inflateMenu(R.menu.activity_account);
        handleToolbarMenuItems(toolbar.getMenu());
        menuIconsHelper.handleMenuIcons(toolbar.getMenu(), activity);
        toolbar.setOnMenuItemClickListener((menuItem)-> {
            // R ids are not constants in this build, so the ids are compared in an if-chain.
            int itemId = menuItem.getItemId();
            // The print entry calls MemoFragment.createWebPrintJob, which does nothing unless
            // printSupported holds.
            if (itemId == R.id.menu_print) {
                ((MemoFragment) this).createWebPrintJob();
            } else if (itemId == R.id.menu_edit) {
                startEdit();
            } else if (itemId == R.id.menu_save) {
                // After a successful save, edit mode ends. After a failed save the user stays in
                // edit mode.
                saveSPItemWithPreCheck(() -> saveSPItem(this::endEdit));
            } else if (itemId == R.id.menu_contactless_autofill) {
                contactlessAutofillManager.scanQRCode(item);
            } else if (itemId == R.id.menu_launch) {
                if (item instanceof AccountWeb) {
                    autofillEnableWorkflow.openBrowserChooser(activity, (AccountWeb) item, false);
                } else if (item instanceof AccountApp) {
                    autofillEnableWorkflow.openAppWithAutofillSuggestion(activity, (AccountApp) item);
                } else if (item instanceof Bookmark) {
                    autofillEnableWorkflow.openBrowserChooser(activity, (Bookmark) item, false);
                }
            }
            return false;
        });
        // Captured so that the posted runnable and the long-press listener work on this toolbar
        // instance.
        final Toolbar toolbarFinal = toolbar;
        // The menu item view only exists once the toolbar has been laid out
        toolbar.post(()-> {
            if (toolbarFinal.getMenu().findItem(R.id.menu_launch) != null) {
                final View menuLaunchView = toolbarFinal.findViewById(R.id.menu_launch);
                if (menuLaunchView != null)
                    menuLaunchView.setOnLongClickListener((view)-> {
                        // Checked again at press time, because the menu may have been rebuilt
                        // without the launch item since the listener was attached.
                        if (toolbarFinal.getMenu().findItem(R.id.menu_launch) != null) {
                            if (item instanceof AccountWeb) {
                                // A long press opens the same browser chooser as a tap but passes
                                // true instead of false. App accounts have no long-press action.
                                autofillEnableWorkflow.openBrowserChooser(activity, (AccountWeb) item, true);
                            } else if (item instanceof Bookmark) {
                                autofillEnableWorkflow.openBrowserChooser(activity, (Bookmark) item, true);
                            }
                        }
                        return true;
                    });
            }
        });
    }

    public String getTitle() {
        SPItem item = getSPItem();
        // In view mode the title is empty. In edit mode a stored item gets the edit string, a new
        // bookmark gets add_new_bookmark, and a new item of any other unlisted type falls through
        // to its name, or "" if the name is null.
        if ( isEditMode() )
        {
            String name = item.getName() != null ? item.getName() : "";

            if ( item.isNew() )
            {
                if ( item instanceof AccountWeb || item instanceof AccountApp )
                {
                    return getResources().getString(R.string.add_new_account_short );
                }
                else if ( item instanceof Bookmark )
                {
                    return getResources().getString( R.string.add_new_bookmark );
                }
                else if ( item instanceof Identity )
                {
                    return getResources().getString( R.string.add_new_identity );
                }
                else if ( item instanceof Memo )
                {
                    return getResources().getString( R.string.add_new_memo_short );
                }
            }
            else
            {
                return getResources().getString(R.string.edit);
            }

            return name;
        }
        else
        {
            return "";
        }
    }

    public void startDeleteActualItemDialog()
    {
        final Activity activity = getActivity();
        if ( activity == null )
            return;

        final SPItem item = getSPItem();

        // Deletion happens only in the confirm callback. endEdit runs only after deleteItem
        // returns without throwing, and the finally block starts a sync whether or not the delete
        // succeeded.
        confirmDeleteDialogHelper.showConfirmDeleteDialog(activity, item, view -> {
            try {
                spAppManager.getSpdbManager().deleteItem(item, spItemManager);
                endEdit();
            } catch (Exception e) {
                SpLog.logException(e);
                SpDialogs.showToast(activity, getResources().getString( R.string.could_not_delete_record), false, SpDialogs.ToastStyle.ERROR);
            } finally {
                syncManager.syncOnItemModified(activity, item);
            }
        });
    }

    /**
     * Save error that carries a plain message, wrapped as a SpannableString for getErrorMsg. The
     * one-argument form has no cause.
     */
    public static class SimpleSaveAccountException extends SaveSpItemException
    {
        public final SpannableString spannableString;

        public SimpleSaveAccountException( String message )
        {
            spannableString = new SpannableString( message );
        }

        public SimpleSaveAccountException( String message, Throwable cause )
        {
            super( cause );
            spannableString = new SpannableString( message );
        }

        @Override
        public SpannableString getErrorMsg()
        {
            return spannableString;
        }
    }

    /**
     * Base of every error the background save catches. Subclasses supply the message shown in the
     * snackbar.
     */
    public abstract static class SaveSpItemException extends Exception
    {
        public SaveSpItemException()
        {
        }

        public SaveSpItemException( Throwable cause ) {
            super(cause);
        }

        public abstract SpannableString getErrorMsg();
    }

    public void runOnUi(Runnable runnable)
    {
        // Does nothing when the fragment is detached, so late callbacks after the user has left
        // are dropped.
        Activity activity = getActivity();
        if ( activity != null )
            activity.runOnUiThread( runnable );
    }
}
