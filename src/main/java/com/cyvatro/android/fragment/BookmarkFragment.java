/*
 * Shows and edits a bookmark, which has a name and a URL. onCreateInnerView inflates the layout
 * and binds the views, and updateWithSPItem fills them and starts a favicon load.
 * updateViewEditable switches between the read-only and the edit headers. saveSPItem corrects the
 * URL scheme, validates, then inserts or updates through SPDBManager and registers the reloaded
 * bookmark with the item manager. isUnsavedChangesExists compares the held item with a copy built
 * from the form.
 */
package com.cyvatro.android.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selvalix.spdb.iface.SpdbRetValException;
import com.cyvatro.android.R;
import com.cyvatro.android.SPDBManager;
import com.cyvatro.android.apps.AndroidAppLauncher;
import com.cyvatro.android.di.InjectorKt;
import com.cyvatro.android.fragment.identity.IdentityFieldUtils;
import com.cyvatro.android.misc.CompareUtils;
import com.cyvatro.android.misc.MiscMethods;
import com.cyvatro.android.misc.UrlUtils;
import com.cyvatro.android.misc.WindowInsetsHelper;
import com.cyvatro.android.misc.favicons.IconToViewLoader;
import com.cyvatro.android.model.bm.Bookmark;

import javax.inject.Inject;

public class BookmarkFragment extends SPItemFragment<Bookmark> {
	public ScrollView scrollView;
	
	public LinearLayout viewLayout;
	public LinearLayout editLayout;
	
	public ImageView imageView;
	
	public EditText nameEdit;
	public TextView nameView;
	
	public EditText urlEdit;
	public TextView bookmarkView;

	public Button deleteButton;
	@Inject IconToViewLoader faviconLoader;
	@Inject AndroidAppLauncher androidAppLauncher;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Fills faviconLoader and androidAppLauncher, which updateWithSPItem needs for
		// faviconLoader.
		InjectorKt.getAppInjector(context).inject(this);
	}

	@Override
	public View onCreateInnerView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		scrollView = (ScrollView) inflater.inflate(R.layout.fragment_bookmark, container, false);
		
		viewLayout = (LinearLayout) scrollView.findViewById(R.id.headerViewLayout);
		editLayout = (LinearLayout) scrollView.findViewById(R.id.headerEditLayout);
		
		imageView = (ImageView) scrollView.findViewById(R.id.imageView);
		
		nameEdit = (EditText) scrollView.findViewById(R.id.nameEditText);
		nameView = (TextView) scrollView.findViewById(R.id.nameView);
		
		urlEdit = (EditText) scrollView.findViewById(R.id.urlEditText);
		bookmarkView = (TextView) scrollView.findViewById(R.id.urlView);
		// Long-pressing the URL view hands it to the copy listener, labelled with the url string.
		bookmarkView.setOnLongClickListener(new MiscMethods.LongClickCopyListener(getString(R.string.url)));
		
		deleteButton = (Button) scrollView.findViewById(R.id.deleteButton);
		// Opens the delete confirmation for the bookmark being shown.
		deleteButton.setOnClickListener(v -> startDeleteActualItemDialog());

		// Pads the bottom of the scroll view so content is not covered by the navigation bar.
		WindowInsetsHelper.applyNavigationBarBottomPaddingToScroll(scrollView);
		return scrollView;
	}



	@Override
	public void updateWithSPItem(Bookmark spItem) {
		nameEdit.setText(spItem.getName());
		nameView.setText(spItem.getName());
		
		urlEdit.setText(spItem.getUrl());
		bookmarkView.setText(spItem.getUrl());

		// 4 is the bookmark item type
		imageView.setImageDrawable(spitemDrawables.getSpItemIcon(getContext(), (byte) 4));
		// The generic bookmark icon is set first, and then the favicon loader is given the same
		// view and the URL.
		faviconLoader.loadFavicon(spItem.getUrl(), imageView);
	}
	
	@Override
	public void updateViewEditable(boolean editable) {
		super.updateViewEditable(editable);
		
		IdentityFieldUtils.setVisibleWhenReadOnly(viewLayout, editable);
		IdentityFieldUtils.setVisibleWhenEditable(editLayout, editable);
		// Only existing bookmarks can be deleted, and only while editing; a new bookmark never
		// shows the button.
		if (editable && !getSPItem().isNew()) {
			deleteButton.setVisibility(View.VISIBLE);
		} else {
			deleteButton.setVisibility(View.GONE);
		}
	}

	public Bookmark loadSPItem() {
		// Works on a clone, so reading the form never changes the held bookmark.
		Bookmark spItem = (Bookmark) getSPItem().cloneSPItem();
		spItem.setName(nameEdit.getText().toString());
		spItem.setBookmark(urlEdit.getText().toString());
		return spItem;
	}

	@Override
	public void doAfterEndEdit() {}

	@Override
	public boolean isUnsavedChangesExists() {
		// Changes exist when the form copy and the held item do not compare as equal.
		return !CompareUtils.compareTwoSPItems(getSPItem(), loadSPItem());
	}



	@Override
	public Bookmark saveSPItem() throws SimpleSaveAccountException {
		// If correcting the scheme yields empty text, the raw form text is kept, so the checks
		// below still see what was typed.
		String urlCorrect = UrlUtils.fixUrlScheme(urlEdit.getText().toString());

		SPDBManager spdbManager = spAppManager.getSpdbManager();

		Bookmark spItem = loadSPItem();
		if (!TextUtils.isEmpty(urlCorrect)) {
			spItem.setBookmark(urlCorrect);
		} else {
			spItem.setBookmark(urlEdit.getText().toString());
		}

		// Name and URL are checked for new bookmarks and updates alike.
		if (spItem.getName() == null || TextUtils.isEmpty(spItem.getName().trim())) {
			throwValidationError(getResources().getString(R.string.provide_bookmark_name));
		}
		String bmPath = spItem.getUrl();
		if (bmPath == null || TextUtils.isEmpty(bmPath.trim())) {
			throwValidationError(getResources().getString(R.string.provide_bookmark));
		}

		// A new bookmark is inserted and reloaded by its new id, while an existing one is updated
		// and reloaded by its own id. Each path wraps database errors with its own message.
		if (spItem.isNew()) {
			try {
				long bmId = spdbManager.insertBookmark(spItem);
				spItem = spdbManager.loadBookmarkById(bmId);
				spItemManager.addBookmark(spItem);
				return spItem;
			} catch (SpdbRetValException e) {
				throw new SimpleSaveAccountException(getResources().getString(R.string.could_not_create_bookmark), e);
			}
		} else {
			try {
				spdbManager.updateBookmark(spItem);
				spItem = spdbManager.loadBookmarkById(spItem.getId());
				spItemManager.updateBookmark(spItem);
				return spItem;
			} catch (SpdbRetValException e) {
				throw new SimpleSaveAccountException(getResources().getString(R.string.could_not_save_bookmark), e);
			}
		}
	}
}
