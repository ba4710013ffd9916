/*
 * Base fragment that ties an Rx subscription to the view lifecycle. Subclasses build the
 * subscription in subscribe() once the view exists, and it is disposed when the view is destroyed.
 */
package com.cyvatro.android.ui;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.fragment.app.Fragment;

import io.reactivex.disposables.Disposable;

public abstract class SubscribingFragment extends Fragment {

    public Disposable subscriptions;

    @CallSuper
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        subscriptions = subscribe();
    }

    @CallSuper
    @Override
    public void onDestroyView() {
        // Disposed before the superclass call, so no emission reaches views that are being torn
        // down.
        subscriptions.dispose();

        super.onDestroyView();
    }

    @MainThread
    public abstract Disposable subscribe();
}
