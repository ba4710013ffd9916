/*
 * RecyclerView adapter showing EximSourceInfo entries. Each row gets the source's name, an icon
 * resource that iconMapper picks from the source id, and a click handler carrying the source.
 * items starts as an empty list and is replaced whole through the public field. This class calls
 * no notify method, so whoever assigns items must call one.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvatro.android.spexim.api.ifc.EximSourceId;
import com.cyvatro.android.spexim.api.ifc.EximSourceInfo;

import java.util.List;
import java.util.Objects;
import kotlin.collections.EmptyList;

public final class SourceListAdapter extends RecyclerView.Adapter {
    /**
     * Must return a Number for every source id, since the result is cast and unboxed into an image
     * resource id.
     */
    public final FunctionWrapper iconMapper;
    public List items;
    public final DispatchingCallback clickListener;

    public SourceListAdapter(FunctionWrapper iconMapper, DispatchingCallback clickListener) {
        this.iconMapper = iconMapper;
        this.clickListener = clickListener;
        this.items = EmptyList.INSTANCE;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ExportSourceViewHolder sourceHolder = (ExportSourceViewHolder) holder;
        EximSourceInfo source = (EximSourceInfo) this.items.get(position);
        sourceHolder.sourceTitle.setText(source.getName());
        AppCompatImageView sourceIcon = sourceHolder.sourceIcon;
        EximSourceId sourceId = source.getSourceId();
        sourceIcon.setImageResource(((Number) this.iconMapper.invoke(sourceId)).intValue());
        // A new listener is set on each bind, so a recycled row always reports the source now
        // bound to it.
        sourceHolder.itemView.setOnClickListener(new ClickAction2(13, this, source));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself. The parent only
        // supplies layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(unsafe.exim_source_list_item, parent, false);
        return new ExportSourceViewHolder(Objects.requireNonNull(view));
    }
}
