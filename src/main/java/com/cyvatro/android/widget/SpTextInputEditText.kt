/*
 * A Material text field that defaults its IME action to Next, attaches a TextWatcherAdapter, and
 * switches between editable and read-only. setBackground remembers the last non-null background so
 * that setEditable can restore it after clearing it.
 */
package com.cyvatro.android.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import com.google.android.material.textfield.TextInputEditText
import unnamed.TextWatcherAdapter

@SuppressLint("ViewConstructor")
class SpTextInputEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet)
  : TextInputEditText(context, attrs) {

  private lateinit var defaultBackground: Drawable

  init {
    // Only fills in Next when no IME option was set, so a value from attributes is kept.
    if (imeOptions == 0) {
      imeOptions = EditorInfo.IME_ACTION_NEXT
    }

    addTextChangedListener(TextWatcherAdapter(2))
  }

  override fun setBackground(background: Drawable?) {
    super.setBackground(background)
    // Null is skipped so that setEditable(false) does not erase the saved drawable;
    // setEditable(true) needs one to have been saved first.
    if (background != null) {
      defaultBackground = background
    }
  }

  fun setEditable(editable: Boolean) {
    isCursorVisible = editable
    this.isFocusable = editable
    this.isFocusableInTouchMode = editable
    background = if (editable) defaultBackground else null
  }

}
