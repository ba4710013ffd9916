/*
 * Abstract contract for a contextual action mode. Subclasses supply the title, subtitle, custom
 * view, menu presenter and inflater, and handle finish and invalidate; the base class itself holds
 * only two public fields.
 */
package unnamed;

import android.view.MenuInflater;
import android.view.View;

public abstract class ActionModeBase {
    /**
     * Free slot for data a caller attaches; nothing in this class reads it.
     */
    public Object tag;
    public boolean visible;

    public abstract void finish();

    public abstract View getCustomView();

    public abstract ActionMenuPresenter getMenu();

    public abstract MenuInflater getMenuInflater();

    public abstract CharSequence getSubtitle();

    public abstract CharSequence getTitle();

    public abstract void invalidate();

    public abstract boolean isTitleOptional();

    public abstract void setCustomView(View view);

    public abstract void setSubtitle(CharSequence charSequence);

    public abstract void setSubtitle(int resId);

    public abstract void setTitle(CharSequence charSequence);

    public abstract void setTitle(int resId);

    public abstract void setTitleOptionalHint(boolean titleOptional);

}
