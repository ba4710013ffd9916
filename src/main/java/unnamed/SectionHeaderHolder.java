/*
 * Drives a collapsible section header whose icon and label are set once. From then on, the
 * background and the enabled and visibility state are recomputed from three flags: collapsed,
 * editing and the inherited expanded flag. setEditing and onSectionStateChanged each change one
 * flag and then call updateBackground followed by updateVisibility, so both header and content
 * always match the current flags.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

public final class SectionHeaderHolder extends CollapsibleSection {
    public final ImageView icon;
    public final TextView label;
    public final View emptyLabel;
    public boolean collapsed;
    public boolean editing;

    public SectionHeaderHolder(FragmentActivity fragmentActivity, View view, LinearLayout linearLayout, int iconRes, int labelRes) {
        super(fragmentActivity, view, linearLayout);
        ImageView imageView = (ImageView) view.findViewById(ViewIds.sectionIcon);
        this.icon = imageView;
        imageView.setImageResource(iconRes);
        TextView textView = (TextView) view.findViewById(ViewIds.sectionLabel);
        this.label = textView;
        textView.setText(labelRes);
        this.emptyLabel = view.findViewById(ViewIds.emptyLabel);
    }

    @Override // unnamed.CollapsibleSection
    public final void updateBackground() {
        LinearLayout linearLayout = (LinearLayout) this.content;
        View view = (View) this.header;
        Context context = (Context) this.context;
        // Editing wins over everything else, so the edit colour shows even when the section is
        // collapsed or not expanded.
        if (this.editing) {
            view.setBackgroundColor(context.getColor(ColorResources.background_fields_edit));
            linearLayout.setBackgroundColor(context.getColor(ColorResources.background_fields_edit));
        } else if (this.expanded && !this.collapsed) {
            view.setBackgroundColor(context.getColor(ColorResources.background_fields_expanded));
            linearLayout.setBackgroundColor(context.getColor(ColorResources.background_fields_expanded));
        } else {
            view.setBackground(null);
            linearLayout.setBackground(null);
        }
    }

    public final void setEditing(boolean z) {
        this.editing = z;
        updateBackground();
        updateVisibility();
    }

    public final void updateVisibility() {
        // The section shows as empty only when collapsed and not editing. For example,
        // collapsed=true with editing=true gives z=false, so the header stays enabled and the
        // arrow visible.
        boolean z = this.collapsed && !this.editing;
        View view = (View) this.header;
        boolean z2 = !z;
        view.setEnabled(z2);
        this.icon.setEnabled(z2);
        this.label.setEnabled(z2);
        ImageView imageView = (ImageView) this.arrow;
        View view2 = this.emptyLabel;
        // 8 is View.GONE and 0 is View.VISIBLE, so the arrow and the empty label are always shown
        // in turn, never together.
        if (z) {
            imageView.setVisibility(8);
            view2.setVisibility(0);
        } else {
            imageView.setVisibility(0);
            view2.setVisibility(8);
        }
    }

    public final void onSectionStateChanged(PagedItemList bt) {
        // collapsed is true only when the list's position is 0. Any other position clears it.
        this.collapsed = bt.position == 0;
        updateBackground();
        updateVisibility();
    }
}
