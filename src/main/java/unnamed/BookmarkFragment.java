/*
 * Shows and edits one bookmark item: createContentView inflates the layout, caches its views and
 * wires the copy, edit and options buttons. loadItem fills both the read-only labels and the edit
 * fields, and onEditModeChanged swaps the two headers. While editing, the bookmark field holds a
 * clone of the current item, and isLockRequired compares it with readBookmarkFromForm to detect
 * unsaved edits. createSaver builds the edited bookmark from the form, checks that name and URL
 * are not blank, and returns a MultiTask that writes through the SPDBManager. onAttach sets the
 * collaborators, including iconLoader, that the other methods use.
 */
package unnamed;

import com.cyvatro.android.SPDBManager;
import com.cyvatro.android.model.SPItem;
import com.cyvatro.android.model.bm.Bookmark;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cyvatro.android.core.enc.XHelper;
import com.cyvatro.android.widget.CopyIconButton;
import com.cyvatro.android.di.DaggerAppComponent.AppComponentImpl;

public class BookmarkFragment extends AbstractItemEditorFragment<Bookmark> {
    public LinearLayout headerViewLayout;
    public LinearLayout headerEditLayout;
    public ImageView imageView;
    public EditText nameEditText;
    public TextView nameView;
    public EditText urlEditText;
    public TextView urlView;
    /**
     * Clone of the item taken when editing starts, and null outside edit mode; isLockRequired
     * compares the form against this baseline.
     */
    public Bookmark bookmark;

    /**
     * Set in onAttach; loadItem uses it to load the favicon for the bookmark's URL into imageView.
     */
    public FaviconLoader iconLoader;

    /**
     * Never locks outside edit mode. A new bookmark locks only when the name or the URL has text.
     * An existing one locks when either differs from the clone. If no clone exists while editing,
     * the method still returns true.
     */
    @Override
    public final boolean isLockRequired() {
        if (!editMode) {
            return false;
        }

        if (bookmark != null) {
            // The form is read back as a whole bookmark so its getters can be compared directly
            // with the clone's.
            final Bookmark bookmarkFromForm = readBookmarkFromForm();

            if (bookmark.isNew()) {
                if (TextUtils.isEmpty(bookmarkFromForm.getName()) && TextUtils.isEmpty(bookmarkFromForm.getUrl())) {
                    return false;
                }
            } else {
                if (AppComponents.equalsNullSafe(bookmark.getName(), bookmarkFromForm.getName()) &&
                        AppComponents.equalsNullSafe(bookmark.getUrl(), bookmarkFromForm.getUrl())) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Inflates the layout and stores its views in fields that loadItem, readBookmarkFromForm and
     * the copy handlers read, so those must not run before this.
     */
    @Override
    public final View createContentView(LayoutInflater inflater, ViewGroup parent) {
        ScrollView root = (ScrollView) inflater.inflate(LayoutIds2.fragment_bookmark, parent, false);
        headerViewLayout = root.findViewById(ViewIds.headerViewLayout);
        headerEditLayout = root.findViewById(ViewIds.headerEditLayout);
        imageView = root.findViewById(ViewIds.imageView);

        nameEditText = root.findViewById(ViewIds.nameEditText);
        nameView = root.findViewById(ViewIds.nameView);
        urlEditText = root.findViewById(ViewIds.urlEditText);
        // This button copies the URL as shown in urlView, not the text in the edit field.
        root.findViewById(ViewIds.copyUrlButton).setOnClickListener(v -> copyUrlToClipboard());
        urlView = root.findViewById(ViewIds.urlView);
        final CopyIconButton copyButton = root.findViewById(ViewIds.copyBookmarkButton);
        copyButton.setOnClickListener(v -> copyToClipboard());
        final ImageButton editButton = root.findViewById(ViewIds.editBookmarkButton);
        editButton.setOnClickListener(v -> editBookmark());

        final ImageButton optionsButton = root.findViewById(ViewIds.bookmarkOptionsButton);
        optionsButton.setOnClickListener(this::prepareMenu);

        ActivityInitializer.initialize(root);

        return root;
    }

    /**
     * Builds the save task from the form contents. The URL is normalized first, and if
     * normalizeUrl returns null or an empty string, the typed text is kept as it is.
     */
    @Override
    public final VaultOperationTarget createSaver() {
        final SPDBManager spdbManager = appManager.getSpdbManager();
        final String url = urlEditText.getText().toString();
        final String fixedUrl = UrlUtils.normalizeUrl(url);

        final Bookmark editedBookmark = readBookmarkFromForm();
        // Replaces the raw URL that readBookmarkFromForm stored with the chosen one, passed
        // through the same byte conversion and XHelper call used elsewhere in this fragment.
        editedBookmark.url = XHelper.getXoredBytes(FileCopier.toBytes(TextUtils.isEmpty(fixedUrl) ? url : fixedUrl));

        // Name and URL are checked for new bookmarks and updates alike.
        if (editedBookmark.getName() == null || TextUtils.isEmpty(editedBookmark.getName().trim())) {
            // Both checks trim first, so a name or URL made only of spaces counts as missing.
            fail(getResources().getString(StringResourceIds.provide_bookmark_name));
        } else if (editedBookmark.getUrl() == null || TextUtils.isEmpty(editedBookmark.getUrl().trim())) {
            fail(getResources().getString(StringResourceIds.provide_bookmark));
        }

        // The message depends on whether the bookmark is new. It is used both when the manager is
        // missing and by the returned task.
        final String error = getResources().getString(editedBookmark.isNew() ? StringResourceIds.could_not_create_bookmark : StringResourceIds.could_not_save_bookmark);

        if (spdbManager == null) {
            throw new TextResource(error);
        }

        // The task works on the edited copy; this method leaves the stored item unchanged.
        return new MultiTask(spdbManager, keyManager, editedBookmark, error, 3);
    }

    /**
     * Takes the baseline clone before the base class enters edit mode, and keeps an existing clone
     * so repeated calls do not reset it.
     */
    @Override
    public final void startEditing() {
        if (bookmark == null) {
            bookmark = (Bookmark) requireItem().cloneSPItem();
        }
        super.startEditing();
    }

    /**
     * The read-only header is hidden while editing and the edit header is shown; when editing
     * ends, the reverse happens.
     */
    @Override
    public final void onEditModeChanged(boolean editMode) {
        if (editMode) {
            headerViewLayout.setVisibility(View.GONE);
        } else {
            headerViewLayout.setVisibility(View.VISIBLE);
        }
        SourceUtils.setVisible(headerEditLayout, editMode);
    }

    @Override
    public final void onDataChanged() {
    }

    /**
     * Puts the same name and URL into both the edit fields and the labels. It sets the generic
     * type icon first, then asks iconLoader to load the favicon for the URL into the same view.
     */
    @Override
    public final void loadItem(SPItem entry) {
        final Bookmark bookmark = (Bookmark) entry;
        nameEditText.setText(bookmark.getName());
        nameView.setText(bookmark.getName());
        urlEditText.setText(bookmark.getUrl());
        urlView.setText(bookmark.getUrl());
        imageView.setImageDrawable(editorHelper.getTypeIcon(getContext(), (byte) 4));
        iconLoader.loadFavicon(bookmark.getUrl(), imageView);
    }

    /**
     * Does nothing when no activity is attached or when the shown URL is null or empty.
     */
    public final void copyUrlToClipboard() {
        if (getActivity() != null && urlView != null && urlView.getText() != null) {
            final String url = urlView.getText().toString();
            if (!TextUtils.isEmpty(url)) {
                ParcelWriter.copyToClipboard(getActivity(), url);
            }
        }
    }

    /**
     * Drops the clone so the next editing session starts from the item as it stands then.
     */
    @Override
    public final void leaveEditMode() {
        bookmark = null;
        super.leaveEditMode();
    }

    /**
     * Starts from a fresh clone of the current item, so fields the form does not show keep their
     * stored values; only the name and URL come from the edit fields.
     */
    public final Bookmark readBookmarkFromForm() {
        final Bookmark editedBookmark = (Bookmark) requireItem().cloneSPItem();

        editedBookmark.setName(nameEditText.getText().toString());
        editedBookmark.url = XHelper.getXoredBytes(FileCopier.toBytes(urlEditText.getText().toString()));

        return editedBookmark;
    }

    /**
     * When the fragment is created already in edit mode, the baseline clone is rebuilt so
     * isLockRequired has something to compare against.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (editMode && bookmark == null) {
            bookmark = (Bookmark) requireItem().cloneSPItem();
        }
    }

    /**
     * Resolves every collaborator from the app component. Attach comes before onCreate and view
     * creation, so all of them are set before either runs.
     */
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        final AppComponentImpl appComponent = AppComponents.from(context);
        accountDialogs = appComponent.confirmDeleteDialogHelperProvider.get();
        toolbarMenuHelper = appComponent.menuIconsHelperProvider.get();
        appManager = appComponent.spAppManagerProvider.get();
        itemManager = appComponent.spItemManagerProvider.get();
        keyManager = appComponent.keyManager.get();
        lockHelper = appComponent.syncManagerProvider.get();
        sharedItemManager = appComponent.sharedItemManagerProvider.get();
        editorHelper = appComponent.sPItemsDrawablesProvider.get();
        sessionTimer = appComponent.contactlessAutofillManagerProvider.get();

        vaultRepository = appComponent.autofillEnableWorkflowProvider.get();
        passwordGenerator = appComponent.androidAppLauncherProvider.get();
        settingsPref = appComponent.settingsPrefProvider.get();
        iconLoader = appComponent.iconToViewLoaderProvider.get();
    }
}
