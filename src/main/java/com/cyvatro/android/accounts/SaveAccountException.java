/*
 * Error carrying the accumulated login-save text, returned unstyled as a SpannableString for
 * display.
 */
package com.cyvatro.android.accounts;

import android.text.SpannableString;

import com.cyvatro.android.fragment.SPItemFragment;

public class SaveAccountException extends SPItemFragment.SaveSpItemException {
	public final String message;

	public SaveAccountException(String message){
		this.message = message;

	}
	@Override
	public SpannableString getErrorMsg() {
		return new SpannableString(message);
	}
}
