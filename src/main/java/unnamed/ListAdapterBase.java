package unnamed;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class ListAdapterBase extends androidx.recyclerview.widget.RecyclerView.Adapter {
    public final ListDiffer listDiffer;

    public ListAdapterBase(ActivityHelper activityHelper) {
        Wrapper wrapper = new Wrapper(this);
        Object defaultExecutor = ListDiffer.defaultExecutor;
        ComponentAdapter componentAdapter = new ComponentAdapter(this, 5);
        // One two-thread pool is shared by every instance. The lock stops two adapters from each
        // creating one.
        synchronized (BaseItemTitle.lock) {
            if (BaseItemTitle.sharedExecutor == null) {
                BaseItemTitle.sharedExecutor = Executors.newFixedThreadPool(2);
            }
        }
        ExecutorService fixedThreadPool = BaseItemTitle.sharedExecutor;
        this.listDiffer = new ListDiffer(componentAdapter, new AutofillWindowHelper(19, fixedThreadPool, activityHelper));
        // The wrapper is notified through the differ's listener list.
        this.listDiffer.listeners.add(wrapper);
    }

    @Override
    public final int getItemCount() {
        // Count and items are read from the differ's current list.
        return this.listDiffer.currentList.size();
    }

    public final Object getItem(int i) {
        return this.listDiffer.currentList.get(i);
    }

    public final void submitList(List list) {
        this.listDiffer.submitList(list, null);
    }
}
