/*
 * Runs one of two deferred actions, chosen by the type fixed in its constructor. In mode 0 it
 * checks a permission: if granted it posts the granted action to FileCopier.handler; otherwise it
 * opens PermissionRequestActivity and posts a TaskRunnable2 that carries the request and its
 * cleanup disposables. In mode 1 it reports a failed account creation through a toast and a false
 * result, or otherwise launches a vault operation through VaultOperationRunner.
 */
package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;

import com.cyvatro.android.activity.PermissionRequestActivity;
import com.cyvatro.android.core.async.VaultOperationWithWaitScreen;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import kotlin.jvm.internal.Intrinsics;

public final class ActionRunnable5
    implements Runnable
{
    // Selects which of the two actions run() performs.
    public final int type;
    /**
     * The six slots hold different objects in each mode. In mode 1 they are, in order, the created
     * flag, the activity, the runner, the result consumer, the sequence and the second flag. In
     * mode 0, first through third hold the requester, the check and the granted action, fourth
     * holds the follow-up action, fifth the context and sixth the intent.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final Object sixth;

    public ActionRunnable5(Flag first, Activity second, VaultOperationRunner third, ResultConsumer fourth,
        VaultOperationWithWaitScreen.Sequence fifth, Flag sixth)
    {
        this.type = 1;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
    }

    public ActionRunnable5(PermissionRequester helper, PermissionCheck check, Runnable grantedAction, Context context, Intent intent,
        Runnable followUpAction)
    {
        this.type = 0;
        this.first = helper;
        this.second = check;
        this.third = grantedAction;
        this.fifth = context;
        this.sixth = intent;
        // The follow-up action goes into fourth rather than sixth; run() reads the slots back with
        // this same mapping, so the constructor and run() must change together.
        this.fourth = followUpAction;
    }

    @Override
    public final void run()
    {
        switch (this.type)
        {
            case 0:
            {
                PermissionRequester helper = (PermissionRequester)this.first;
                PermissionCheck check = (PermissionCheck)this.second;
                Runnable grantedAction = (Runnable)this.third;
                Context context = (Context)this.fifth;
                Intent intent = (Intent)this.sixth;
                Runnable followUpAction = (Runnable)this.fourth;

                // When the permission is already held, no screen is shown and no request is
                // recorded; the granted action only runs on the handler.
                if (check.isGranted())
                {
                    FileCopier.handler.post(grantedAction);
                }
                else
                {
                    boolean isActivity = context instanceof Activity;

                    // A fresh request is stored on the requester before the activity starts, so
                    // the permission screen and the delayed task can both reach the same request
                    // object.
                    PermissionRequest request = new PermissionRequest();
                    helper.pendingRequest.set(request);
                    intent.setComponent(new ComponentName(context, PermissionRequestActivity.class));
                    intent.setFlags(268435456);
                    Disposable unsubscriber;
                    // Only a non-Activity context gets the extra intent flags and a subscription
                    // to the requester's binding as the disposable handed to the delayed task.
                    if (!isActivity)
                    {
                        intent.addFlags(134807552);
                        // The binding is created lazily on the first non-Activity request and is
                        // then reused by later runs on the same requester.
                        if (helper.binding == null)
                        {
                            helper.binding = new AccountLinkBinding(helper.bindingSource, new ThreadProvider(2));
                        }

                        unsubscriber = helper.binding.observe();
                    }
                    else
                    {
                        // An Activity context gets a disposable that wraps an empty action, so the
                        // delayed task always receives a non-null disposable in either case.
                        final var emptyAction = CloseUtils.emptyAction;
                        unsubscriber = Disposables.fromRunnable(emptyAction);
                    }

                    // The wait-for-user-interaction disposable is obtained before the activity is
                    // launched and is handed on to the delayed task together with the other
                    // disposable.
                    Disposable cancelHandler = helper.spHelper.getSpAutolock().obtainWaitForUserInteraction();
                    ActivityLauncher.startActivity(context, intent);
                    // The task is posted only after startActivity returns and runs 200 ms later on
                    // FileCopier.handler, with the request, the check, both actions and both
                    // disposables.
                    FileCopier.handler.postDelayed(
                        new TaskRunnable2(helper, request, check, grantedAction, followUpAction, unsubscriber, cancelHandler, 1), 200L);
                }
                return;
            }
            // Any type other than 0 lands here, although the constructors set only 0 or 1.
            default:
            {
                Flag created = (Flag)this.first;
                Activity activity = (Activity)this.second;
                VaultOperationRunner runner = (VaultOperationRunner)this.third;
                ResultConsumer resultConsumer = (ResultConsumer)this.fourth;
                VaultOperationWithWaitScreen.Sequence sequence = (VaultOperationWithWaitScreen.Sequence)this.fifth;
                Flag otherFlag = (Flag)this.sixth;

                if (!created.value)
                {
                    Resources resources = runner.resources;
                    if (resources == null)
                    {
                        // The helper throws when resources was never set; the following throw null
                        // only ends the branch for the compiler and is not reached when the helper
                        // throws.
                        Intrinsics.throwUninitializedPropertyAccessException("resources");
                        throw null;
                    }
                    Toasts.show(activity, resources.getString(Strings.could_not_create_account), true, 1);
                    // The consumer gets Boolean.FALSE only after the toast is shown, and no vault
                    // operation is launched on this path.
                    resultConsumer.accept(Boolean.FALSE);
                }
                else
                {
                    // The second flag is shared by the FlagAction and the AccountResultAction, and
                    // the AccountResultAction also receives the result consumer.
                    VaultOperationRunner.launch(runner, activity, sequence, new FlagAction(otherFlag, 25), null, 2,
                        new AccountResultAction(otherFlag, activity, runner, resultConsumer, 4), 56);
                }
                return;
            }
        }
    }
}
