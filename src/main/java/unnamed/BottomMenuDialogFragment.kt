/*
 * Shows a list of ActionEntry items in a bottom-sheet dialog with an optional header title and a
 * close button. The companion show creates an untitled sheet and shows it through the given
 * FragmentManager. onCreate applies the sheet theme. onCreateView nests the menu layout inside the
 * base sheet and wraps its RecyclerView in a MenuHolder, which onViewCreated then fills with the
 * filtered items. menuHolder exists only between onCreateView and onDestroyView.
 */
package unnamed

import androidx.fragment.app.FragmentManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class BottomMenuDialogFragment : BaseDialogFragment() {

    /**
     * Null hides the header title; any other value is passed to setText as a string resource.
     */
    var titleRes: Int? = null
    var items: List<ActionEntry> = emptyList()
    var menuHolder: MenuHolder? = null

    companion object {
        @JvmStatic
        fun show(activityContext: FragmentManager, items: List<ActionEntry>) {
            BottomMenuDialogFragment().also {
                it.titleRes = null
                it.items = items
            }.show(activityContext, "BottomMenuDialogFragment")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, StyleIds.BottomSheetDialogTheme)
        // The items' actions are not saved, so a sheet that is being recreated is dismissed.
        if (savedInstanceState != null) {
            dismiss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(LayoutIds2.bottom_sheet_base, container, false)
        val contentContainer = root.findViewById<FrameLayout>(ViewIds.bottom_sheet_content_container)

        val content = inflater.inflate(LayoutIds2.fragment_bottom_menu, contentContainer, false)
        contentContainer.addView(content)

        // The root of fragment_bottom_menu is cast to RecyclerView, so the cast throws
        // ClassCastException if that layout's root is anything else.
        menuHolder = MenuHolder(content as RecyclerView)
        return root
    }

    override fun onDestroyView() {
        // Cleared before the base teardown so no view is held after destruction; onViewCreated
        // returns early when it is null.
        menuHolder = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val titleView = view.findViewById<TextView>(ViewIds.bottom_sheet_header_title)
        if (titleRes == null) {
            titleView.visibility = View.GONE
        }else {
            titleView.visibility = View.VISIBLE
            titleView.setText(titleRes!!)
        }


        view.findViewById<View>(ViewIds.bottom_sheet_header_close).setOnClickListener { dismiss() }

        val holder = menuHolder ?: return
        holder.recyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)

            // Hidden items are dropped; a separator is kept only after an item that is not itself a separator.
            val filteredItems = ArrayList<ActionEntry>(items.size)
            for (item in items) {
                when (item) {
                    is ActionItem -> if (item.isVisible()) filteredItems.add(item)
                    // Example: [Sep, A visible, Sep, Sep, B hidden, Sep]. The first Sep is dropped
                    // because the list is empty, A is added, the next Sep is added, the Sep after
                    // it is dropped, B is dropped and the last Sep is added, giving [A, Sep].
                    ActionSeparator -> if (filteredItems.isNotEmpty() && filteredItems.last() !is ActionSeparator) filteredItems.add(item)
                }
            }

            // A separator can still end the list when every item after it was hidden, so trailing
            // ones are trimmed; the example above becomes [A].
            while (filteredItems.isNotEmpty() && filteredItems.last() is ActionSeparator) {
                filteredItems.removeAt(filteredItems.size-1)
            }

            // A tap dismisses the sheet, then runs the item's action.
            adapter = MultiViewAdapter(filteredItems, DispatchingCallback(this@BottomMenuDialogFragment, 9))

        }
    }
}
