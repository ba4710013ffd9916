/*
 * Shared base for fragments that show an orderable item list under a toolbar. onCreateView
 * inflates a toolbar-and-container shell, puts the subclass layout inside it, and wires the
 * RecyclerView, adapter, selection menu and two switches to the shared settings object.
 * createDisposable orders the items, then subscribes to the items source and routes mapped values
 * to a list-update consumer. settings and dataSource are read without being set here, so they must
 * be assigned before onCreateView runs.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvatro.android.activity.mydata.MyDataActivity;

import java.util.ArrayList;
import java.util.Comparator;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.observers.LambdaObserver;
import io.reactivex.internal.functions.Functions;

/**
 * Base fragment for the item lists shown in {@link MyDataActivity}.
 */
public abstract class DataListFragment<T extends HostContainer> extends DisposableFragment
    implements ContentHost, BackPressHandler {


  /**
   * Layout resource inflated into the inner container of the shell.
   */
  public abstract int getLayoutResId();
  /**
   * Called anew by refreshItems and by createDisposable; the ordering applied in refreshItems
   * reaches the subscribed source only if both calls return the same helper.
   */
  public abstract ViewAnimationHelper createItemsSource();

  public void onListReady() {
    // intentionally empty – subclass hook
  }

  @Override
  public final HostContainer getViewModel() {
    return viewModel;
  }

  public ItemListModel viewModel;

  public SecurityDashboardManager settings;
  public MenuIconsHelper dataSource;
  public SecurityDashboardAdapter adapter;
  public RecyclerView recyclerView;

  /**
   * True only for PrimaryListFragment instances.
   */
  public boolean isDashboardMode() {
    return this instanceof PrimaryListFragment;
  }

  public View contentView;
  public Toolbar toolbar;

  /**
   * Holds subscriptions made in onCreateView; onDestroyView clears them and onDestroy disposes them.
   */
  public final CompositeDisposable disposables = new CompositeDisposable();

  public DashboardSelectionMenu selectionController;

  public abstract int getToolbarMenuResId();

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // The shell layout is the same for every subclass; getLayoutResId supplies the part added into
    // innerContainer.
    View view = inflater.inflate(LayoutIds2.fragment_spitem_toolbar_and_container, container, false);

    // Setup toolbar
    toolbar = (Toolbar) view.findViewById(ViewIds.toolbar);
    ((MyDataActivity) requireActivity()).setupToolbarNavigation(toolbar);
    CompatUtils.setToolbarTitleRes(toolbar, getToolbarMenuResId());
    CompatUtils.makeToolbarTitlesSingleLine(toolbar);

    ViewGroup containerLayout = (ViewGroup) view.findViewById(ViewIds.innerContainer);
    contentView = inflater.inflate(getLayoutResId(), containerLayout, false);
    containerLayout.addView(contentView);

    recyclerView = (RecyclerView) contentView.findViewById(ViewIds.recyclerView);
    requireContext();
    recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
    // Each new view starts with passwords hidden: the flag is reset here, so the adapter check
    // below and the showPasswordsSwitchBox switch both see false.
    settings.cacheRequested = false;

    // Set adapter
    adapter = new SecurityDashboardAdapter(
      view.getContext(),
      new ItemTapHandler(this, 0),
      new ItemTapHandler(this, 1)
    );
    boolean showPasswords = settings.cacheRequested;
    // Only when the new adapter's flag differs is it updated and every row from 0 to getItemCount
    // rebound.
    if (adapter.showPasswords != showPasswords) {
      adapter.showPasswords = showPasswords;
      int itemCount = adapter.getItemCount();
      adapter.observable.notifyItemRangeChanged(0, itemCount, null);
    }

    recyclerView.setAdapter(adapter);
    ActivityInitializer.setup(recyclerView);

    // Toolbar Menu Feature setup
    boolean secondaryList = this instanceof SecondaryListFragment;
    // The three flags follow the subclass: PrimaryListFragment gets false, true, false;
    // SecondaryListFragment gets true, false, true; any other subclass gets true, true, false.
    selectionController = new DashboardSelectionMenu(
      (MyDataActivity) requireActivity(), toolbar,
      dataSource,
      settings,
      !(this instanceof PrimaryListFragment),
      !secondaryList,
      secondaryList,
      getToolbarMenuResId(),
      new CallbackAction(this, 26),
      new CallbackHandler(this, 4),
      new CallbackRunner(this, 22),
      this
    );

    SwitchCompat showPasswordsSwitch = (SwitchCompat) contentView.findViewById(ViewIds.showPasswordsSwitchBox);
    showPasswordsSwitch.setChecked(settings.cacheRequested);
    showPasswordsSwitch.setOnCheckedChangeListener(new SwitchChangeListener(this, 0));
    SwitchCompat groupByPasswordSwitch = (SwitchCompat) contentView.findViewById(ViewIds.groupByPasswordSwitchBox);
    groupByPasswordSwitch.setChecked(isGroupedByPassword());
    groupByPasswordSwitch.setOnCheckedChangeListener(new SwitchChangeListener(this, 1));

    // Updates arrive on the main thread, and the subscription is added to disposables so
    // onDestroyView ends it.
    Stream dwmCheck = settings.callbackHub.observeOn(MainThreadScheduler.get());
    // Each value is handled by ListUpdateConsumer with selector 0; errors go to
    // CloseUtils.ERROR_CONSUMER and completion runs an empty action.
    LambdaObserver onPasswordHealthChanged = new LambdaObserver(new ListUpdateConsumer(this, 0), CloseUtils.ERROR_CONSUMER, Functions.EMPTY_ACTION, Functions.emptyConsumer());
    dwmCheck.subscribe(onPasswordHealthChanged);
    disposables.add(onPasswordHealthChanged);

    updateToolbar();
    return view;
  }

  @Override
  public final Disposable createDisposable() {
    // Items are ordered before subscribing, so the first update reflects the current grouping
    // choice.
    refreshItems();

    ViewAnimationHelper itemsFlowable = createItemsSource();
    Stream source = (ItemsRelay) itemsFlowable.source;
    // Values from the source pass through MappingObserver with the helper-backed function before
    // ListUpdateConsumer with selector 1 handles them.
    SourceFunction mapper = new SourceFunction(itemsFlowable, 2);
    FunctionAdapter function = new FunctionAdapter(mapper, 6);
    LambdaObserver observer = new LambdaObserver(new ListUpdateConsumer(this, 1), CloseUtils.ERROR_CONSUMER, Functions.EMPTY_ACTION, Functions.emptyConsumer());
    try {
      MappingObserver mappingObserver = new MappingObserver(observer, function, 1);
      try {
        source.hide().subscribe(mappingObserver);
        return observer;
      } catch (NullPointerException e) {
        throw e;
      } catch (Throwable e) {
        // Other failures from subscribe are reported through CoreUtils, then rethrown as a
        // NullPointerException carrying the real error as its cause, the only exception type the
        // surrounding contract lets escape.
        CoreUtils.throwIfFatal(e);
        CoreUtils.onError(e);
        NullPointerException wrapped = new NullPointerException("Actually not, but can't throw other exceptions due to RS");
        wrapped.initCause(e);
        throw wrapped;
      }
    } catch (NullPointerException e) {
      throw e;
    } catch (Throwable e) {
      // Reached by failures building the MappingObserver, which are wrapped the same way through
      // CommonHelpers.wrapAsNpe.
      throw CommonHelpers.wrapAsNpe(e, e, "Actually not, but can't throw other exceptions due to RS", e);
    }
  }

  /**
   * Grouping lives in settings.reloadPending, so it is shared with anything else holding settings.
   */
  public boolean isGroupedByPassword() {
    return settings.reloadPending;
  }

  public void setGroupedByPassword(boolean grouped) {
    settings.reloadPending = grouped;
  }

  public final void refreshItems() {
    // Picks groupedComparator when grouping is on and defaultComparator otherwise, then hands the
    // helper's items list to ListUtils.sortWith after CoreUtils.checkList.
    if (isGroupedByPassword()) {
      ViewAnimationHelper itemsFlowable = createItemsSource();
      ArrayList list = itemsFlowable.items;
      CoreUtils.checkList(list);
      ListUtils.sortWith(
          list,
          (Comparator) itemsFlowable.groupedComparator
      );
    } else {
      ViewAnimationHelper itemsFlowable = createItemsSource();
      ArrayList list = itemsFlowable.items;
      CoreUtils.checkList(list);
      ListUtils.sortWith(
          list,
          (Comparator) itemsFlowable.defaultComparator
      );
    }
  }

  @Override
  public void onDestroyView() {
    // clear ends the view's subscriptions but leaves the composite usable, so the next
    // onCreateView can add to it again.
    disposables.clear();
    super.onDestroyView();
  }

  @Override
  public final void onDestroy() {
    // After dispose, any later add disposes its argument at once, so nothing subscribed afterwards
    // stays live.
    disposables.dispose();
    selectionController = null;
    super.onDestroy();
  }

  /**
   * Clears the selection instead of leaving the screen while items are selected
   * or the contextual toolbar is shown.
   *
   * <p>Returns {@code true} when the back press was consumed, {@code false} when it
   * should be handed up.
   */
  @Override
  public final boolean onBackPressed() {
    if (selectionController == null) return false;
    if (selectionController.selectionState.hasSelection()
        || selectionController.contextualMode) {
      selectionController.clearSelection();
      return true;
    }
    return false;
  }

  public void updateToolbar() {
    MyDataActivity activity = (MyDataActivity) getActivity();
    // getActivity is null once detached, so navigation setup is skipped then while the title is
    // still set.
    if (activity != null) activity.setupToolbarNavigation(toolbar);
    CompatUtils.setToolbarTitleRes(toolbar, getToolbarMenuResId());
  }
}
