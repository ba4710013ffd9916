/*
 * Base for package scans: scanPackages shows the dialog and subscribes to the helper's update
 * stream on the main thread. Subclasses receive results through onPackagesScanned. Each scan first
 * clears the disposables slot and then stores its own observer there. packageManagerHelper must be
 * assigned before scanPackages runs, or getPackageManagerHelper throws.
 */
package unnamed;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.observers.LambdaObserver;

import android.content.Context;

import java.util.List;

public abstract class PackageScanner {

    public final Context context;
    public final DisposableSlot disposables;
    public SearchDialogBuilder currentTask;
    public AppSettings packageManagerHelper;

    public abstract void onPackagesScanned(final List aPackages);

    public PackageScanner(final Context context) {
        this.context = context;
        disposables = new DisposableSlot();
    }

    /**
     * When the helper was never assigned, PropertyAccessor.throwUninitialized is called; the throw
     * null after it is reached only if that call returns.
     */
    public final AppSettings getPackageManagerHelper() {
        if (null == packageManagerHelper) {
            PropertyAccessor.throwUninitialized("packageManagerHelper");
            throw null;
        }
        return packageManagerHelper;
    }

    public final void scanPackages(final SearchDialogBuilder searchDialogBuilder) {
        // Clears the slot left by a previous scan before the new dialog is shown.
        disposables.replace(null);
        this.currentTask = searchDialogBuilder;
        searchDialogBuilder.show();
        searchDialogBuilder.dismissListener = new DismissAction(1, this, searchDialogBuilder);

        AppSettings appSettings = getPackageManagerHelper();
        appSettings.prepare();
        WeakMessageQueue weakMessageQueue = appSettings.messageQueue;
        weakMessageQueue.refresh(false);
        UpdateSubject updates = weakMessageQueue.updates;
        // Updates are delivered on the main thread. Errors go to
        // CloseUtils.errorHandler.
        Observable observable = new SourceObservable(updates, 0).observeOn(AndroidSchedulers.mainThread());
        // Each update goes through TokenUpgrader, bound to this scanner and dialog. The completion
        // action and the subscribe consumer are empty.
        TokenUpgrader tokenUpgrader = new TokenUpgrader(3, this, searchDialogBuilder);
        SwitchCallback switchCallback = new SwitchCallback(tokenUpgrader, 17);
        ObjectFactory objectFactory = CloseUtils.errorHandler;
        LambdaObserver observer = new LambdaObserver(switchCallback, objectFactory, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        observable.subscribe(observer);
        // The observer is stored after subscribing, so the next scan's replace(null) acts on it.
        disposables.replace(observer);
    }
}
