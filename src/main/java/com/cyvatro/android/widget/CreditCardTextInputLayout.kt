/*
 * An input layout whose card transformation method follows the edit text's password state. When
 * the edit text already uses a PasswordTransformationMethod, the method's hide flag is set true;
 * otherwise it is set false. Assigning the property sets that flag and re-sets the text of the
 * method's own view so the change shows. It then installs the method on the edit text.
 */
package com.cyvatro.android.widget

import android.content.Context
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import com.cyvatro.android.misc.creditcardvalidator.CreditCardTransformationMethod

class CreditCardTextInputLayout(context: Context, attrs: AttributeSet) : SpTextInputLayout(context, attrs) {

    /**
     * A null value, or a null editText, throws, because the setter dereferences both with !!.
     */
    var cardTransformationMethod: CreditCardTransformationMethod? = null
        set(value) {
            field = value
            if (editText!!.transformationMethod is PasswordTransformationMethod) {
                val method = field!!
                method.hide = true
                // re-set the text so the new masking is applied, keeping the selection
                val target = method.view
                if (target != null) {
                    val selectionStart = target.selectionStart
                    val selectionEnd = target.selectionEnd
                    target.setText(target.text)
                    target.setSelection(selectionStart, selectionEnd)
                }
            } else {
                val method = field!!
                method.hide = false
                // re-set the text so the new masking is applied, keeping the selection
                val target = method.view
                if (target != null) {
                    val selectionStart = target.selectionStart
                    val selectionEnd = target.selectionEnd
                    target.setText(target.text)
                    target.setSelection(selectionStart, selectionEnd)
                }
            }

            // The cursor end is read before the transformation method is swapped and restored
            // after it, so any selection collapses to its end.
            val cursorPosition = editText!!.selectionEnd
            editText!!.transformationMethod = field
            editText!!.setSelection(cursorPosition)
        }
}
