/*
 * Fragment for the sharing center screen. On attach it gets its managers from the app's dependency
 * component. onCreateView builds the toolbar and sync action control and subscribes to sync
 * results for the life of the view. createDisposable combines shared items with sticky account
 * info and also listens to account state and item change streams, sending each to its own
 * SharingCenterConsumer mode. It returns one disposable owning all three subscriptions. onPause
 * detaches the tab mediator and view pager listeners.
 */
package unnamed;


import com.cyvatro.android.sync.SyncManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.cyvatro.android.activity.mydata.MyDataActivity;
import com.cyvatro.android.core.preferences.DefaultPref;
import com.cyvatro.android.spc.SpcManager;
import com.cyvatro.android.spsl.SharedItemManager;
import com.cyvatro.android.di.DaggerAppComponent.AppComponentImpl;

import java.util.ArrayList;
import io.reactivex.Observable;
import io.reactivex.internal.observers.LambdaObserver;
import io.reactivex.internal.functions.Functions;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class SharingCenterFragment extends DisposableFragment implements ContentHost {
   public DefaultPref defaultPref;
   public RatingPromptManager accountStore;
   public DatabaseDamageDialog itemStore;
   public SharedItemManager sharedItemManager;
   public SpcManager spcManager;
   public SyncManager syncManager;
   public TabsPagerMediator tabMediator;
   public SharingCenterContent presenter;
   public MyDataFabAction lifecycleTracker;
   public ViewGroup container;
   public ViewPager2 viewPager;
   /**
    * Created with mode 2 in the constructor and removed from the pager's callbacks in
    * detachTabsAndPager.
    */
   public final SwitchingPageCallback pageChangeCallback;
   /**
    * Holds subscriptions tied to the view. onDestroyView clears it rather than disposing it, so it
    * can take new subscriptions when the view is recreated.
    */
   public final CompositeDisposable disposables = new CompositeDisposable();


   public SharingCenterFragment() {
      this.pageChangeCallback = new SwitchingPageCallback(this, 2);
   }

   @Override
   public final void onAttach(Context context) {
      super.onAttach(context);
      // All six dependencies are filled here from the component's providers, before onCreateView
      // reads syncManager.
      AppComponentImpl component = Injection.getComponent(context);
      this.defaultPref = (DefaultPref)component.defaultPrefProvider.get();
      this.accountStore = (RatingPromptManager)component.feedbackSlateControllerProvider.get();
      this.itemStore = (DatabaseDamageDialog)component.databaseDamageDialogProvider.get();
      this.sharedItemManager = (SharedItemManager)component.sharedItemManagerProvider.get();
      this.spcManager = (SpcManager)component.spcManagerProvider.get();
      this.syncManager = (SyncManager)component.syncManagerProvider.get();
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
      View view = inflater.inflate(LayoutIds2.fragment_spitem_toolbar_and_container_and_fab, group, false);
      Toolbar toolbar = (Toolbar)view.findViewById(ViewIds.toolbar);
      // The host must be a MyDataActivity; any other host fails this cast with a
      // ClassCastException.
      MyDataActivity activity = (MyDataActivity)this.requireActivity();
      activity.setupToolbarNavigation(toolbar);
      CompatUtils.setToolbarTitleRes(toolbar, StringResourceIds.sharing_center_title);
      this.container = (ViewGroup)view.findViewById(ViewIds.innerContainer);
      this.lifecycleTracker = new MyDataFabAction(this, activity, view, 2);
      this.lifecycleTracker.updateSyncFab();
      // The sync control starts from whether the last shared sync is still required, before any
      // new sync result arrives.
      this.lifecycleTracker.setSyncRequired(this.syncManager.getSharedItemManager().isLastSharedSyncRequired());
      Observable results = this.syncManager.syncResults;
      SharingCenterConsumer consumer = new SharingCenterConsumer(this, 3);
      // Errors go to the shared default error consumer, and the completion and subscribe callbacks
      // do nothing.
      LambdaObserver subscription = new LambdaObserver(consumer, CloseUtils.defaultErrorConsumer, Functions.EMPTY_ACTION, Functions.emptyConsumer());
      results.subscribe(subscription);
      // Added to the view-scoped set so that onDestroyView stops delivery to a destroyed view.
      this.disposables.add(subscription);
      return view;
   }

   @Override
   public final void onDestroyView() {
      this.disposables.clear();
      called = true;
   }

   @Override
   public final void onPause() {
      // Runs on every pause. Because detachTabsAndPager nulls the fields it uses, a repeat call
      // finds nothing and does nothing.
      this.detachTabsAndPager();
      super.onPause();
   }

   @Override
   public final HostContainer getPresenter() {
      return this.presenter;
   }

   @Override
   public final Disposable createDisposable() {
      // combineLatest emits only after both sources have emitted, then again whenever either one
      // emits, passing the latest pair through the DebugLog(25) combiner.
      Observable combined = Observable.combineLatest(this.sharedItemManager.getAllItemsObservable(), this.spcManager.getStickyAccountInfoObservable(), new DebugLog(25));
      SharingCenterConsumer consumer = new SharingCenterConsumer(this, 0);
      LambdaObserver itemsSubscription = new LambdaObserver(consumer, CloseUtils.defaultErrorConsumer, Functions.EMPTY_ACTION, Functions.emptyConsumer());
      combined.subscribe(itemsSubscription);
      Observable accountStates = this.accountStore.stateSubject;
      consumer = new SharingCenterConsumer(this, 1);
      LambdaObserver accountSubscription = new LambdaObserver(consumer, CloseUtils.defaultErrorConsumer, Functions.EMPTY_ACTION, Functions.emptyConsumer());
      accountStates.subscribe(accountSubscription);
      Observable itemChanges = this.itemStore.changes;
      consumer = new SharingCenterConsumer(this, 2);
      LambdaObserver changesSubscription = new LambdaObserver(consumer, CloseUtils.defaultErrorConsumer, Functions.EMPTY_ACTION, Functions.emptyConsumer());
      itemChanges.subscribe(changesSubscription);
      // Disposing the returned composite ends all three subscriptions. They are not added to the
      // fragment's own disposables set, so onDestroyView does not end them.
      return new CompositeDisposable(new Disposable[]{itemsSubscription, accountSubscription, changesSubscription});
   }

   /**
    * Undoes the mediator's wiring in turn: adapter observer, tab-selected listener, then pager
    * page callback. It then clears the mediator's fields and marks it detached. The mediator and
    * pager references are dropped, so a later call does nothing until they are set again.
    */
   public final void detachTabsAndPager() {
      TabsPagerMediator mediator = this.tabMediator;
      if (mediator != null) {
         if (mediator.attached) {
            RecyclerView.Adapter adapter = mediator.adapter;
            if (adapter != null) {
               AdapterChangeObserver observer = mediator.adapterObserver;
               // The observer is unregistered only when an adapter is present. The field is nulled
               // afterwards.
               adapter.mObservable.unregisterObserver(observer);
               mediator.adapterObserver = null;
            }
            TabLayout tabLayout = mediator.tabLayout;
            TabSelectionListener tabListener = mediator.tabSelectedListener;
            tabLayout.selectedListeners.remove(tabListener);
            ViewPager2 pager = mediator.viewPager;
            PagerTabCallback pagerCallback = mediator.pageChangeCallback;
            ((ArrayList) pager.mExternalPageChangeCallbacks.mCallbacks).remove(pagerCallback);
            mediator.tabSelectedListener = null;
            mediator.pageChangeCallback = null;
            mediator.adapter = null;
            mediator.attached = false;
         }
         this.tabMediator = null;
      }

      ViewPager2 pager = this.viewPager;
      if (pager != null) {
         ((ArrayList) pager.mExternalPageChangeCallbacks.mCallbacks).remove(this.pageChangeCallback);
         // The adapter is cleared so the pager no longer holds it once this fragment drops its
         // pager reference.
         this.viewPager.setAdapter(null);
         this.viewPager = null;
      }

   }
}
