/*
 * Builds and shows an SPDialog listing items copied from a DialogBuilder in a RecyclerView. Around
 * the list it can add a search field, an empty-state view, an extra content view and a loading
 * overlay. The search field's text goes into a BehaviorRelay, and an Rx pipeline handles each
 * query and delivers results on the main thread, either through filterSource or through
 * filterItems. setItems and setLoading only change the screen after show has created the dialog;
 * they post their work to the dialog's decor view. Item counts re-run the two size predicates that
 * decide what is visible.
 */
package unnamed;

import com.cyvatro.android.misc.SPDialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvatro.android.fontviews.AssetsFontEditText;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import kotlin.Unit;
import io.reactivex.internal.observers.LambdaObserver;
import io.reactivex.internal.functions.Functions;
import com.jakewharton.rxrelay2.BehaviorRelay;
import com.cyvatro.android.dialogs.listdialog.SpListItemViewBinder;

public final class SearchDialogBuilder {
    public ItemListAdapter adapter;
    public final Runnable onDismissAction;
    public final Context context;
    public FrameLayout contentLayout;
    public final View contentView;
    public final boolean autoDismiss;
    public SPDialog dialog;
    public AssetsFontEditText filterEditText;
    /**
     * The current query; updateEmptyState treats null or empty as not filtering.
     */
    public String filterText = "";
    /**
     * Tested with the item count; when present it overrides the builder's initial search
     * visibility.
     */
    public final SizePredicate filterPredicate;
    public final FilterProvider filterSource;
    public FrameLayout loadingOverlay;
    /**
     * The master list, locked on itself in setItems and filterItems because filtering may run on a
     * background scheduler.
     */
    public final ArrayList items;
    public final ValueFormatter itemStringifier;
    public final ItemViewFactory itemFactory;
    public final Object selectionKey;
    public final SelectionProvider selectionSource;
    public final SelectionCallback selectionListener;
    public final String title;
    public final SizePredicate secondaryPredicate;
    public View searchItemView;
    public View emptyView;
    public boolean searchVisible;
    public boolean secondaryVisible;
    public ImageView clearButton;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public DialogInterface.OnDismissListener dismissListener;
    public SpListItemViewBinder itemSource;

    public SearchDialogBuilder(DialogBuilder dialogBuilder) {
        this.context = dialogBuilder.context;
        this.title = dialogBuilder.title;
        // Copied, so later changes to the builder's list do not reach this dialog.
        this.items = dialogBuilder.items != null ? new ArrayList(dialogBuilder.items) : new ArrayList();
        this.searchVisible = dialogBuilder.cancelable;
        this.secondaryVisible = dialogBuilder.canceledOnTouchOutside;
        this.filterPredicate = dialogBuilder.positiveButton;
        this.secondaryPredicate = dialogBuilder.negativeButton;
        this.itemStringifier = dialogBuilder.neutralButton;
        this.itemFactory = dialogBuilder.listener;
        this.selectionKey = dialogBuilder.customView;
        this.selectionSource = dialogBuilder.animationConfig;
        this.contentView = dialogBuilder.contentView;
        this.dismissListener = dialogBuilder.footerConfig;
        this.filterSource = dialogBuilder.progressConfig;
        this.itemSource = dialogBuilder.iconDrawable;
        this.selectionListener = dialogBuilder.dismissConfig;
        this.autoDismiss = dialogBuilder.autoDismiss;
        this.onDismissAction = dialogBuilder.onDismissAction;
        int size = this.items.size();
        SizePredicate predicate = this.filterPredicate;
        if (predicate != null) {
            // Example: a predicate that accepts 25 items makes searchVisible true whatever the
            // builder's cancelable flag was.
            this.searchVisible = predicate.test(size);
        }
        SizePredicate secondary = this.secondaryPredicate;
        if (secondary != null) {
            this.secondaryVisible = secondary.test(size);
        }
    }

    public final void setLoading(boolean loading) {
        Dialog dialog = this.dialog;
        if (dialog != null && dialog.getWindow() != null) {
            // Posting to the decor view runs the overlay change on the UI thread; before show, the
            // call is ignored.
            this.dialog.getWindow().getDecorView().post(new FabDelegate(this, loading, 6));
        }
    }

    public final void show() {
        io.reactivex.functions.Consumer errorHandler = Functions.ON_ERROR_MISSING;
        LambdaObserver observer;
        AssetsFontEditText assetsFontEditText;
        this.dialog = new SPDialog(this.context);
        this.dialog.useSPIcon = false;
        this.dialog.setTitle(this.title);
        this.dialog.discardWidgetPaddings = true;
        this.recyclerView = new RecyclerView(this.context);
        this.layoutManager = new LinearLayoutManager(1);
        this.recyclerView.setLayoutManager(this.layoutManager);
        // A filterPredicate alone also builds the search row, hidden if needed, so a later
        // setItems can reveal it without rebuilding.
        boolean searchable = this.searchVisible || this.filterPredicate != null;
        if (searchable) {
            this.recyclerView.k(new DialogItemDecoration(this.dialog, 2));
        }
        if (this.itemSource == null) {
            // A default item source is built from the stringifier and factory only when the
            // builder supplied none.
            this.itemSource = new DefaultItemSource(this.itemStringifier, this.itemFactory);
        }
        // The adapter gets its own copy of the items, separate from the master list.
        ItemListAdapter itemListAdapter = new ItemListAdapter(new ArrayList(this.items), new TaskDispatcher4(16, this, this.dialog), this.itemSource, this.selectionKey, this.selectionListener);
        this.adapter = itemListAdapter;
        this.recyclerView.setAdapter(itemListAdapter);
        this.contentLayout = new FrameLayout(this.context);
        this.contentLayout.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        if (searchable) {
            View inflate = LayoutInflater.from(this.context).inflate(LayoutIds2.empty_search_list, this.contentLayout, false);
            this.emptyView = inflate;
            // The empty-state view starts gone (8); updateEmptyState toggles it.
            inflate.setVisibility(8);
        }
        LinearLayout linearLayout = new LinearLayout(this.context);
        linearLayout.setOrientation(1);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        if (searchable) {
            LayoutInflater from = LayoutInflater.from(this.dialog.getContext());
            this.searchItemView = from.inflate(LayoutIds2.simple_search_item, linearLayout, false);
            assetsFontEditText = (AssetsFontEditText) this.searchItemView.findViewById(ViewIds.filterEditText);
            ImageView imageView = (ImageView) this.searchItemView.findViewById(ViewIds.clearButton);
            assetsFontEditText.setCompoundDrawablesWithIntrinsicBounds(IconTinter.loadTintedDrawable(this.context, DrawableResources.icon_search, ColorResources.icon_tint_secondary), null, null, null);
            // The relay starts with an empty query, so the first pass through the pipeline runs
            // without the user typing.
            BehaviorRelay queries = BehaviorRelay.createDefault("");
            TaskRunnable task = new TaskRunnable(6, assetsFontEditText, imageView);
            imageView.setOnClickListener(new ClickHandler(assetsFontEditText, this.dialog, task, 12));
            assetsFontEditText.setOnFocusChangeListener(new FocusChangeHandler(task, 3));
            assetsFontEditText.addTextChangedListener(new SearchTextWatcher(task, queries));
            linearLayout.addView(this.searchItemView);
            if (this.searchItemView != null) {
                this.searchItemView.setVisibility(this.searchVisible ? 0 : 8);
            }
            // Runs once now so the clear button matches the initial text before any edit.
            task.run();
            // Query changes are processed off the main thread and delivered back on it
            if (this.filterSource != null) {
                // With a filterSource, each query is mapped by handler 0 and the result delivered
                // to handler 1 on the main thread.
                RxStream stream = new MappedStream(new SubjectStream(queries, 0), new SearchQueryHandler(this, 0), 2).withScheduler(MainThreadScheduler.get());
                observer = new LambdaObserver(new SearchQueryHandler(this, 1), errorHandler, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                stream.subscribe(observer);
            } else {
                // Without one, queries go to a background scheduler, handler 2 transforms them,
                // and handler 3 gets the result on the main thread.
                RxStreamBase source = new SubjectStream(queries, 0).withScheduler(BackgroundSchedulers.scheduler);
                RxStream stream = new TransformedStream(source, new SearchQueryHandler(this, 2), 1).withScheduler(MainThreadScheduler.get());
                observer = new LambdaObserver(new SearchQueryHandler(this, 3), errorHandler, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                stream.subscribe(observer);
            }
        } else {
            observer = null;
            assetsFontEditText = null;
        }
        this.filterEditText = assetsFontEditText;
        this.contentLayout.addView(this.recyclerView);
        if (this.emptyView != null) {
            this.contentLayout.addView(this.emptyView);
        }
        if (this.contentView != null) {
            // With an extra content view, the list takes height 0 and weight 1 so it fills the
            // space left above that view.
            linearLayout.addView(this.contentLayout, new LinearLayout.LayoutParams(-1, 0, 1.0f));
        } else {
            linearLayout.addView(this.contentLayout);
        }
        if (this.contentView != null) {
            linearLayout.addView(this.contentView);
        }
        // The empty-state observer is registered only when the search row is visible and an empty
        // view exists.
        if (this.searchVisible && this.emptyView != null) {
            if (this.adapter != null) {
                this.adapter.o(new EmptyStateObserver(this, this.recyclerView));
            }
        }
        FrameLayout rootLayout = new FrameLayout(this.context);
        rootLayout.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        rootLayout.addView(linearLayout);
        // Overlay that blocks input and shows a spinner while loading
        FrameLayout overlay = new FrameLayout(this.context);
        overlay.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        overlay.setVisibility(8);
        // Clickable, so touches stop at the overlay while it is shown.
        overlay.setClickable(true);
        overlay.setBackgroundColor(this.context.getColor(ColorResources.dialog_loading_overlay_bg));
        LinearLayout progressLayout = new LinearLayout(this.context);
        progressLayout.setOrientation(1);
        progressLayout.setGravity(1);
        // Padding values are raw pixels, not dp.
        progressLayout.setPadding(24, 18, 24, 18);
        progressLayout.setBackgroundResource(android.R.color.transparent);
        ProgressBar progressBar = new ProgressBar(this.context);
        progressBar.getIndeterminateDrawable().setColorFilter(this.context.getColor(android.R.color.white), PorterDuff.Mode.SRC_IN);
        progressLayout.addView(progressBar);
        TextView loadingText = new TextView(this.context);
        loadingText.setText(StringResources.loading);
        loadingText.setTextColor(this.context.getColor(android.R.color.white));
        // Unit 2 is sp, so the label scales with the user's font size.
        loadingText.setTextSize(2, 16.0f);
        loadingText.setPadding(0, 12, 0, 0);
        progressLayout.addView(loadingText);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
        // Gravity 17 centers the spinner and label in the overlay.
        params.gravity = 17;
        overlay.addView(progressLayout, params);
        this.loadingOverlay = overlay;
        rootLayout.addView(overlay);
        this.dialog.setView(rootLayout);
        // Only a close button is set; the negative button text is cleared.
        this.dialog.positiveButtonText = this.context.getString(StringResources.close);
        this.dialog.negativeButtonText = null;
        // The dismiss action gets the query observer, which is null when the dialog is not
        // searchable.
        this.dialog.dismissAction = new DialogDismissAction(this, observer);
        this.dialog.show();
        if (this.dialog.getWindow() != null) {
            this.dialog.getWindow().getDecorView().post(new DialogFocusTask(this, this.dialog, assetsFontEditText, 23));
        }
        // Hides the overlay after showing, since it starts gone but may have been toggled by an
        // earlier post.
        setLoading(false);
        // Posted to the RecyclerView, and only when a selectionKey is set.
        if (this.selectionKey != null && this.recyclerView != null && this.layoutManager != null) {
            this.recyclerView.post(new SearchDialogTask(this, 1));
        }
    }

    /**
     * Example: filter "xyz" with no matches shows the empty view and hides the list; an empty
     * filter with zero items keeps the list shown and the empty view hidden.
     */
    public final void updateEmptyState(RecyclerView recyclerView, View view) {
        boolean filtering = true;
        if (this.adapter != null && view != null && recyclerView != null) {
            boolean isEmpty = this.adapter.a() == 0;
            if (!this.searchVisible || this.filterText == null || this.filterText.isEmpty()) {
                filtering = false;
            }
            view.setVisibility(isEmpty && filtering ? 0 : 8);
            recyclerView.setVisibility((!isEmpty || !filtering) ? 0 : 8);
        }
    }

    /**
     * Null counts as an empty list. The copy is made outside the lock, the predicates are re-run
     * on the new count, and a refresh is posted only once a dialog exists.
     */
    public final void setItems(List list) {
        List copy;
        if (list != null) {
            copy = new ArrayList(list);
        } else {
            copy = Collections.emptyList();
        }
        synchronized (this.items) {
            this.items.clear();
            this.items.addAll(copy);
        }
        int size = this.items.size();
        SizePredicate predicate = this.filterPredicate;
        if (predicate != null) {
            this.searchVisible = predicate.test(size);
        }
        SizePredicate secondary = this.secondaryPredicate;
        if (secondary != null) {
            this.secondaryVisible = secondary.test(size);
        }
        Dialog dialog = this.dialog;
        if (dialog != null && dialog.getWindow() != null) {
            this.dialog.getWindow().getDecorView().post(new SearchDialogTask(this, 0));
        }
    }

    /**
     * Filters a snapshot taken under the lock, so setItems can run at the same time. A null or
     * blank query returns the whole snapshot.
     */
    public final ArrayList filterItems(String query) {
        ArrayList list;
        synchronized (this.items) {
            list = new ArrayList(this.items);
        }
        if (query == null || query.trim().isEmpty()) {
            return list;
        }
        // Example: "  Ab " becomes "ab" and matches a label "Label AB"; case folding uses the
        // default locale.
        String normalizedQuery = query.toLowerCase().trim();
        ArrayList arrayList = new ArrayList();
        Iterator it = list.iterator();
        while (true) {
            boolean hasLabel = true;
            if (!it.hasNext()) {
                break;
            }
            Object next = it.next();
            SpListItemViewBinder selectableItemSource = this.itemSource;
            if (selectableItemSource == null || selectableItemSource.getSearchableText(next) == null) {
                hasLabel = false;
            }
            // The label comes from the item source's searchable text, else the stringifier, else
            // toString, with "" for a null item.
            String label = hasLabel ? this.itemSource.getSearchableText(next).toString() : this.itemStringifier != null ? this.itemStringifier.toString(next) : next != null ? next.toString() : "";
            if (label != null && label.toLowerCase().contains(normalizedQuery)) {
                arrayList.add(next);
            }
        }
        return arrayList;
    }
}
