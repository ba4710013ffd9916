/*
 * Presents a bottom sheet that lets the user search web accounts by name or URL and pick one. The
 * typed query is filtered on every change and passed to the adapter through updateAccounts. The
 * caller learns the outcome through itemClickListener and closeListener. Dismissal always runs
 * closeListener, including after a pick.
 */
package com.cyvatro.android.fragment.accountsearch

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cyvatro.android.R
import com.cyvatro.android.core.SpAppManager
import com.cyvatro.android.core.data.SpItemManager
import com.cyvatro.android.di.getAppInjector
import com.cyvatro.android.fragment.base.ExpandedBottomSheetDialogFragment
import com.cyvatro.android.model.acc.AccountWeb

import javax.inject.Inject

class AccountSearchDialogFragment : ExpandedBottomSheetDialogFragment() {

  /**
   * Both listeners are optional and set by the caller. When a listener is null, that event is
   * ignored.
   */
  var itemClickListener: ((item: AccountWeb) -> Unit)? = null
  var closeListener: (() -> Unit)? = null

  @Inject lateinit var spAppManager: SpAppManager
  @Inject lateinit var spItemManager: SpItemManager

  /**
   * Injection happens here so the managers are ready before onCreateView searches.
   */
  override fun onAttach(context: Context) {
    super.onAttach(context)
    context.getAppInjector().inject(this)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setStyle(STYLE_NORMAL, R.style.BottomSheetDialogTheme)
  }

  /**
   * The match ignores case and checks name or URL. Trimming turns a query of spaces into an empty
   * keyword, which matches every account because contains of an empty string is true.
   */
  fun searchAccounts(keyword: String): List<AccountWeb> {
    val accounts = spItemManager.webAccounts.toList()

    val searchKeyword = keyword.trim().lowercase()

    val filteredList = accounts.filter {
      it.name.toString().lowercase().contains(searchKeyword) ||
        it.url.toString().lowercase().contains(searchKeyword)
    }

    return filteredList
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    val view = inflater.inflate(R.layout.bottom_sheet_base, container, false)

    val contentContainer = view.findViewById<FrameLayout>(R.id.bottom_sheet_content_container)
    inflater.inflate(R.layout.fragment_account_search, contentContainer, true)

    view.findViewById<TextView>(R.id.bottom_sheet_header_title).setText(R.string.contactless_autofill)

    view.findViewById<ImageView>(R.id.bottom_sheet_header_close).apply {
      setOnClickListener {
        dismiss()
      }
    }

    val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView).apply {
      layoutManager = LinearLayoutManager(this@AccountSearchDialogFragment.context)
    }

    val initialAccounts = searchAccounts("")

    // If the fragment has no context, no adapter is attached and the cast in onQueryTextChange
    // would fail.
    recyclerView.adapter = context?.let { context ->
      AccountSearchAdapter(context, initialAccounts) {
        itemClickListener?.invoke(it)
        // Dismissing also triggers onDismiss, so closeListener runs after itemClickListener.
        dismiss()
      }
    }

    view.findViewById<SearchView>(R.id.account_search_search_view).apply {
      findViewById<EditText>(androidx.appcompat.R.id.search_src_text).apply {
        this@AccountSearchDialogFragment.context?.also {
          setHintTextColor(ContextCompat.getColor(it, R.color.icon_tint_secondary))
        }
      }

      setOnQueryTextListener(object : SearchView.OnQueryTextListener {

        // Submitting does nothing more, because results already update on each keystroke.
        override fun onQueryTextSubmit(query: String): Boolean {
          return true
        }

        override fun onQueryTextChange(newText: String): Boolean {
          val accounts = searchAccounts(newText)

          val adapter = recyclerView.adapter as AccountSearchAdapter

          adapter.updateAccounts(accounts.toList())

          // Each keystroke also counts as user activity.
          spAppManager.spUserPresence.notifyAboutUserPresence()

          return true
        }
      })
    }

    return view
  }

  /**
   * This runs for every way of closing: the close icon, picking an account, or dismissing the
   * sheet.
   */
  override fun onDismiss(dialog: DialogInterface) {
    super.onDismiss(dialog)
    closeListener?.invoke()
  }

  override fun shouldApplyImeInsetsToContent(): Boolean = true
}
