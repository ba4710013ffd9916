/*
 * Provides static setters that write the favicon loader and the app launcher directly into a
 * BookmarkFragment's fields, for the injector to call after the fragment is created.
 */
package com.cyvatro.android.fragment;

import com.cyvatro.android.apps.AndroidAppLauncher;
import com.cyvatro.android.misc.favicons.IconToViewLoader;

import dagger.MembersInjector;

public abstract class BookmarkFragment_MembersInjector implements MembersInjector<BookmarkFragment> {
    public static void injectAndroidAppLauncher(BookmarkFragment bookmarkFragment, AndroidAppLauncher androidAppLauncher) {
        bookmarkFragment.androidAppLauncher = androidAppLauncher;
    }

    public static void injectFaviconLoader(BookmarkFragment bookmarkFragment, IconToViewLoader iconToViewLoader) {
        bookmarkFragment.faviconLoader = iconToViewLoader;
    }
}
