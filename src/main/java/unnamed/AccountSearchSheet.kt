/*
 * Shows a bottom sheet that lists the user's web accounts and narrows the list as a search query
 * is typed. B fills both manager fields from the app component, and D later reads spItemManager
 * through filterAccounts, so B must run before D or the lateinit access throws. D nests the
 * account search layout inside the shared bottom-sheet frame. It then fills the RecyclerView with
 * the result of filterAccounts(""), and hands query events to a listener that holds both this
 * sheet and the list.
 */
package unnamed

import com.cyvatro.android.model.acc.AccountWeb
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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvatro.android.core.SpAppManager
import com.cyvatro.android.core.data.SpItemManager
import java.util.Locale

class AccountSearchSheet : u51() {
    lateinit var spAppManager: SpAppManager
    lateinit var spItemManager: SpItemManager
    var callback: DispatchingCallback? = null

    override fun B(ctx: Context) {
        super.B(ctx)
        val component = appComponent(ctx)
        spAppManager = component.spAppManagerProvider.get() as SpAppManager
        spItemManager = component.spItemManagerProvider.get() as SpItemManager
    }

    override fun C(savedInstanceState: Bundle?) {
        super.C(savedInstanceState)
        f0(0, StyleIds.BottomSheetDialogTheme)
    }

    override fun D(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(LayoutIds2.bottom_sheet_base, container, false)
        val contentContainer = root.findViewById<FrameLayout>(ViewIds.bottom_sheet_content_container)
        inflater.inflate(LayoutIds2.fragment_account_search, contentContainer, true)
        val header = root.findViewById<TextView>(ViewIds.bottom_sheet_header_title)
        header.setText(StringResourceIds.contactless_autofill)
        root.findViewById<ImageView>(ViewIds.bottom_sheet_header_close).setOnClickListener(ClickHandler4(this, 1))
        val list = root.findViewById<RecyclerView>(ViewIds.recyclerView)
        list.layoutManager = LinearLayoutManager(k())
        val accounts = filterAccounts("")
        val context = k()
        // The adapter is attached only when k() returns a non-null Context; otherwise the list
        // keeps no adapter and shows no rows.
        list.adapter = if (context != null) AccountSearchAdapter(context, accounts, DispatchingCallback(this, 2)) else null
        val search = root.findViewById<SearchView>(ViewIds.account_search_search_view)
        val searchText = search.findViewById<EditText>(od3.search_src_text)
        val context2 = k()
        if (context2 != null) searchText.setHintTextColor(context2.getColor(ColorResources.icon_tint_secondary))
        // The query listener gets this sheet and the list together, so anything it does on a new
        // query can reach both filterAccounts and the RecyclerView.
        search.setOnQueryTextListener(AutofillWindowHelper(5, this, list))
        return root
    }

    /**
     * Matching ignores case: the trimmed query and each account's name and URL are lower-cased
     * with Locale.ROOT, so results don't change with the device language. An account is kept if
     * KotlinStringUtils.matchesWord accepts either its name or its URL, and kept accounts stay in
     * their source order. For example, a query of "  Bank " becomes "bank" and is tested against a
     * name such as "Bank Login" lowered to "bank login".
     */
    fun filterAccounts(query: String): ArrayList<AccountWeb> {
        val all = pa0.k1(spItemManager.getWebAccounts())
        val q = KotlinStringUtils.trim(query).toString().lowercase(Locale.ROOT)
        val result = ArrayList<AccountWeb>()
        for (item in all) {
            val name = item.name.toString().lowercase(Locale.ROOT)
            if (KotlinStringUtils.matchesWord(q, name) || KotlinStringUtils.matchesWord(q, item.url.toString().lowercase(Locale.ROOT))) {
                result.add(item)
            }
        }
        return result
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }
}
