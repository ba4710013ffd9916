/*
 * Tests the vault search's matching through AccountsFilter.filterRx, using a real item manager
 * taken from the application's graph. Items are built in memory and never saved. filter blocks on
 * the result, so each assertion sees the final list, in the order of the input.
 */
package com.cyvatro.android.lists;

import static org.junit.Assert.assertEquals;

import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.model.SPItem;
import com.cyvatro.android.model.acc.AccountWeb;
import com.cyvatro.android.model.bm.Bookmark;
import com.cyvatro.android.model.id.Identity;
import com.cyvatro.android.model.memo.Memo;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The vault search's matching rules (AccountsFilter, as the search screen uses it). */
@RunWith(RobolectricTestRunner.class)
public class AccountsFilterTest {

    @Test
    public void aQueryMatchesNamesUrlsAndMemoTextIgnoringCaseAndOuterSpaces() {
        AccountWeb site = new AccountWeb();
        site.setName("Example Site");
        site.setUrl("https://shop.example.com");
        Bookmark docs = new Bookmark();
        docs.setName("Docs");
        docs.setBookmark("https://docs.test.org");
        Memo wifi = new Memo();
        wifi.setName("Wifi");
        wifi.setMemo("The code is 1234");
        List<SPItem> vault = Arrays.asList(site, docs, wifi);

        // Case and outer spaces are ignored, so the padded upper-case query matches only the site,
        // through its name and URL.
        assertEquals(List.of(site), filter(vault, "  EXAMPLE "));
        // Part of a URL matches the bookmark's URL.
        assertEquals(List.of(docs), filter(vault, "test.org"));
        // Text inside the memo body matches.
        assertEquals(List.of(wifi), filter(vault, "code is"));
        // An empty query returns every item, in the same order.
        assertEquals(vault, filter(vault, ""));
    }

    @Test
    public void identitiesUnnamedItemsAndFieldsWithoutValueNeverMatch() {
        Identity me = new Identity();
        me.setName("Example person");
        Bookmark unnamed = new Bookmark();
        unnamed.setBookmark("https://example.com");
        AccountWeb noComment = new AccountWeb();
        noComment.setName("Other");
        noComment.setUrl("https://other.net");

        // Nothing matches example: not the identity despite its name, not the bookmark that has no
        // name despite its URL, and not the account whose name and URL lack the word.
        assertEquals(List.of(), filter(Arrays.asList(me, unnamed, noComment), "example"));
    }

    static List<SPItem> filter(List<SPItem> items, String query) {
        AccountsFilter filter = new AccountsFilter();
        // The filter is created here outside the graph, so its item manager is set by hand.
        filter.spItemManager = ((CyvaTroApp) RuntimeEnvironment.getApplication()).component.spItemManagerProvider.get();
        return filter.filterRx(items, query).blockingGet();
    }
}
