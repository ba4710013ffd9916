/*
 * A RecyclerView view holder whose item view is the binding's root. It keeps the owning adapter
 * and the binding for later use.
 */
package unnamed;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class SectionViewHolder extends RecyclerView.ViewHolder {
    public final AccountLinkAdapter adapter;
    public final TypeMapper binding;

    public SectionViewHolder(AccountLinkAdapter accountLinkAdapter, TypeMapper typeMapper) {
        // The root is cast to FrameLayout, so a binding with a different root type throws
        // ClassCastException.
        super((FrameLayout) typeMapper.root);
        this.adapter = accountLinkAdapter;
        this.binding = typeMapper;
    }
}
