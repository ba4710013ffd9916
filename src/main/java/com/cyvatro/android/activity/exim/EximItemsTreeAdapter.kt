/*
 * Renders a flattened tree of Exim items as RecyclerView rows, each indented by depth, with an
 * expand chevron, a tri-state checkbox, an icon and an optional error marker. The caller submits a
 * list of RowModel values; DiffUtil matches rows by nodeId and rebinds rows whose fields changed,
 * and VH.bind copies each field onto the row's views. Taps do not change state here: the chevron,
 * checkbox and row listeners only pass the node id to the three callbacks, so the screen changes
 * only when the caller submits a new list. An icon is a type default, an installed app's icon or a
 * platform drawable for app accounts, or a favicon loaded through IconToViewLoader, with the image
 * view's tag holding the requested URL.
 */
package com.cyvatro.android.activity.exim

import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.checkbox.MaterialCheckBox
import com.cyvatro.android.R
import com.cyvatro.android.misc.favicons.IconToViewLoader
import com.cyvatro.android.spexim.api.ifc.EximItemType
import com.cyvatro.android.spexim.api.ifc.EximSelection

class EximItemsTreeAdapter(
    private val iconToViewLoader: IconToViewLoader,
    private val onToggleExpand: (Long) -> Unit,
    private val onToggleCheck: (Long) -> Unit,
    private val onRowClick: (Long) -> Unit
) : ListAdapter<EximItemsTreeAdapter.RowModel, EximItemsTreeAdapter.VH>(DiffCallback()) {

    /**
     * Snapshot of one visible row. As a data class it gets structural equality over all twelve
     * fields, so a change to any field, including selection or isExpanded, makes DiffUtil rebind
     * the row.
     */
    data class RowModel(
        val nodeId: Long,
        val title: String,
        val subtitle: String,
        val depth: Int,
        val isGroup: Boolean,
        val showExpandChevron: Boolean,
        val isExpanded: Boolean,
        val type: EximItemType,
        val selection: EximSelection,
        val hasError: Boolean,
        val iconUrl: String?,
        val opensAccountDetailsSheet: Boolean
    )

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        /**
         * attachToRoot is false because RecyclerView attaches the row itself; the parent is still
         * passed so the layout params from the row XML are applied.
         */
        val view = LayoutInflater.from(parent.context).inflate(R.layout.exim_tree_row_item, parent, false)
        return VH(view, iconToViewLoader, onToggleExpand, onToggleCheck, onRowClick)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        holder.bind(getItem(position))
    }

    class DiffCallback : DiffUtil.ItemCallback<RowModel>() {
        override fun areItemsTheSame(oldItem: RowModel, newItem: RowModel): Boolean {
            // nodeId is the row identity, so it must be unique within one submitted list for
            // DiffUtil to match old and new rows correctly.
            return oldItem.nodeId == newItem.nodeId
        }

        override fun areContentsTheSame(oldItem: RowModel, newItem: RowModel): Boolean {
            return oldItem == newItem
        }
    }

    class VH(
        itemView: View,
        private val iconToViewLoader: IconToViewLoader,
        private val onToggleExpand: (Long) -> Unit,
        private val onToggleCheck: (Long) -> Unit,
        private val onRowClick: (Long) -> Unit
    ) : RecyclerView.ViewHolder(itemView) {
        /**
         * The views are looked up once per holder and reused on every bind of a recycled row.
         */
        private val rowRoot: View = itemView.findViewById(R.id.eximTreeRowRoot)
        private val expandToggle: AppCompatImageView = itemView.findViewById(R.id.eximTreeExpandToggle)
        private val iconView: AppCompatImageView = itemView.findViewById(R.id.eximTreeIcon)
        private val errorIconView: AppCompatImageView = itemView.findViewById(R.id.eximTreeErrorIcon)
        private val checkBox: MaterialCheckBox = itemView.findViewById(R.id.eximTreeCheckBox)
        private val title: TextView = itemView.findViewById(R.id.eximTreeTitle)
        private val subtitle: TextView = itemView.findViewById(R.id.eximTreeSubtitle)

        fun bind(row: RowModel) {
            val isGroupHeader = isVisualGroupType(row.type)
            // Indent grows 8dp per level: depth 0 gives 8dp and depth 2 gives 24dp, which dpToPx
            // then turns into pixels.
            val indent = 8 + (row.depth * 8)
            rowRoot.setPadding(dpToPx(indent), rowRoot.paddingTop, rowRoot.paddingRight, rowRoot.paddingBottom)
            val safeTitle = row.title.trim()
            val safeSubtitle = row.subtitle.trim()
            // When the title is blank, the subtitle moves up into the title slot so the row never
            // shows an empty first line.
            if (safeTitle.isBlank()) {
                title.text = safeSubtitle
                subtitle.text = ""
                subtitle.visibility = View.GONE
            } else {
                title.text = safeTitle
                subtitle.text = safeSubtitle
                subtitle.visibility = if (safeSubtitle.isBlank()) View.GONE else View.VISIBLE
            }
            // Group and root rows are drawn as headers in 20sp text; leaf rows use 16sp.
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, if (isGroupHeader) 20f else 16f)

            val iconUrl = row.iconUrl
            val defaultIcon = defaultIconResForType(row.type)
            // Header types always get the default icon, and the tag is cleared so that if the
            // holder is reused for a favicon row, that row's URL load is not skipped.
            if (isVisualGroupType(row.type)) {
                applyDefaultIcon(defaultIcon)
                iconView.tag = null
            } else if (iconUrl.isNullOrBlank()) {
                // Only AppAccount rows without a URL try an app or platform icon; other types fall
                // back to the type default.
                val appIcon = if (row.type == EximItemType.AppAccount) resolveAppAccountIconOrNull(row) else null
                if (appIcon != null) {
                    // The tint is cleared first because a previous bind may have left the black
                    // default tint, which would flatten a full-color drawable.
                    ImageViewCompat.setImageTintList(iconView, null)
                    iconView.setImageDrawable(appIcon)
                } else {
                    applyDefaultIcon(defaultIcon)
                }
                iconView.tag = null
            } else if (iconView.tag as? String != iconUrl) {
                applyDefaultIcon(defaultIcon)
                iconView.tag = iconUrl
                iconToViewLoader.loadFavicon(iconUrl, iconView, {
                    ImageViewCompat.setImageTintList(iconView, null)
                }, true)
            }

            if (row.showExpandChevron) {
                expandToggle.visibility = View.VISIBLE
                expandToggle.rotation = if (row.isExpanded) 90f else 0f
                expandToggle.setOnClickListener { onToggleExpand(row.nodeId) }
            } else {
                // INVISIBLE rather than GONE keeps the chevron's space, so titles at the same
                // depth line up whether or not a row can expand.
                expandToggle.visibility = View.INVISIBLE
                expandToggle.rotation = 0f
                expandToggle.setOnClickListener(null)
            }

            // The checkbox toggles itself when clicked, but the next bind resets it from
            // row.selection, so the model stays the source of truth; the listener is bound again
            // with this row's nodeId.
            checkBox.setOnClickListener(null)
            val targetCheckedState = when (row.selection) {
                EximSelection.Unselected -> MaterialCheckBox.STATE_UNCHECKED
                EximSelection.Selected -> MaterialCheckBox.STATE_CHECKED
                EximSelection.PartiallySelected -> MaterialCheckBox.STATE_INDETERMINATE
            }
            // The state is assigned only when it differs, so a rebind with unchanged selection
            // leaves the drawable alone.
            if (checkBox.checkedState != targetCheckedState) {
                checkBox.checkedState = targetCheckedState
            }
            // Make the state change immediate without animating.
            checkBox.jumpDrawablesToCurrentState()
            checkBox.setOnClickListener { onToggleCheck(row.nodeId) }

            if (row.hasError) {
                errorIconView.visibility = View.VISIBLE
                // The error marker uses the alert color only when the row is selected; otherwise
                // it is shown in the secondary text color.
                val tintRes = if (row.selection == EximSelection.Selected) {
                    R.color.status_bad
                } else {
                    R.color.textColor_secondary
                }
                ImageViewCompat.setImageTintList(errorIconView, ContextCompat.getColorStateList(itemView.context, tintRes))
            } else {
                errorIconView.visibility = View.GONE
            }
            // Only rows flagged opensAccountDetailsSheet get a click listener; the others get
            // null, so a recycled holder does not keep a previous row's handler.
            rowRoot.setOnClickListener(if (row.opensAccountDetailsSheet) View.OnClickListener { onRowClick(row.nodeId) } else null)
        }

        private fun dpToPx(dp: Int): Int {
            val density = itemView.resources.displayMetrics.density
            // The result is truncated toward zero: 8dp at density 2.625 gives 21px, and 8dp at 1.5
            // gives 12px.
            return (dp * density).toInt()
        }

        private fun applyDefaultIcon(iconRes: Int) {
            ImageViewCompat.setImageTintList(iconView, ContextCompat.getColorStateList(itemView.context, R.color.icon_tint_black))
            iconView.setImageResource(iconRes)
        }

        private fun resolveAppAccountIconOrNull(row: RowModel): Drawable? {
            // The subtitle is tried before the title. getApplicationIcon throws when the package
            // is not installed, and runCatching turns that into a fall-through to the keyword
            // checks.
            val packageName = extractPackageName(row.subtitle) ?: extractPackageName(row.title)
            if (!packageName.isNullOrBlank()) {
                val iconFromPackage = runCatching {
                    itemView.context.packageManager.getApplicationIcon(packageName)
                }.getOrNull()
                if (iconFromPackage != null) return iconFromPackage
            }
            // Keywords are matched in order on the lowercased title and subtitle, so text
            // containing both "android" and "windows" gets the Android icon, and "win" or "mac"
            // match anywhere inside a longer word.
            val text = (row.title + " " + row.subtitle).lowercase()
            return runCatching {
                when {
                    text.contains("android") -> ContextCompat.getDrawable(itemView.context, R.drawable.ic_android)
                    text.contains("ios") || text.contains("iphone") || text.contains("ipad") -> ContextCompat.getDrawable(itemView.context, R.drawable.ic_ios)
                    text.contains("windows") || text.contains("win") -> ContextCompat.getDrawable(itemView.context, R.drawable.ic_windows)
                    text.contains("mac") || text.contains("osx") -> ContextCompat.getDrawable(itemView.context, R.drawable.ic_osx)
                    text.contains("linux") -> ContextCompat.getDrawable(itemView.context, R.drawable.ic_linux)
                    else -> null
                }
            }.getOrNull()
        }

        private fun extractPackageName(text: String): String? {
            val safe = text.trim()
            if (safe.isBlank()) return null
            val match = Regex("[A-Za-z][A-Za-z0-9_]*(\\.[A-Za-z0-9_]+)+").find(safe)
            return match?.value
        }

        private fun defaultIconResForType(type: EximItemType): Int {
            // Each root type shares its icon with its child types, and Unknown falls back to the
            // generic group icon.
            return when (type) {
                EximItemType.RootWeb, EximItemType.WebAccount, EximItemType.Login -> R.drawable.icon_web_spitem
                EximItemType.RootApp, EximItemType.AppAccount -> R.drawable.icon_app_spitem
                EximItemType.RootBookmark, EximItemType.Bookmark -> R.drawable.icon_bookmark_spitem
                EximItemType.RootMemo, EximItemType.Memo -> R.drawable.icon_memo_spitem
                EximItemType.RootIdentity, EximItemType.Identity -> R.drawable.icon_identity_spitem
                EximItemType.RootCreditCard, EximItemType.CreditCard -> R.drawable.group_creditcard
                EximItemType.RootBankAccount, EximItemType.BankAccount -> R.drawable.group_finance
                EximItemType.Group -> R.drawable.group
                EximItemType.Unknown -> R.drawable.group
            }
        }

        private fun isVisualGroupType(type: EximItemType): Boolean {
            // Group plus the seven Root types count as headers; they get the larger title and
            // never load a favicon or app icon.
            return type == EximItemType.Group || type == EximItemType.RootWeb ||
                type == EximItemType.RootApp ||
                type == EximItemType.RootBookmark ||
                type == EximItemType.RootMemo ||
                type == EximItemType.RootIdentity ||
                type == EximItemType.RootCreditCard ||
                type == EximItemType.RootBankAccount
        }
    }
}
