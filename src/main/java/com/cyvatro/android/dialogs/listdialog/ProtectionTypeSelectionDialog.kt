/*
 * Offers the app's protection methods as a single-choice list and reports the chosen one to the
 * caller as a ProtectionMethod. show builds the options and preselects the item whose key equals
 * the current method's name. On selection it converts the item key back through fromKey.
 * Biometrics is offered only when BiometricPromptCompat reports detected hardware.
 */
package com.cyvatro.android.dialogs.listdialog

import android.content.Context
import com.normevio.compat.BiometricPromptCompat
import com.cyvatro.android.R
import com.cyvatro.android.activity.unlock.ProtectionMethod

/**
 * Dialog for selecting a protection method.
 * Uses the standardized SpListDialog component.
 */
class ProtectionTypeSelectionDialog(
    private val context: Context,
    private val selectedProtectionMethod: ProtectionMethod?,
    private val onProtectionMethodSelected: (ProtectionMethod) -> Unit
) {
    fun show() {
        val protectionMethods = getProtectionMethodOptions(context)
        val selectedProtectionMethod = findProtectionMethodInList(protectionMethods, selectedProtectionMethod)

        SpListDialog.builder<SpListDialogKeyValueItem>(context)
            .setTitle(context.getString(R.string.app_protection_settings))
            .setItems(protectionMethods)
            .setStringConverter { it.name }
            .setSelectedItem(selectedProtectionMethod)
            .setOnItemSelectedListener { protectionMethod ->
                onProtectionMethodSelected(fromKey(protectionMethod.key))
            }
            .build()
            .show()
    }

    fun findProtectionMethodInList(
        protectionMethods: List<SpListDialogKeyValueItem>,
        selectedProtectionMethod: ProtectionMethod?
    ): SpListDialogKeyValueItem? {
        // With no current method nothing is preselected, and a method missing from the list, such
        // as BIOMETRICS on a device without the hardware, also leaves nothing selected.
        if (selectedProtectionMethod == null) {
            return null
        }

        return protectionMethods.find {
            it.key == selectedProtectionMethod.name
        }
    }

    companion object {
        fun getProtectionMethodOptions(context: Context): List<SpListDialogKeyValueItem> {
            // The list is mutable so that biometrics can be removed, and the order here is the
            // order in which the options are shown.
            val protectionMethodKeys = mutableListOf(
                ProtectionMethod.MASTERPASSWORD,
                ProtectionMethod.DISABLED,
                ProtectionMethod.PIN,
                ProtectionMethod.LOCKPATTERN,
                ProtectionMethod.BIOMETRICS
            )

            if (!BiometricPromptCompat.isHardwareDetected()) {
                protectionMethodKeys.remove(ProtectionMethod.BIOMETRICS)
            }

            return protectionMethodKeys.map { method ->
                object : SpListDialogKeyValueItem {
                    override fun getKey(): String = method.name
                    // Each label comes from the method's own nameStringId and is resolved on every
                    // call.
                    override fun getName(): String = context.getString(method.nameStringId)
                }
            }
        }

        /**
         * Null, empty or unrecognised keys all become MASTERPASSWORD, while keys produced by
         * getProtectionMethodOptions are constant names and map back to the same method.
         */
        fun fromKey(protectionMethodKey: String?): ProtectionMethod {
            if (protectionMethodKey.isNullOrEmpty()) {
                return ProtectionMethod.MASTERPASSWORD
            }

            return try {
                ProtectionMethod.valueOf(protectionMethodKey)
            } catch (_: IllegalArgumentException) {
                ProtectionMethod.MASTERPASSWORD
            }
        }
    }
}
