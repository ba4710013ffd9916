/*
 * Filters vault items and account logins against a search query, matching when the normalized
 * query is a substring of any normalized field of an item. filterRx and filterLoginsRx build a
 * search-string list for each entry with getSearchStrings or getLoginSearchStrings, then test each
 * string with checkField. Both sides go through normalizeString, so matching ignores case and
 * surrounding whitespace. The lookups of logins, and of the account that owns a login, go through
 * the injected spItemManager, so it must be injected before either filter runs.
 */
package com.cyvatro.android.lists

import android.text.TextUtils
import com.cyvatro.android.CyvaTroApp
import com.cyvatro.android.core.data.SpItemManager
import com.cyvatro.android.model.SPItem
import com.cyvatro.android.model.acc.AccountApp
import com.cyvatro.android.model.acc.AccountBase
import com.cyvatro.android.model.acc.AccountLogin
import com.cyvatro.android.model.acc.AccountWeb
import com.cyvatro.android.model.bm.Bookmark
import com.cyvatro.android.model.id.Identity
import com.cyvatro.android.model.memo.Memo
import io.reactivex.Observable
import io.reactivex.Single
import java.util.Locale
import java.util.Objects
import javax.inject.Inject

class AccountsFilter @Inject constructor() {
    @Inject
    lateinit var spItemManager: SpItemManager
    val locale: Locale = CyvaTroApp.getLocale()

    /**
     * An empty query returns the input list unchanged. Otherwise, for example, the query "  GitHub
     * " becomes "github" and keeps a web account named "GitHub Personal", whose name normalizes to
     * "github personal".
     */
    fun filterRx(list: List<SPItem>, cons: CharSequence): Single<List<SPItem>> {
        if (TextUtils.isEmpty(cons)) {
            return Single.just(list)
        } else {
            val constraint = normalizeString(cons.toString())
            return Observable.fromIterable(list)
                    .filter {
                        // An item whose list is empty is dropped, so a non-empty query never keeps
                        // an Identity or an unnamed item.
                        val strings = getSearchStrings(it)
                        if (Objects.nonNull(strings) && !strings.isEmpty()) {
                            strings.any { checkField(it, constraint) }
                        } else {
                            false
                        }
                    }
                    .toList()
        }
    }

    fun getSearchStrings(item: SPItem): List<String> {
        val strings = ArrayList<String>()
        // Identities give no search strings, so any non-empty query filters them out.
        if (item is Identity) {
            return strings
        }

        // Only named items are searchable: with an empty name, none of the login, URL, comment or
        // memo fields below are added either.
        if (!TextUtils.isEmpty(item.name)) {
            val name = item.name
            strings.add(normalizeString(name))

            if (item is AccountBase) {
                // Each login adds both its username and its description, so a query can find an
                // account through any one of its logins.
                spItemManager.getAccountLogins(item).forEach {
                    val username = it.username
                    strings.add(normalizeString(username))
                    val loginName = it.description
                    strings.add(normalizeString(loginName))
                }

                if (item is AccountWeb) {
                    val url = (item as AccountWeb).url
                    strings.add(normalizeString(url))
                    val comment = (item as AccountWeb).comment
                    strings.add(normalizeString(comment))
                } else {
                    val url = (item as AccountApp).url
                    strings.add(normalizeString(url))
                    val link = (item as AccountApp).link
                    strings.add(normalizeString(link))
                    val comment = (item as AccountApp).comment
                    strings.add(normalizeString(comment))
                }
            } else if (item is Bookmark) {
                val url = (item as Bookmark).url
                strings.add(normalizeString(url))
            } else if (item is Memo) {
                // A memo is matched on its plain-text body.
                val memo = (item as Memo).plainDoc
                strings.add(normalizeString(memo))
            }
        }

        return strings
    }

    /**
     * Lower-cases with the app locale and trims leading and trailing characters up to and
     * including space, so control characters go too. A query of only spaces becomes empty, and
     * then contains() matches every non-empty field. A field the vault holds no value for (null)
     * becomes empty, which never matches.
     */
    fun normalizeString(string: String?) = (string ?: "").lowercase(locale).trim { it <= ' ' }

    /**
     * Uses the same rule as filterRx, but matches on each login's own fields together with the
     * fields of the account that owns it.
     */
    fun filterLoginsRx(logins: List<AccountLogin>, cons: CharSequence): Single<List<AccountLogin>> {
        if (TextUtils.isEmpty(cons)) {
            return Single.just(logins)
        } else {
            val constraint = normalizeString(cons.toString())
            return Observable.fromIterable(logins)
                    .filter { login ->
                        val strings = getLoginSearchStrings(login)
                        if (Objects.nonNull(strings) && !strings.isEmpty()) {
                            strings.any { checkField(it, constraint) }
                        } else {
                            false
                        }
                    }.toList()
        }
    }

    fun getLoginSearchStrings(login: AccountLogin): List<String> {
        // Unlike getSearchStrings, empty fields are skipped here rather than added as empty
        // strings. Either way, checkField would never match them.
        val strings = ArrayList<String>()

        val loginUsername = login.username ?: ""
        val loginDescription = login.description ?: ""
        val loginName = login.name ?: ""

        if (loginUsername.isNotEmpty()) {
            strings.add(normalizeString(loginUsername))
        }

        if (loginDescription.isNotEmpty()) {
            strings.add(normalizeString(loginDescription))
        }

        if (loginName.isNotEmpty()) {
            strings.add(normalizeString(loginName))
        }

        // When no owning account is found, only the login's own username, description and name are
        // searched.
        val accountBase: AccountBase? = spItemManager.getSpItemForAccountLogin(login)

        accountBase?.let {
            val name = it.name ?: ""
            val url = it.url ?: ""
            val comment = it.comment ?: ""

            if (name.isNotEmpty()) {
                strings.add(normalizeString(name))
            }
            if (url.isNotEmpty()) {
                strings.add(normalizeString(url))
            }
            if (comment.isNotEmpty()) {
                strings.add(normalizeString(comment))
            }
            if (it is AccountApp) {
                val accountAppLink = it.link
                if (accountAppLink.isNotEmpty()) {
                    strings.add(normalizeString(accountAppLink))
                }
            }
        }

        return strings
    }

    /**
     * An empty field never matches, even for an empty query. Otherwise the match is a plain
     * substring test, so the field "github.com" matches the query "hub".
     */
    fun checkField(a: String, b: String): Boolean {
        return when {
            TextUtils.isEmpty(a) -> false
            else -> a.contains(b)
        }
    }
}
