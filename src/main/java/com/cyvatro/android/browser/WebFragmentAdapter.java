/*
 * Backs a pager of browser tabs with an in-memory list of WebFragment instances, which serves as
 * the source for page count, item lookup and positions. Tabs are added through newTab and dropped
 * through remove, which also destroys the tab's web view; clean clears caches and then removes
 * every tab. Two persistence paths exist: onSaveInstanceState and restoreInstanceState keep each
 * tab's last URL in a Bundle under ordered keys, while saveTabsForRestore and restoreTabs write
 * "position url" strings to a shared-preferences set and later rebuild the tabs in position order
 * through the activity.
 */
package com.cyvatro.android.browser;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.cyvatro.android.activity.WebActivity;
import com.cyvatro.android.fragment.WebFragment;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.CustomStringSplitter;
import com.cyvatro.android.misc.UrlUtils;
import com.cyvatro.android.misc.storage.SharedPreferencesProvider;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class WebFragmentAdapter extends FragmentPagerAdapter {
    /**
     * Public and mutable; its order defines the tab positions used by getItemPosition and by the
     * saved "position url" entries.
     */
    public final List<WebFragment> fragments = new ArrayList<>();

    public WebFragmentAdapter(final FragmentManager fm) {
        super(fm);
    }

    @Override
    public WebFragment getItem(final int position) {
        // Out-of-range positions, negative ones included, give null instead of throwing, so
        // callers must handle a missing tab.
        if (fragments.isEmpty() || position >= fragments.size() || (position < 0)) {
            return null;
        }
        return fragments.get(position);
    }

    @Override
    public int getItemPosition(final Object object) {
        // A removed fragment gives POSITION_NONE, which tells the pager to drop that page on the
        // next notifyDataSetChanged; a fragment still present reports its current index.
        int result = fragments.indexOf(object);
        return result == -1 ? POSITION_NONE : result;
    }


    @Override
    public int getCount() {
        return fragments.size();
    }

    public WebFragment newTab() {
        WebFragment fragment = new WebFragment();
        fragments.add(fragment);
        return fragment;
    }

    public void remove(int index) {
        // An invalid index makes ArrayList.remove throw before destroyWebView is reached.
        WebFragment webFragment = fragments.remove(index);
        webFragment.destroyWebView();
    }


    public void clean() {

        // Caches are cleared before removal while the web views still exist; fragments without a
        // web view are skipped.
        for (WebFragment fragment : fragments) {
            if (fragment.getWebView() != null) {
                fragment.getWebView().clearCache(true);
            }
        }

        // Removing from the highest index down keeps the remaining indexes valid, whereas counting
        // up from 0 would shift elements and skip every other tab.
        for (int i = getCount() - 1; i >=0 ; i--) {
            remove(i);
        }
    }


    @Override
    public long getItemId (final int position) {
        // The id comes from the fragment's hashCode rather than its position, so a tab keeps its
        // id when earlier tabs are removed; the position must be in range.
        return fragments.get(position).hashCode();
    }

    @Override
    public void notifyDataSetChanged() {
        SpLog.logError(getClass().getSimpleName() + ".notifyDataSetChanged()");
        super.notifyDataSetChanged();
    }

    public void onSaveInstanceState(Bundle savedInstanceState) {
        ArrayList<String> tabs = new ArrayList<String>();
        for (int i = 0; i < fragments.size(); i++) {
            // A tab without a web view is saved with an empty URL rather than skipped, so
            // restoring gives back the same number of tabs.
            String url = (fragments.get(i).getWebView() != null ? fragments.get(i).getLastUrl() : "");
            // Keys are 1-based: three tabs give "url_1", "url_2" and "url_3", listed in that order
            // under "saved_urls".
            String key = "url_" + (i + 1);
            tabs.add(key);
            savedInstanceState.putString(key, url);
        }
        savedInstanceState.putStringArrayList("saved_urls", tabs);
    }

    public void restoreInstanceState(Bundle inState) {
        ArrayList<String> stringArrayList = inState.getStringArrayList("saved_urls");

        // Each saved key appends a new tab after any tabs already present; only the last URL is
        // set, and no page is loaded here.
        for (String key : stringArrayList) {
            String url = inState.getString(key);
            WebFragment fragment = newTab();
            fragment.setLastUrl(url);
        }
    }

    public void saveTabsForRestore(WebActivity activity) {
        Set<String> wyn = new HashSet<>();
        for (WebFragment fragment : fragments) {

            if (fragment != null) {
                // Only non-null URLs that UrlUtils.isWebUrl accepts are saved, so skipped tabs
                // leave gaps in the stored positions.
                if (fragment.getLastUrl() != null) {
                    if (UrlUtils.isWebUrl(fragment.getLastUrl())) {
                        // The position prefix carries the order because a set keeps none; the tab
                        // at index 2 is stored as "2 " followed by its URL.
                        wyn.add(getItemPosition(fragment) + " " + fragment.getLastUrl());
                    }
                }
            }
        }
        SpLog.logError("TabSave #" + wyn);
        SharedPreferences customSharedPreferences = SharedPreferencesProvider.getCustomSharedPreferences(activity);
        // The new set replaces the previous one; apply writes it in the background.
        customSharedPreferences.edit().putStringSet("tabs_to_restore_list", wyn).apply();
    }

    public void restoreTabs(WebActivity activity) {

        SharedPreferences customSharedPreferences = SharedPreferencesProvider.getCustomSharedPreferences(activity);
        Set<String> tabs = customSharedPreferences.getStringSet("tabs_to_restore_list", new HashSet<String>());
        SpLog.logError("TabRestore #" + tabs);
        // An absent or empty set restores nothing.
        if (tabs.size() > 0) {
            int size = 0;
            for (String tab : tabs) {
                // The array size is the highest stored position plus one: entries "0 a" and "3 b"
                // give size 4, and indexes 1 and 2 stay null.
                size = Math.max(size, Integer.parseInt(CustomStringSplitter.splitString(tab, " ")[0]) + 1);
            }
            String[] tabsTab = new String[size];
            for (String tab : tabs) {
                String shortTab = CustomStringSplitter.splitString(tab, " ")[1];
                // A non-numeric prefix makes Integer.parseInt throw NumberFormatException, which
                // nothing in this method catches.
                int index = Integer.parseInt(CustomStringSplitter.splitString(tab, " ")[0]);
                SpLog.logError("Tab #" + index + " url " + shortTab);
                tabsTab[index] = shortTab;
            }

            for (int i = 0; i < tabsTab.length; i++) {
                SpLog.logError("Tab #" + i + " url " + tabsTab[i]);
                // Gaps left by positions that were not saved are skipped.
                if (tabsTab[i] == null) {
                    continue;
                }

                // Slot 0 reuses the current tab only when the address bar is empty; otherwise, and
                // for every later slot, addTab is called first and the URL is then put in the
                // address bar and loaded.
                if (i == 0 && TextUtils.isEmpty(activity.addressEdit.getText())) {
                    activity.addressEdit.setText(tabsTab[i]);
                    activity.loadUrl();

                } else {
                    activity.addTab(tabsTab[i], null);
                    activity.addressEdit.setText(tabsTab[i]);
                    activity.loadUrl();
                }
            }
        }

    }

}
