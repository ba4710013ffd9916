/*
 * Click listener whose behavior is picked by an int mode fixed at construction, with three untyped
 * slots (target, item, owner) that each mode casts to its own types. Mode 0 sets an AtomicBoolean
 * and starts an Intent from a ContextWrapper. Mode 1 and every other mode remove a row view and
 * its item from an IdentitySection, then queue the item's entry on pendingItems when it is not
 * empty.
 */
package unnamed;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ClickAction3 implements View.OnClickListener {
    public final int mode;
    public final Object target, item, owner;

    /**
     * The caller supplies the mode; any value other than 0 or 1 takes the default branch, so the
     * slot types must match that branch's casts.
     */
    public ClickAction3(BaseSection owner, Object target, Object item, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.target = target;
        this.item = item;
    }

    public ClickAction3(AtomicBoolean target, Intent item, ContextWrapper owner) {
        this.mode = 0;
        this.target = target;
        this.item = item;
        this.owner = owner;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                ContextWrapper contextWrapper = (ContextWrapper) this.owner;
                ((AtomicBoolean) this.target).set(true);
                Intent intent = (Intent) this.item;
                if (intent != null) {
                    // Outside an Activity, setFlags replaces whatever flags the intent already
                    // carried before it goes to ActivityLauncher.launch.
                    if (!(contextWrapper instanceof Activity)) {
                        intent.setFlags(268435456);
                        ActivityLauncher.launch(contextWrapper, intent);
                        return;
                    } else {
                        contextWrapper.startActivity(intent);
                        return;
                    }
                } else {
                    return;
                }
            case 1:
                IdentitySection identitySection = (IdentitySection) this.owner;
                Object obj = this.target;
                identitySection.listLayout.removeView((View) obj);
                ArrayList arrayList = identitySection.pendingItems;
                ItemDetailView itemDetailView = (ItemDetailView) this.item;
                identitySection.items.remove(itemDetailView);
                // An empty entry is still removed from the layout and the list, but it is never
                // queued.
                if (itemDetailView.entry.isEmpty()) {
                    return;
                } else {
                    arrayList.add(itemDetailView.entry);
                    return;
                }
            default:
                IdentitySection section = (IdentitySection) this.owner;
                Object obj2 = this.target;
                section.items.remove((SectionItemView) obj2);
                section.listLayout.removeView((View) this.item);
                ArrayList arrayList2 = section.pendingItems;
                SectionItemView sectionItemView = (SectionItemView) obj2;
                if (sectionItemView.entry.isEmpty()) {
                    return;
                } else {
                    arrayList2.add(sectionItemView.entry);
                }
        }
    }
}
