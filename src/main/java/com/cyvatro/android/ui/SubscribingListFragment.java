/*
 * Applies the same view-lifecycle subscription pattern to a ListFragment. subscribe() runs after
 * the view is created, and its Disposable is disposed in onDestroyView().
 */
package com.cyvatro.android.ui;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.fragment.app.ListFragment;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

public abstract class SubscribingListFragment extends ListFragment {

    /**
     * Starts as an already-disposed Disposable. onDestroyView() therefore has a valid object to
     * dispose even if subscribe() never ran.
     */
    public Disposable subscriptions = Disposables.disposed();

    @CallSuper
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        subscriptions = subscribe();
    }

    @CallSuper
    @Override
    public void onDestroyView() {
        subscriptions.dispose();

        super.onDestroyView();
    }

    @MainThread
    public abstract Disposable subscribe();
}
