package com.cyvatro.android.activity.exim

import com.cyvatro.android.spexim.api.ifc.EximItemPreview
import com.cyvatro.android.spexim.api.ifc.EximItemType

/**
 * A flat tree entry. A null parentId makes it a root in ImportTreeState.fromNodes.
 */
data class ImportTreeNode(
    val id: Long,
    val parentId: Long?,
    val type: EximItemType,
    val title: String,
    val subtitle: String,
    val isGroup: Boolean,
    val preview: EximItemPreview,
    /** Preview of a single login embedded in this node, if any. */
    val embeddedSingleLoginPreview: EximItemPreview? = null
)
