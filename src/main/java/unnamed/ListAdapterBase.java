/*
 * RecyclerView adapter whose item list lives in an AsyncListDiffer. submitList diffs against the
 * current list on a background pool, and the differ sends the resulting changes to this adapter.
 */
package unnamed;

import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class ListAdapterBase extends RecyclerView.Adapter {
    public final AsyncListDiffer listDiffer;

    public ListAdapterBase(DiffUtil.ItemCallback diffCallback) {
        // Creates the pool under BaseItemTitle.lock only when none exists yet, so later adapters
        // reuse the same two-thread executor.
        synchronized (BaseItemTitle.lock) {
            if (BaseItemTitle.sharedExecutor == null) {
                BaseItemTitle.sharedExecutor = Executors.newFixedThreadPool(2);
            }
        }
        ExecutorService fixedThreadPool = BaseItemTitle.sharedExecutor;
        this.listDiffer = new AsyncListDiffer(new AdapterListUpdateCallback(this),
                new AsyncDifferConfig.Builder(diffCallback).setBackgroundThreadExecutor(fixedThreadPool).build());
    }

    @Override
    public final int getItemCount() {
        // Counts the list last applied by the differ, not one still being diffed.
        return this.listDiffer.getCurrentList().size();
    }

    public final Object getItem(int position) {
        return this.listDiffer.getCurrentList().get(position);
    }

    public final void submitList(List list) {
        this.listDiffer.submitList(list, null);
    }
}
