/*
 * Binds a name-sorted list of web accounts to search result rows. Each row shows the account's
 * name and URL and reports taps through itemClickListener. The injected drawables and favicon
 * loader supply the row icon. Whenever updateAccounts replaces the list, it is re-sorted and the
 * whole list is refreshed.
 */
package com.cyvatro.android.fragment.accountsearch

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cyvatro.android.R
import com.cyvatro.android.di.getAppInjector
import com.cyvatro.android.misc.drawables.SPItemsDrawables
import com.cyvatro.android.misc.favicons.IconToViewLoader
import com.cyvatro.android.model.acc.AccountWeb

import java.util.Objects

import javax.inject.Inject

class AccountSearchAdapter(
  context: Context,
  var items: List<AccountWeb>,
  private val itemClickListener: (AccountWeb) -> Unit,
) : RecyclerView.Adapter<AccountSearchAdapter.ViewHolder>() {

  @Inject lateinit var faviconLoader: IconToViewLoader
  @Inject lateinit var spItemsDrawables: SPItemsDrawables

  /**
   * Sorting needs no injected fields, so it can run before injection. Injection must finish before
   * any row is bound.
   */
  init {
    sortItems()
    context.getAppInjector().inject(this)
  }

  fun sortItems() {
    items = items.sortedBy { item ->
      item.name
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
    val view = LayoutInflater.from(parent.context).inflate(R.layout.fragment_account_search_item, parent, false)
    return ViewHolder(Objects.requireNonNull(view))
  }

  override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    val item = items[position]
    holder.accountName.text = item.name

    // The listener is set again on every bind, so a recycled row reports the account it now shows.
    holder.itemView.setOnClickListener {
      itemClickListener.invoke(item)
    }

    holder.accountUrl.text = item.url

    // A default icon is set before the favicon load starts, so a recycled row does not keep the
    // previous row's icon while the favicon loads.
    holder.accountIconImageView.setImageDrawable(
      spItemsDrawables.getSpItemIcon(holder.accountIconImageView.context, 1.toByte()))

    faviconLoader.loadFavicon(
      item.url,
      holder.accountIconImageView
    )
  }

  override fun getItemCount(): Int {
    return items.size
  }

  /**
   * The incoming list is sorted before notifyDataSetChanged, because that method rebinds every
   * row.
   */
  fun updateAccounts(accounts: List<AccountWeb>) {
    items = accounts
    sortItems()
    notifyDataSetChanged()
  }

  class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val accountName: TextView = view.findViewById(R.id.accountName)
    var accountIconImageView: ImageView = view.findViewById(R.id.accountIconImageView)
    var accountUrl: TextView = view.findViewById(R.id.accountUrl)
  }

}
