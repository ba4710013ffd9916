/*
 * A TextInputLayout that copies every hint passed to setHint into its own field and exposes it
 * read-only as label.
 */
package com.cyvatro.android.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import com.google.android.material.textfield.TextInputLayout

@SuppressLint("ViewConstructor")
open class SpTextInputLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet) :
    TextInputLayout(context, attrs) {
    /**
     * Runs after the superclass constructor, so it starts from whatever hint the superclass holds
     * by then.
     */
    private var hint: CharSequence? = super.getHint()
    val label: CharSequence?
        get() = hint
    
    override fun setHint(hint: CharSequence?) {
        this.hint = hint
        super.setHint(hint)
    }
}
