/*
 * Fills a dropdown adapter once, at construction, with the URLs of every tab's back/forward list.
 * Each list is read from its last entry to its first, so newer pages come first, and the
 * LinkedHashSet keeps only the first insertion of a URL. A page open in two tabs therefore stays
 * at its place in the earlier tab.
 */
package com.cyvatro.android.browser;

import android.webkit.WebBackForwardList;
import android.widget.ArrayAdapter;

import com.cyvatro.android.R;
import com.cyvatro.android.activity.WebActivity;
import com.cyvatro.android.fragment.WebFragment;
import com.cyvatro.android.misc.webview.MyWebView;

import java.util.LinkedHashSet;

/**
 * Address suggestions for the browser's address field: the pages visited in the open tabs, newest
 * first, each URL once.
 */
public class HistoryItemAdapter extends ArrayAdapter<String> {

    public HistoryItemAdapter(WebActivity activity) {
        super(activity, R.layout.simple_spinner_dropdown_item, android.R.id.text1);
        final LinkedHashSet<String> urls = new LinkedHashSet<>();
        if (activity.webAdapter != null) {
            for (WebFragment fragment : activity.webAdapter.fragments) {
                final MyWebView webView = fragment.getWebView();
                // A tab whose web view does not exist yet adds nothing.
                if (webView == null) {
                    continue;
                }
                final WebBackForwardList list = webView.copyBackForwardList();
                for (int i = list.getSize() - 1; i >= 0; i--) {
                    urls.add(list.getItemAtIndex(i).getUrl());
                }
            }
        }
        // The list is not refreshed later; newer navigation appears only in a newly built adapter.
        addAll(urls);
    }
}
