/*
 * Callback target whose behavior depends on kind and on the view it holds. In applyTo, kind 0
 * restores a progress indicator's stored progress, kind 1 applies its post-hide visibility, and
 * other kinds tint a checkbox's button icon; applyStateTint tints only for kind 2.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.progressindicator.BaseProgressIndicator;

public final class DrawableApplier
{

	public CallbackHandle handle;
	public final int kind;
	public final View view;

	public DrawableApplier(int kind, View view)
	{
		this.kind = kind;
		this.view = view;
	}

	public final void applyTo(Drawable drawable)
	{
		switch (kind)
		{
		case 0:
		{
			// Determinate mode is set before setProgressCompat, which then re-applies the stored
			// progress with its stored animation flag.
			BaseProgressIndicator indicator = (BaseProgressIndicator)view;
			indicator.setIndeterminate(false);
			indicator.setProgressCompat(indicator.storedProgress, indicator.storedProgressAnimated);
			return;
		}
		case 1:
		{
			BaseProgressIndicator indicator = (BaseProgressIndicator)view;
			// Visibility is left alone while an indeterminate-mode change is requested.
			if (!indicator.isIndeterminateModeChangeRequested)
			{
				indicator.setVisibility(indicator.visibilityAfterHide);
			}
			return;
		}
		default:
		{
			ColorStateList tintList = ((MaterialCheckBox)view).buttonIconTintList;
			if (tintList != null)
			{
				drawable.setTintList(tintList);
			}
			return;
		}
		}
	}

	public void applyStateTint(Drawable drawable)
	{
		switch (kind)
		{
		case 2:
		{
			MaterialCheckBox checkBox = (MaterialCheckBox)view;
			ColorStateList tintList = checkBox.buttonIconTintList;
			if (tintList != null)
			{
				// Unlike applyTo, this resolves one color for the current checked state, and falls
				// back to the list's default color when no state matches.
				drawable.setTint(tintList.getColorForState(checkBox.currentStateChecked, tintList.getDefaultColor()));
			}
			return;
		}
		default:
			return;
		}
	}

	public final void release(Drawable drawable)
	{
	}
}
