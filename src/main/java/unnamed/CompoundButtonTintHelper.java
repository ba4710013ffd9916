/*
 * Reads button drawable and tint attributes for a CompoundButton from XML, and reapplies a stored
 * tint to a button or check mark drawable. loadFromAttributes sets the drawable, tint list and
 * tint mode directly on the view. applyButtonTint and applyCheckMarkTint instead use the
 * buttonTint fields, each applied only when its has-flag is set. Each method casts the view
 * itself: loadFromAttributes and applyButtonTint need a CompoundButton, and applyCheckMarkTint
 * needs an AppCompatCheckedTextView.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckedTextView;

public final class CompoundButtonTintHelper
{
    public final TextView view;
    /**
     * The has-flags decide which stored value is applied, so with hasButtonTintList true a null
     * list is still passed to setTintList.
     */
    public ColorStateList buttonTintList = null;
    public PorterDuff.Mode buttonTintMode = null;
    public boolean hasButtonTintList = false;
    public boolean hasButtonTintMode = false;
    public boolean isTintApplied;

    public CompoundButtonTintHelper(TextView view)
    {
        this.view = view;
    }

    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr)
    {
        CompoundButton view = (CompoundButton) this.view;
        Context context = view.getContext();
        // The wrapper keeps the TypedArray in secondary and must be recycled, which the finally
        // block does.
        final TaggedHolder attributes = TaggedHolder
            .obtainStyledWithDefStyle(defStyleAttr, 0, context, attrs, Styleable.CompoundButton);
        TypedArray a = (TypedArray) attributes.secondary;

        // The same attributes are passed to saveAttributeDataForStyleable before any value is
        // read.
        ViewCompatHelper.saveAttributeDataForStyleable(
            view,
            view.getContext(),
            Styleable.CompoundButton,
            attrs,
            (TypedArray) attributes.secondary,
            defStyleAttr
        );

        try
        {
            // buttonCompat wins over android:button. The latter is read only when buttonCompat is
            // absent, resolves to id 0, or its drawable is not found.
            boolean buttonDrawableLoaded = false;
            if (a.hasValue(Styleable.CompoundButton_buttonCompat))
            {
                int buttonDrawableResId = a.getResourceId(Styleable.CompoundButton_buttonCompat, 0);
                if (buttonDrawableResId != 0)
                {
                    try
                    {
                        view.setButtonDrawable(
                            Intrinsics
                                .getDrawable(view.getContext(), buttonDrawableResId));
                        buttonDrawableLoaded = true;
                    }
                    catch (Resources.NotFoundException ignored)
                    {
                        // Fall back to android:button below
                    }
                }
            }

            if (!buttonDrawableLoaded && a.hasValue(Styleable.CompoundButton_android_button))
            {
                int buttonDrawableResId = a.getResourceId(Styleable.CompoundButton_android_button, 0);
                if (buttonDrawableResId != 0)
                {
                    view.setButtonDrawable(
                        Intrinsics
                            .getDrawable(view.getContext(), buttonDrawableResId));
                }
            }

            if (a.hasValue(Styleable.CompoundButton_buttonTint))
            {
                // A tint from XML goes straight to the view and does not set the fields that
                // applyButtonTint reads.
                view.setButtonTintList(attributes.getColorStateList(Styleable.CompoundButton_buttonTint));
            }
            if (a.hasValue(Styleable.CompoundButton_buttonTintMode))
            {
                // -1 is only the getInt default, since hasValue has already confirmed that an
                // entry exists.
                view.setButtonTintMode(
                    TintUtils.parseTintMode(
                        a.getInt(Styleable.CompoundButton_buttonTintMode, -1), null));
            }
        }
        finally
        {
            // Recycling in finally releases the TypedArray even when loading a drawable throws.
            attributes.recycleAttributes();
        }
    }

    public void applyButtonTint()
    {
        CompoundButton f = (CompoundButton) this.view;
        Drawable buttonDrawable = f.getButtonDrawable();
        if (buttonDrawable != null)
        {
            // With neither flag set, the drawable is left as it is and not mutated.
            if (hasButtonTintList || hasButtonTintMode)
            {
                // mutate gives this view its own drawable state, so tinting does not change other
                // views that share the same drawable.
                buttonDrawable = buttonDrawable.mutate();

                if (hasButtonTintList)
                {
                    buttonDrawable.setTintList(buttonTintList);
                }
                if (hasButtonTintMode)
                {
                    buttonDrawable.setTintMode(buttonTintMode);
                }

                // A stateful drawable gets the view's current state so the tint for that state
                // shows at once.
                if (buttonDrawable.isStateful())
                {
                    buttonDrawable.setState(f.getDrawableState());
                }
                f.setButtonDrawable(buttonDrawable);
            }
        }
    }

    public void applyCheckMarkTint()
    {
        // Follows the same steps as applyButtonTint, applied to the check mark drawable.
        AppCompatCheckedTextView f = (AppCompatCheckedTextView) this.view;
        Drawable buttonDrawable = f.getCheckMarkDrawable();
        if (buttonDrawable != null)
        {
            if (hasButtonTintList || hasButtonTintMode)
            {
                buttonDrawable = buttonDrawable.mutate();

                if (hasButtonTintList)
                {
                    buttonDrawable.setTintList(buttonTintList);
                }
                if (hasButtonTintMode)
                {
                    buttonDrawable.setTintMode(buttonTintMode);
                }

                if (buttonDrawable.isStateful())
                {
                    buttonDrawable.setState(f.getDrawableState());
                }
                f.setCheckMarkDrawable(buttonDrawable);
            }
        }
    }
}
