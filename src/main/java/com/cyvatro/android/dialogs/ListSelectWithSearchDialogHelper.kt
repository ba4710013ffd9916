/*
 * Builds and shows a modal list picker with a search field placed above the list. Text typed into
 * the field is pushed into a relay, and the caller's subscribeSearch receives that stream as an
 * Observable so it can react to each query. Tapping a row dismisses the dialog and passes the item
 * to onSelected. The search subscription and a lock-event subscription are both disposed in the
 * dismiss listener, so they end however the dialog closes.
 */
package com.cyvatro.android.dialogs

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ListAdapter
import android.widget.LinearLayout
import android.widget.ListView
import com.jakewharton.rxrelay2.BehaviorRelay
import com.cyvatro.android.R
import com.cyvatro.android.di.getAppInjector
import com.cyvatro.android.fontviews.AssetsFontEditText
import com.cyvatro.android.logging.SpLog
import com.cyvatro.android.misc.MiscMethods
import com.cyvatro.android.misc.SPDialog
import com.cyvatro.android.misc.drawables.SPDrawableTools
import com.cyvatro.android.model.SPItem
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import android.database.DataSetObserver
import android.text.Editable
import android.text.TextWatcher

object ListSelectWithSearchDialogHelper {

    fun showListSelectWithSearchDialog(
        context: Context,
        adapter: ListAdapter,
        subscribeSearch: (Observable<String>) -> Disposable,
        onSelected: (SPItem) -> Unit
    ) {

        val spAppManager = context.getAppInjector().spAppManager

        val dialog = SPDialog(context)
        dialog.setUseSPIcon(true)
        dialog.setTitle(R.string.select_item_new)
        val view: View =
            LayoutInflater.from(MiscMethods.getThemedContext(context))
                .inflate(R.layout.simple_search_item, null)
        val searchField = view as AssetsFontEditText
        searchField.setCompoundDrawablesWithIntrinsicBounds(
            SPDrawableTools.getTintedDrawable(context, R.drawable.icon_search, R.color.gray), null, null, null
        )
        // BehaviorRelay replays its latest value, so the subscriber set up in subscribeSearch
        // first receives the empty query before any typing happens.
        val behaviorPublishRelay = BehaviorRelay.createDefault("")
        searchField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable) {
                behaviorPublishRelay.accept(editable.toString())
                // Each edit also counts as user activity for spUserPresence.
                spAppManager.spUserPresence.notifyAboutUserPresence()
            }
        })
        // hide() exposes the relay only as an Observable, so the caller can read queries but
        // cannot push values into it.
        val searchDisposable = subscribeSearch(behaviorPublishRelay.hide())

        val layout = LinearLayout(context)
        layout.orientation = LinearLayout.VERTICAL
        layout.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )

        val brower =
            LayoutInflater.from(MiscMethods.getThemedContext(context))
                .inflate(R.layout.brower_ui_list, null)
        val listView = brower.findViewById<ListView>(R.id.listView)
        listView.emptyView = brower.findViewById(android.R.id.empty)
        dialog.setDiscardWidgetsPadding(true)
        listView.adapter = adapter
        val topDivider = brower.findViewById<View>(R.id.topDivider)
        val bottomDivider = brower.findViewById<View>(R.id.bottomDivider)
        // Dividers are shown only when the list does not fit on screen
        listView.adapter.registerDataSetObserver(object : DataSetObserver() {
            override fun onChanged() {
                super.onChanged()
                SpLog.logError("DataSetObserver called")
                // The visible row count is last minus first plus one; with rows 0 to 5 on screen
                // that gives 6, so an adapter with 10 items shows the dividers. The top divider is
                // turned on only while the search field is hidden.
                if (listView.lastVisiblePosition - listView.firstVisiblePosition + 1 < listView.adapter.count) {
                    if (searchField.visibility == View.GONE) {
                        topDivider.visibility = View.VISIBLE
                    }
                    bottomDivider.visibility = View.VISIBLE
                } else {
                    topDivider.visibility = View.GONE
                    bottomDivider.visibility = View.GONE
                }
            }
        })
        listView.onItemClickListener =
            AdapterView.OnItemClickListener { _: AdapterView<*>?, _: View?, i: Int, _: Long ->
                dialog.dismiss()
                // The adapter's items must be SPItem for this cast to succeed; the dialog is
                // already dismissed when onSelected runs.
                onSelected(adapter.getItem(i) as SPItem)
            }
        layout.addView(searchField)
        layout.addView(brower)
        dialog.addWidgetView(layout)

        // No click listener is passed, so this button does nothing beyond the dialog's own
        // handling.
        dialog.setNeutralButton(context.getString(R.string.close), null)

        val lockProtectedActivitiesEvents =
            spAppManager.lockProtectedActivitiesEvents()

        // Any event from lockProtectedActivitiesEvents dismisses the dialog, which in turn runs
        // the dismiss listener below.
        val lockEventDisposable = lockProtectedActivitiesEvents.subscribe { dialog.dismiss() }

        // Ties both subscriptions to the dialog's lifetime, whether it closes by selection, by the
        // button or by a lock event.
        dialog.setOnDismissListener {
            lockEventDisposable.dispose()
            searchDisposable.dispose()
        }
        dialog.show()
    }
}
