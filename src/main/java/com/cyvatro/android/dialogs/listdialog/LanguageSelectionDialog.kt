/*
 * Shows a searchable language picker. Its first entry is an Unknown option with an empty key,
 * followed by the options from Languages.getLanguageOptions. show() preselects by key and passes
 * the chosen key to onLanguageSelected.
 */
package com.cyvatro.android.dialogs.listdialog

import android.content.Context
import com.cyvatro.android.R
import com.cyvatro.android.identities.Languages

class LanguageSelectionDialog(
    private val context: Context,
    private val languageKey: String?,
    private val onLanguageSelected: (languageKey: String?) -> Unit
) {
    fun show() {
        val languageList = getLanguageOptions(context)
        val selectedLanguage = findLanguageInList(languageList, languageKey)

        SpListDialog
            .builder<SpListDialogKeyValueItem>(context)
            .setTitle(context.getString(R.string.language))
            .setItems(languageList)
            .setShowSearch(true)
            .setShowKeyboard(true)
            .setStringConverter { it.name }
            .setSelectedItem(selectedLanguage)
            .setOnItemSelectedListener { item: SpListDialogKeyValueItem ->
                onLanguageSelected(item.key)
            }
            .build()
            .show()
    }

    private fun findLanguageInList(
        languageList: List<SpListDialogKeyValueItem>,
        languageKey: String?,
    ): SpListDialogKeyValueItem? {
        // A null or empty key preselects nothing, so the Unknown option is never shown as selected
        // even though its key is empty.
        return if (!languageKey.isNullOrEmpty()) {
            languageList.firstOrNull { it.key.equals(languageKey, ignoreCase = true) }
        } else {
            null
        }
    }

    companion object {
        @JvmStatic
        fun getLanguageOptions(context: Context): List<SpListDialogKeyValueItem> {
            val unknownOption = object : SpListDialogKeyValueItem {
                override fun getKey(): String = ""
                override fun getName(): String =
                    context.getString(R.string.unknown)
            }
            val languages = Languages.getLanguageOptions(context).map {
                object : SpListDialogKeyValueItem {
                    override fun getKey(): String =
                        it.key ?: ""
                    override fun getName(): String =
                        it.name
                }
            }
            return listOf(unknownOption) + languages
        }

        @JvmStatic
        fun getKeyOrEmpty(languageKey: String?): String {
            // Maps null to the empty key that the Unknown option uses.
            return languageKey ?: ""
        }
    }
}
