/*
 * Immutable per-category tally of a conversion, the type SpeximJniApi.convert returns: one
 * SpeximProcessedResult of read and processed counts for each of eight item kinds, set once in the
 * constructor and only read back through getters.
 */
package com.cyvatro.android.spexim.api.ifc;

public class SpeximConvertResult
{
    private final SpeximProcessedResult groups;
    private final SpeximProcessedResult accounts;
    private final SpeximProcessedResult bookmarks;
    private final SpeximProcessedResult logins;
    private final SpeximProcessedResult memos;
    private final SpeximProcessedResult identities;
    private final SpeximProcessedResult creditcards;
    private final SpeximProcessedResult bankaccounts;

    /**
     * All eight parameters share one type, so swapping two still compiles; callers must follow
     * this exact order. Null arguments are stored as given, and the matching getter then returns
     * null.
     */
    public SpeximConvertResult(SpeximProcessedResult groups, SpeximProcessedResult accounts, SpeximProcessedResult bookmarks, SpeximProcessedResult logins, SpeximProcessedResult memos, SpeximProcessedResult identities, SpeximProcessedResult creditcards, SpeximProcessedResult bankaccounts)
    {
        this.groups = groups;
        this.accounts = accounts;
        this.bookmarks = bookmarks;
        this.logins = logins;
        this.memos = memos;
        this.identities = identities;
        this.creditcards = creditcards;
        this.bankaccounts = bankaccounts;
    }

    /**
     * Getters run alphabetically, not in constructor order.
     */
    public SpeximProcessedResult getAccounts()
    {
        return accounts;
    }

    public SpeximProcessedResult getBankaccounts()
    {
        return bankaccounts;
    }

    public SpeximProcessedResult getBookmarks()
    {
        return bookmarks;
    }

    public SpeximProcessedResult getCreditcards()
    {
        return creditcards;
    }

    public SpeximProcessedResult getGroups()
    {
        return groups;
    }

    public SpeximProcessedResult getIdentities()
    {
        return identities;
    }

    public SpeximProcessedResult getLogins()
    {
        return logins;
    }

    public SpeximProcessedResult getMemos()
    {
        return memos;
    }
}
