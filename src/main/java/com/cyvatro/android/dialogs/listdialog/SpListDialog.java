/*
 * Shows a selectable list of items in an SPDialog, with an optional search field, a loading
 * overlay and an optional sync icon. A Builder collects the settings, and the constructor copies
 * them, while show() builds the whole view tree and wires typed queries through a BehaviorRelay to
 * either a custom async filter or the built-in substring filter. The adapter always gets a
 * filtered copy of items, and items itself is replaced in place by updateItems under its own
 * monitor. The overlay shown by setLoadingVisible and loadDeferredItemsIfNeeded blocks the list
 * while items are loading. Subscriptions are disposed, and the dismiss listener is called, when
 * the dialog is dismissed.
 */
package com.cyvatro.android.dialogs.listdialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jakewharton.rxrelay2.BehaviorRelay;
import com.cyvatro.android.R;
import com.cyvatro.android.dialogs.MaskLayoutManager;
import com.cyvatro.android.fontviews.AssetsFontEditText;
import com.cyvatro.android.misc.KeyboardHandler;
import com.cyvatro.android.misc.SPDialog;
import com.cyvatro.android.misc.drawables.SPDrawableTools;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The type parameter is the item type; equality between items comes from itemEqualityComparator
 * when it is set, and from equals() otherwise.
 */
public class SpListDialog<T> {
    /**
     * Static, so every dialog instance shares one cached thread pool for running the trigger
     * actions of deferred loads.
     */
    public static final ExecutorService ASYNC_ITEMS_EXECUTOR = Executors.newCachedThreadPool();

    public final Context context;
    public final String title;
    /**
     * The master list, which is mutable and never reassigned; the object is also the lock used by
     * updateItems and snapshotItems, so readers on filter threads get a consistent copy.
     */
    public final List<T> items;
    public boolean showSearch;
    public boolean showKeyboard;
    /**
     * When non-null, this is applied to the item count by updateVisibilityFlagsByItemsCount and
     * overwrites showSearch, both at construction and on each updateItems call.
     */
    public final VisibilityByItemsCount showSearchCallback;
    public final VisibilityByItemsCount showKeyboardCallback;
    public final SpListDialogRecyclerAdapter.StringConverter<T> stringConverter;
    public final SpListDialogRecyclerAdapter.IconConverter<T> iconConverter;
    /**
     * Used only to mark and scroll to the preselected row; it is matched by itemsEqual, not by
     * reference.
     */
    public final T selectedItem;
    public final View additionalWidget;
    public DialogInterface.OnDismissListener onDismissListener;
    /**
     * When set, it replaces filterItems; it gets the raw query and a snapshot of items and returns
     * a Single that is subscribed on the computation scheduler.
     */
    public final FilterFunction<T> customFilterFunction;
    public final ItemEqualityComparator<T> itemEqualityComparator;

    @Nullable
    public final Runnable onSyncClickListener;

    public SpListItemViewBinder<T> itemViewBinder;
    public final MaskLayoutManager maskLayoutManager = new MaskLayoutManager();

    /**
     * The trimmed text of the last query seen by the search pipeline; updateItems and
     * updateEmptyViewVisibility read it to decide whether a filter is active.
     */
    public String currentSearchQuery = "";
    public OnItemSelectedListener<T> onItemSelectedListener;

    public final boolean showSyncButton;
    /**
     * The time at which the overlay was last shown, in milliseconds; 0 means no timed showing is
     * pending, and applyLoadingVisibility(false) resets it to 0.
     */
    public long loadingShownAtMs = 0L;
    /**
     * Set only by the sync icon click; while it is true, hiding the overlay waits until at least
     * 1000 ms have passed since it was shown.
     */
    public boolean enforceMinLoadingForCurrentCycle = false;

    public RecyclerView recyclerView;
    public SPDialog dialogRef;
    public View loadingOverlayView;
    public AssetsFontEditText searchEditText;
    public View searchContainerView;
    public SpListDialogRecyclerAdapter<T> adapter;
    public View emptySearchView;
    public LinearLayoutManager linearLayoutManager;
    public FrameLayout recyclerContainerRef;
    public ImageView syncIconViewRef;

    /**
     * Holds the subscriptions from loadDeferredItemsIfNeeded; the dismiss listener disposes every
     * one still live and then clears the list.
     */
    public final List<Disposable> managedDisposables = new ArrayList<>();

    public interface OnItemSelectedListener<T> {
        void onItemSelected(T item);
    }
    public interface ItemEqualityComparator<T> {
        boolean equals(T left, T right);
    }


    /**
     * Returns a Single so that a filter can do slow or remote work; a newer query switches away
     * from an older, unfinished Single.
     */
    public interface FilterFunction<T> {
        Single<List<T>> filter(String query, List<T> currentItems);
    }

    /**
     * Gets the current item count, e.g. count -> count > 10 would show search only for lists of
     * more than ten items.
     */
    public interface VisibilityByItemsCount {
        boolean shouldShow(int itemCount);
    }

    /**
     * Gets the raw result of a deferred load on the main thread, before the overlay starts hiding.
     */
    public interface OnAsyncItemsReadyListener<T> {
        void onItemsReady(List<T> loadedItems);
    }

    /**
     * The list is copied because updateItems later clears and refills it, and the caller's list
     * must stay untouched; the flags are then evaluated against the starting count, so callbacks
     * override the plain booleans.
     */
    public SpListDialog(Builder<T> builder) {
        this.context = builder.context;
        this.title = builder.title;
        this.items = builder.items != null ? new ArrayList<T>(builder.items) : new ArrayList<T>(); // Vždy vytvoř nový mutable list
        this.showSearch = builder.showSearch;
        this.showKeyboard = builder.showKeyboard;
        this.showSearchCallback = builder.showSearchCallback;
        this.showKeyboardCallback = builder.showKeyboardCallback;
        this.stringConverter = builder.stringConverter;
        this.iconConverter = builder.iconConverter;
        this.selectedItem = builder.selectedItem;
        this.onItemSelectedListener = builder.onItemSelectedListener;
        this.additionalWidget = builder.additionalWidget;
        this.onDismissListener = builder.onDismissListener;
        this.customFilterFunction = builder.customFilterFunction;
        this.itemViewBinder = builder.itemViewBinder;
        this.itemEqualityComparator = builder.itemEqualityComparator;
        this.showSyncButton = builder.showSyncButton;
        this.onSyncClickListener = builder.onSyncClickListener;
        updateVisibilityFlagsByItemsCount(items.size());
    }

    public static <T> Builder<T> builder(@NonNull Context context) {
        return new Builder<>(context);
    }

    /**
     * Builds and shows the dialog; views created here are stored in fields, so the update methods
     * do nothing visible until this has run.
     */
    public void show() {
        SPDialog dialog = new SPDialog(context);
        dialogRef = dialog;
        dialog.setUseSPIcon(false);
        dialog.setTitle(title);
        dialog.setDiscardWidgetsPadding(true);

        recyclerView = new RecyclerView(context);
        linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);

        // With a callback, search may only become visible later as the count changes, so the
        // search views are built whenever either source could ask for them, and
        // updateSearchContainerVisibility then only toggles visibility.
        boolean searchUsedInitially = showSearch || showSearchCallback != null;

        if (searchUsedInitially) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                    super.onScrollStateChanged(rv, newState);
                    // The keyboard is hidden on dragging or flinging only if the list can actually
                    // scroll in some direction, so a short list that cannot move keeps the
                    // keyboard open.
                    boolean isTouchScrolling = (newState == RecyclerView.SCROLL_STATE_SETTLING || newState == RecyclerView.SCROLL_STATE_DRAGGING) && (rv.canScrollVertically(1) || rv.canScrollVertically(-1));
                    if (isTouchScrolling) {
                        KeyboardHandler.hideKeyboard(dialog);
                    }

                }
            });
        }

        // The default binder is created lazily here, so before show() filterItems falls back to
        // stringConverter or toString().
        if (itemViewBinder == null) {
            itemViewBinder = new SpListDialogRecyclerAdapter.SimpleItemViewBinder<>(stringConverter, iconConverter);
        }

        // The adapter gets its own copy, so filtered results passed to adapter.updateItems never
        // change items; a row click notifies the listener first and then dismisses.
        adapter = new SpListDialogRecyclerAdapter<>(new ArrayList<>(items), item -> {
            if (onItemSelectedListener != null) onItemSelectedListener.onItemSelected(item);
            dialog.dismiss();
        }, itemViewBinder, selectedItem, itemEqualityComparator);
        recyclerView.setAdapter(adapter);

        FrameLayout recyclerContainer = new FrameLayout(context);
        recyclerContainerRef = recyclerContainer;
        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        recyclerContainer.setLayoutParams(containerParams);

        if (searchUsedInitially) {
            emptySearchView = LayoutInflater.from(context).inflate(R.layout.empty_search_list, recyclerContainer, false);
            emptySearchView.setVisibility(View.GONE);
        }

        LinearLayout contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        ));

        Disposable debounceDisposable = null;

        if (searchUsedInitially) {
            LayoutInflater inflater = LayoutInflater.from(dialog.getContext());
            searchContainerView = inflater.inflate(R.layout.simple_search_item, contentLayout, false);
            searchEditText = searchContainerView.findViewById(R.id.filterEditText);
            ImageView clearButton = searchContainerView.findViewById(R.id.clearButton);
            searchEditText.setCompoundDrawablesWithIntrinsicBounds(SPDrawableTools.getTintedDrawable(context, R.drawable.icon_search, R.color.icon_tint_secondary), null, null, null);
            // A BehaviorRelay with a default of "" makes the subscription below emit the full list
            // at once, before the user types anything.
            BehaviorRelay<String> searchStringRelay = BehaviorRelay.createDefault("");

            // The clear button stays visible while the field has focus, even when it is empty, and
            // is hidden only when it is both empty and unfocused.
            Runnable updateClearButton = () -> {
                String text = searchEditText.getText() != null ? searchEditText.getText().toString() : "";
                clearButton.setVisibility((text.isEmpty() && !searchEditText.hasFocus()) ? View.GONE : View.VISIBLE);
            };

            clearButton.setOnClickListener(v -> {
                searchEditText.setText("");
                searchEditText.clearFocus();
                KeyboardHandler.hideKeyboard(dialog);
                updateClearButton.run();
            });
            searchEditText.setOnFocusChangeListener((v, hasFocus) -> updateClearButton.run());
            searchEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                // Each edit pushes the full text into the relay; setText("") elsewhere in this
                // class comes through here too and so resets the filter.
                @Override
                public void afterTextChanged(Editable s) {
                    updateClearButton.run();
                    searchStringRelay.accept(s.toString());
                }
            });
            contentLayout.addView(searchContainerView);
            updateSearchContainerVisibility();
            updateClearButton.run();

            Observable<String> searchObservable = searchStringRelay.hide();

            if (customFilterFunction != null) {
                // switchMapSingle drops the result of a still-running filter when a newer query
                // arrives, so slow filters cannot overwrite newer results.
                debounceDisposable = searchObservable
                        .switchMapSingle(query -> {
                            // The stored query is trimmed, but the custom filter receives the
                            // untrimmed text; null becomes "" in both.
                            currentSearchQuery = (query != null) ? query.trim() : "";
                            return customFilterFunction.filter(query == null ? "" : query, snapshotItems())
                                    .subscribeOn(Schedulers.computation());
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(filteredItems -> {
                            if (adapter != null) adapter.updateItems(filteredItems);
                        });
            } else {
                // The built-in filter runs on the computation scheduler, and only the adapter
                // update goes back to the main thread.
                debounceDisposable = searchObservable
                        .observeOn(Schedulers.computation())
                        .map(query -> {
                            currentSearchQuery = (query != null) ? query.trim() : "";
                            return filterItems(query);
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(filteredItems -> {
                            if (adapter != null) adapter.updateItems(filteredItems);
                        });
            }
        }

        recyclerContainer.addView(recyclerView);
        if (emptySearchView != null) recyclerContainer.addView(emptySearchView);

        if (additionalWidget != null) {
            // A height of 0 with a weight of 1 lets the list take only the space left over, so the
            // extra widget added below stays on screen even with a long list.
            LinearLayout.LayoutParams containerLayoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    0,
                    1.0f
            );
            contentLayout.addView(recyclerContainer, containerLayoutParams);
        } else {
            contentLayout.addView(recyclerContainer);
        }
        if (additionalWidget != null) contentLayout.addView(additionalWidget);

        // The observer is attached only if search was on when the dialog was shown; otherwise
        // updateEmptyViewVisibility runs only from updateItems.
        if (showSearch && emptySearchView != null) {
            if (adapter != null) {
                adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                    @Override
                    public void onChanged() {
                        updateEmptyViewVisibility(recyclerView, emptySearchView);
                    }

                    @Override
                    public void onItemRangeInserted(int positionStart, int itemCount) {
                        updateEmptyViewVisibility(recyclerView, emptySearchView);
                    }

                    @Override
                    public void onItemRangeRemoved(int positionStart, int itemCount) {
                        updateEmptyViewVisibility(recyclerView, emptySearchView);
                    }
                });
            }
        }

        // The FrameLayout stacks the overlay on top of the content, so when visible it covers the
        // list and the search field.
        FrameLayout combinedContainer = new FrameLayout(context);
        FrameLayout.LayoutParams combinedParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        );
        combinedContainer.setLayoutParams(combinedParams);
        combinedContainer.addView(contentLayout);

        View overlayView = createLoadingOverlay();
        loadingOverlayView = overlayView;
        combinedContainer.addView(overlayView);

        dialog.addWidgetView(combinedContainer);

        // The close button has no listener of its own; the buttons layout is hidden after show and
        // the icon view dismisses instead.
        dialog.setNeutralButton(context.getString(R.string.close), null);

        Disposable finalDebounceDisposable = debounceDisposable;
        // Runs on every dismissal path, whether by icon, row click, outside touch or dismiss(); it
        // disposes the search subscription and each live deferred load before the caller's
        // listener runs.
        dialog.setOnDismissListener((dialogInterface) -> {
            maskLayoutManager.notifyDialogClosed();
            if (finalDebounceDisposable != null) {
                finalDebounceDisposable.dispose();
            }
            for (Disposable d : managedDisposables) {
                if (d != null && !d.isDisposed()) {
                    d.dispose();
                }
            }
            managedDisposables.clear();
            if (onDismissListener != null) {
                onDismissListener.onDismiss(dialogInterface);
            }
        });
        // notifyDialogOpened and notifyDialogClosed are called once each, around show and in the
        // dismiss listener.
        maskLayoutManager.notifyDialogOpened();
        dialog.show();

        if (dialog.getWindow() != null) {
            // Posted to the decor view so it runs after show() has set up the dialog layout, when
            // findViewById can find the header and button views.
            dialog.getWindow().getDecorView().post(() -> {
                View buttonsLayout = dialog.findViewById(R.id.buttonsLayout);
                if (buttonsLayout != null) {
                    buttonsLayout.setVisibility(View.GONE);
                }

                ImageView iconView = dialog.findViewById(R.id.iconView);
                if (iconView != null) {
                    iconView.setVisibility(View.VISIBLE);
                    iconView.setImageDrawable(SPDrawableTools.getTintedDrawable(context, R.drawable.ic_cancel, R.color.icon_tint_secondary));
                    iconView.setOnClickListener(r -> dialog.dismiss());
                }

                ImageView syncIcon = dialog.findViewById(R.id.syncIconView);
                if (syncIcon != null) {
                    this.syncIconViewRef = syncIcon;
                    // The sync icon reference is kept even when it is hidden, but
                    // applyLoadingVisibility toggles it only when showSyncButton is true.
                    if (showSyncButton) {
                        syncIcon.setVisibility(View.VISIBLE);
                        syncIcon.setImageDrawable(SPDrawableTools.getTintedDrawable(context, R.drawable.ic_sync, R.color.icon_tint_secondary));
                        syncIcon.setOnClickListener(r -> {
                            if (onSyncClickListener != null) {
                                // The flag is set before the callback, so a load that the callback
                                // starts through setLoadingVisible keeps the overlay up for at
                                // least a second.
                                this.enforceMinLoadingForCurrentCycle = true;
                                onSyncClickListener.run();
                            }
                        });
                    } else {
                        syncIcon.setVisibility(View.GONE);
                    }
                }

                // Both flags are read at this moment, after count callbacks have been applied; the
                // 250 ms delay gives the window time to take focus before the keyboard is forced
                // open.
                if (showSearch && showKeyboard) {
                    AssetsFontEditText finalSearchEditText = this.searchEditText;
                    finalSearchEditText.postDelayed(() -> {
                        if (!finalSearchEditText.hasFocus()) finalSearchEditText.requestFocus();
                        KeyboardHandler.showKeyboardForced(finalSearchEditText);
                    }, 250);

                }
            });

        }
        // Resets the loading timing state and hides the overlay, then scrolls the preselected row
        // into view once the list has laid out.
        setLoadingVisible(false);
        scrollToSelectedItem();
    }

    /**
     * Case-insensitive substring match over a snapshot; e.g. query " Pra " becomes "pra" and
     * matches an item whose text is "Prague", because "prague" contains it.
     */
    public List<T> filterItems(String query) {
        final List<T> snapshot = snapshotItems();
        // A null or blank query returns the whole snapshot, which is a new list, so the caller may
        // keep it.
        if (query == null || query.trim().isEmpty()) {
            return snapshot;
        }
        // toLowerCase uses the default locale for both the query and the item text, so the two are
        // lowered the same way.
        String lowercaseQuery = query.toLowerCase().trim();
        List<T> filteredList = new ArrayList<>();
        for (T item : snapshot) {
            String itemString = "";
            // The text is chosen in this order: the binder's searchable text if it is non-null,
            // then stringConverter, then toString(); a null item with neither gives "" and cannot
            // match a non-blank query.
            if (itemViewBinder != null && itemViewBinder.getSearchableText(item) != null) {
                itemString = itemViewBinder.getSearchableText(item).toString();
            } else if (stringConverter != null) {
                itemString = stringConverter.toString(item);
            } else if (item != null) {
                itemString = item.toString();
            }

            if (itemString != null && itemString.toLowerCase().contains(lowercaseQuery)) {
                filteredList.add(item);
            }
        }

        return filteredList;
    }

    /**
     * The copy is made while holding the items monitor, so it never sees a half-done clear and
     * addAll from updateItems.
     */
    private List<T> snapshotItems() {
        synchronized (items) {
            return new ArrayList<>(items);
        }
    }

    /**
     * Linear search that returns the index of the first element equal to selectedItem under
     * itemsEqual, or -1 when either argument is null or nothing matches.
     */
    public int findItemPosition(List<T> items, T selectedItem) {
        if (items == null || selectedItem == null) {
            return -1;
        }
        for (int i = 0; i < items.size(); i++) {
            if (itemsEqual(items.get(i), selectedItem)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * A null never equals a non-null item, so the comparator and equals() are only ever called
     * with two non-null arguments.
     */
    public boolean itemsEqual(T item1, T item2) {
        if (item1 == item2) return true; // Stejná reference (včetně null == null)
        if (item1 == null || item2 == null) return false;

        if (itemEqualityComparator != null) {
            return itemEqualityComparator.equals(item1, item2);
        }
        // Fallback na metodu equals objektů
        return item1.equals(item2);
    }

    /**
     * The empty view and the list are shown alternately, never both.
     */
    public void updateEmptyViewVisibility(@Nullable RecyclerView recyclerView, @Nullable View emptyView) {
        if (adapter == null || emptyView == null || recyclerView == null) return;
        boolean isEmpty = adapter.getItemCount() == 0;
        // An empty result counts as a search miss only while search is on and the query is not
        // blank; an empty list with no query keeps the blank list view.
        boolean showEmpty = isEmpty && (showSearch && currentSearchQuery != null && !currentSearchQuery.isEmpty());
        emptyView.setVisibility(showEmpty ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(showEmpty ? View.GONE : View.VISIBLE);
    }

    /**
     * Does nothing before show() or after the window is gone; otherwise the work is posted, so
     * calls from any thread run on the main thread in order.
     */
    public void setLoadingVisible(final boolean visible) {
        if (dialogRef == null || dialogRef.getWindow() == null) {
            return;
        }

        dialogRef.getWindow().getDecorView().post(() -> {
            if (visible) {
                loadingShownAtMs = System.currentTimeMillis();
                applyLoadingVisibility(true);
                return;
            }
            // remaining is, e.g., 1000 - 300 = 700 ms when hiding 300 ms after showing, so hiding
            // is delayed by 700 ms; after 1200 ms it is -200, and hiding happens at once.
            boolean shouldDelay = enforceMinLoadingForCurrentCycle && loadingShownAtMs > 0;
            long remaining = 1000L - (System.currentTimeMillis() - loadingShownAtMs);
            if (shouldDelay && remaining > 0L) {
                dialogRef.getWindow().getDecorView().postDelayed(() -> applyLoadingVisibility(false), remaining);
            } else {
                applyLoadingVisibility(false);
            }
        });
    }

    /**
     * shouldDefer true or a null source makes this a no-op; otherwise it shows the overlay,
     * subscribes, and only then starts triggerAction on the shared pool, so emissions caused by
     * the trigger are not missed.
     */
    public void loadDeferredItemsIfNeeded(boolean shouldDefer,
                                          @Nullable Observable<List<T>> deferredLoad,
                                          @Nullable Runnable triggerAction,
                                          @Nullable final OnAsyncItemsReadyListener<T> itemsReadyListener) {
        if (shouldDefer || deferredLoad == null) {
            return;
        }
        setLoadingVisible(true);
        Disposable d = deferredLoad
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newItems -> {
                    if (itemsReadyListener != null) {
                        itemsReadyListener.onItemsReady(newItems);
                    }
                    setLoadingVisible(false);
                }, throwable -> {
                    setLoadingVisible(false);
                });
        // Kept so that dismissing the dialog stops delivery to views that are gone.
        managedDisposables.add(d);
        if (triggerAction != null) {
            ASYNC_ITEMS_EXECUTOR.execute(() -> {
                try {
                    // Runs off the main thread, and anything it throws is swallowed, so a failing
                    // trigger leaves the overlay up until deferredLoad itself emits or errors.
                    triggerAction.run();
                } catch (Throwable ignored) {
                }
            });
        }
    }

    /**
     * Must run on the main thread, because it touches views directly; setLoadingVisible posts to
     * it.
     */
    public void applyLoadingVisibility(boolean visible) {
        if (visible) {
            // Showing the overlay resets the search; clearing the text goes through the
            // TextWatcher, so the relay refilters with "" as well.
            if (searchEditText != null && !TextUtils.isEmpty(searchEditText.getText())) {
                searchEditText.setText("");
            }
            currentSearchQuery = "";
        } else {
            // Hiding ends the loading cycle, so a later load without a sync click is not held to
            // the minimum time.
            loadingShownAtMs = 0L;
            enforceMinLoadingForCurrentCycle = false;
        }

        if (loadingOverlayView != null) {
            loadingOverlayView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        if (recyclerView != null) {
            recyclerView.setEnabled(!visible);
        }

        if (searchEditText != null) {
            searchEditText.setEnabled(!visible);
        }

        // The empty search view is hidden both when showing and when hiding; it comes back only
        // through updateEmptyViewVisibility.
        if (emptySearchView != null) emptySearchView.setVisibility(View.GONE);

        if (syncIconViewRef != null && showSyncButton) {
            syncIconViewRef.setVisibility(visible ? View.GONE : View.VISIBLE);
        }

        if (recyclerContainerRef != null) {
            boolean isEmptyList = (adapter == null || adapter.getItemCount() == 0);
            if (visible && isEmptyList) {
                // Keeps the dialog from collapsing while an empty list loads, e.g. a screen 1920
                // px tall gives a minimum height of 1920 * 2 / 3 = 1280 px.
                int targetHeight = context.getResources().getDisplayMetrics().heightPixels * 2 / 3;
                recyclerContainerRef.setMinimumHeight(targetHeight);
            } else {
                recyclerContainerRef.setMinimumHeight(0);
            }
        }
    }

    /**
     * May be called before show(), and from any thread; the list is replaced at once, and view
     * updates are posted to the main thread.
     */
    public void updateItems(List<T> newItems) {
        // Copying first means a caller that passes items itself still gets its contents back after
        // the clear.
        final List<T> finalNewItems = newItems != null ? new ArrayList<>(newItems) : Collections.<T>emptyList();

        synchronized (items) {
            items.clear();
            items.addAll(finalNewItems);
        }
        // Count callbacks are applied to the new size, e.g. dropping to a few items can turn
        // search off; the UI follows in the posted block.
        updateVisibilityFlagsByItemsCount(items.size());

        // Before show() only the data and flags change; show() later reads them.
        if (dialogRef == null || dialogRef.getWindow() == null) {
            return;
        }

        dialogRef.getWindow().getDecorView().post(() -> {
            updateSearchContainerVisibility();
            // If search was just turned off, the hidden field must not keep filtering, so the
            // query and text are cleared.
            if (!showSearch) {
                currentSearchQuery = "";
                if (searchEditText != null && !TextUtils.isEmpty(searchEditText.getText())) {
                    searchEditText.setText("");
                }
            }

            if (adapter != null) {
                List<T> listToDisplay;
                // An active query is reapplied to the new items with the built-in filter, even
                // when a customFilterFunction is set.
                if (showSearch && currentSearchQuery != null && !currentSearchQuery.trim().isEmpty()) {
                    listToDisplay = filterItems(currentSearchQuery);
                } else {
                    listToDisplay = new ArrayList<>(items);
                }
                adapter.updateItems(listToDisplay);
            }
            scrollToSelectedItem();
            if (recyclerView != null && emptySearchView != null) {
                updateEmptyViewVisibility(recyclerView, emptySearchView);
            }
        });
    }

    /**
     * Safe to call before show(), where it does nothing; otherwise it triggers the dismiss
     * listener set in show().
     */
    public void dismiss() {
        if (dialogRef != null) {
            dialogRef.dismiss();
        }
    }

    /**
     * Only callbacks change the flags here; without a callback the value from the Builder stays as
     * it is.
     */
    public void updateVisibilityFlagsByItemsCount(int itemsCount) {
        if (showSearchCallback != null) {
            showSearch = showSearchCallback.shouldShow(itemsCount);
        }
        if (showKeyboardCallback != null) {
            showKeyboard = showKeyboardCallback.shouldShow(itemsCount);
        }
    }

    public void updateSearchContainerVisibility() {
        if (searchContainerView != null) {
            searchContainerView.setVisibility(showSearch ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Does nothing without a preselected item or before show(); otherwise the outer post waits for
     * the adapter data, and the inner one for the row to be laid out.
     */
    public void scrollToSelectedItem() {
        if (selectedItem != null && recyclerView != null && linearLayoutManager != null) {
            recyclerView.post(() -> {
                List<T> currentAdapterItems = adapter != null ? adapter.getItems() : null;
                if (currentAdapterItems == null) return;
                final int selectedPosition = findItemPosition(currentAdapterItems, selectedItem);
                if (selectedPosition >= 0) {
                    // scrollToPosition first brings the row on screen, so that findViewByPosition
                    // can return its view and height in the next post.
                    linearLayoutManager.scrollToPosition(selectedPosition);
                    recyclerView.post(() -> {
                        View selectedView = linearLayoutManager.findViewByPosition(selectedPosition);
                        if (selectedView != null && selectedView.getHeight() > 0) {
                            int itemHeight = selectedView.getHeight();
                            // The offset places the row some rows down from the top, e.g. a row 48
                            // px tall gives 48 * 1.5 = 72 px with the keyboard, or 48 * 3.5 = 168
                            // px without it, so rows before it stay in view.
                            float multiplier = showKeyboard ? 1.5f : 3.5f;
                            int offset = (int) (itemHeight * multiplier);
                            linearLayoutManager.scrollToPositionWithOffset(selectedPosition, offset);
                        } else {
                            linearLayoutManager.scrollToPositionWithOffset(selectedPosition, 0);
                        }
                    });
                }
            });
        }
    }

    /**
     * The overlay starts GONE; applyLoadingVisibility toggles it.
     */
    public View createLoadingOverlay() {
        FrameLayout overlay = new FrameLayout(context);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        overlay.setLayoutParams(lp);
        overlay.setVisibility(View.GONE);
        // Being clickable, the visible overlay consumes touches, so rows underneath cannot be
        // clicked while loading.
        overlay.setClickable(true);
        overlay.setBackgroundColor(ContextCompat.getColor(context, R.color.dialog_loading_overlay_bg));

        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setGravity(Gravity.CENTER_HORIZONTAL);
        // Padding values are raw pixels, not dp, so the spacing varies with screen density.
        container.setPadding(24, 18, 24, 18);
        container.setBackgroundResource(android.R.color.transparent);

        ProgressBar progressBar = new ProgressBar(context);
        progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(context, android.R.color.white), android.graphics.PorterDuff.Mode.SRC_IN);
        container.addView(progressBar);

        TextView tv = new TextView(context);
        tv.setText(R.string.loading);
        tv.setTextColor(ContextCompat.getColor(context, android.R.color.white));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
        tv.setPadding(0, 12, 0, 0);
        container.addView(tv);

        FrameLayout.LayoutParams containerLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        containerLp.gravity = Gravity.CENTER;
        overlay.addView(container, containerLp);

        return overlay;
    }

    /**
     * Fields are public and hold defaults until set; build() checks context and title and hands
     * the Builder to the constructor, which copies what it needs.
     */
    public static class Builder<T> {
        public final Context context;
        public String title;
        /**
         * Defaults to an immutable empty list; the constructor copies it into a mutable list.
         */
        public List<T> items = Collections.emptyList();
        public boolean showSearch;
        public SpListDialogRecyclerAdapter.StringConverter<T> stringConverter;
        public T selectedItem;
        public View additionalWidget;
        public OnItemSelectedListener<T> onItemSelectedListener;
        public DialogInterface.OnDismissListener onDismissListener;
        public FilterFunction<T> customFilterFunction;
        public SpListItemViewBinder<T> itemViewBinder;
        public ItemEqualityComparator<T> itemEqualityComparator;
        public boolean showSyncButton;
        public Runnable onSyncClickListener;
        public SpListDialogRecyclerAdapter.IconConverter<T> iconConverter;
        public boolean showKeyboard;
        public VisibilityByItemsCount showSearchCallback;
        public VisibilityByItemsCount showKeyboardCallback;

        public Builder(@NonNull Context context) {
            this.context = context;
        }

        public Builder<T> setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Copies the list, so later changes by the caller do not reach the dialog; null becomes an
         * empty list.
         */
        public Builder<T> setItems(List<T> items) {
            this.items = items != null ? new ArrayList<>(items) : Collections.emptyList();
            return this;
        }

        /**
         * A fixed value clears any earlier callback, while setting a callback later overrides this
         * value, so the last call decides.
         */
        public Builder<T> setShowSearch(boolean showSearch) {
            this.showSearch = showSearch;
            this.showSearchCallback = null;
            return this;
        }

        /**
         * Does not touch the boolean; when a callback is present it takes precedence over it.
         */
        public Builder<T> setShowSearch(VisibilityByItemsCount callback) {
            this.showSearchCallback = callback;
            return this;
        }

        public Builder<T> setShowKeyboard(boolean showKeyboard) {
            this.showKeyboard = showKeyboard;
            this.showKeyboardCallback = null;
            return this;
        }

        public Builder<T> setShowKeyboard(VisibilityByItemsCount callback) {
            this.showKeyboardCallback = callback;
            return this;
        }

        public Builder<T> setStringConverter(SpListDialogRecyclerAdapter.StringConverter<T> stringConverter) {
            this.stringConverter = stringConverter;
            return this;
        }

        public Builder<T> setIconConverter(SpListDialogRecyclerAdapter.IconConverter<T> iconConverter) {
            this.iconConverter = iconConverter;
            return this;
        }

        public Builder<T> setSelectedItem(T selectedItem) {
            this.selectedItem = selectedItem;
            return this;
        }

        public Builder<T> setAdditionalWidget(View view) {
            this.additionalWidget = view;
            return this;
        }

        public Builder<T> setItemViewBinder(SpListItemViewBinder<T> itemViewBinder) {
            this.itemViewBinder = itemViewBinder;
            return this;
        }

        public Builder<T> setCustomFilterFunction(FilterFunction<T> filterFunction) {
            this.customFilterFunction = filterFunction;
            return this;
        }

        public Builder<T> setOnItemSelectedListener(OnItemSelectedListener<T> listener) {
            this.onItemSelectedListener = listener;
            return this;
        }

        public Builder<T> setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
            this.onDismissListener = dismissListener;
            return this;
        }

        public Builder<T> setItemEqualityComparator(ItemEqualityComparator<T> comparator) {
            this.itemEqualityComparator = comparator;
            return this;
        }

        public Builder<T> setShowSyncButton(boolean show) {
            this.showSyncButton = show;
            return this;
        }

        public Builder<T> setOnSyncClickListener(Runnable listener) {
            this.onSyncClickListener = listener;
            return this;
        }

        /**
         * Title is required, since SPDialog.setTitle gets it directly; a null items field is
         * replaced with an empty list.
         */
        public SpListDialog<T> build() {
            if (context == null) {
                throw new IllegalStateException("Context must not be null");
            }
            if (title == null) {
                throw new IllegalStateException("Title must be provided");
            }
            if (items == null) {
                items = Collections.emptyList();
            }
            return new SpListDialog<>(this);
        }
    }
}
