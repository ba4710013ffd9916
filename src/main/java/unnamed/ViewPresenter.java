/*
 * Abstract base tied to an IdentityFragment host. Subclasses must implement bind, setSelected and
 * render. Unless overridden, applyWindowInsets returns its input unchanged, isExpanded reports
 * false, and onReset and onUpdate do nothing. Each instance starts with its own empty listeners
 * list.
 */
package unnamed;

import com.cyvatro.android.model.id.Identity;
import android.view.View;

import java.util.ArrayList;

public abstract class ViewPresenter {
    public final IdentityFragment host;
    public SectionHeaderHolder presenter;

    public final ArrayList listeners = new ArrayList();

    public ViewPresenter(IdentityFragment host) {
        this.host = host;
    }

    public abstract void bind(View view);

    public Identity applyWindowInsets(Identity windowInsets) {
        return windowInsets;
    }

    public boolean isExpanded() {
        return false;
    }

    public void onReset() {
    }

    public abstract void setSelected(boolean isSelected);

    public void onUpdate(TaggedHolder tagged) {
    }

    public abstract void render(Identity data);
}
