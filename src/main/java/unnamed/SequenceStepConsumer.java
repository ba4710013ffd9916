/*
 * Consumer that, given a step outcome, decides the next move of a
 * VaultOperationWithWaitScreen.Sequence: finish it, run a task with a follow-up, run a session, or
 * hand it to interact. mode picks how the incoming value is read and which of those paths apply;
 * context is the Activity for modes 0 to 3 and a Runnable otherwise. Where a task and its
 * follow-up are both built, a fresh one-element array is passed to both, giving them one shared
 * slot for that call.
 */
package unnamed;

import android.app.Activity;

import com.cyvatro.android.core.async.VaultOperationWithWaitScreen;
import com.cyvatro.android.core.enc.XString;

import java.util.function.Consumer;

public final class SequenceStepConsumer implements Consumer {

    /**
     * 0 expects a StepResult, 1 and 2 a Boolean, 3 and every other value an XString; any other
     * type throws ClassCastException in accept.
     */
    public final int mode;
    public final ComponentBundle owner;
    public final Object context;
    public final VaultOperationWithWaitScreen.Sequence sequence;

    public SequenceStepConsumer(ComponentBundle ComponentBundle, VaultOperationWithWaitScreen.Sequence sequence, Object obj, int i) {
        this.mode = i;
        this.owner = ComponentBundle;
        this.sequence = sequence;
        this.context = obj;
    }

    /**
     * Same fields as the other constructor with activity before sequence; context is typed
     * Activity here.
     */
    public SequenceStepConsumer(ComponentBundle ComponentBundle, Activity activity, VaultOperationWithWaitScreen.Sequence sequence, int i) {
        this.mode = i;
        this.owner = ComponentBundle;
        this.context = activity;
        this.sequence = sequence;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.mode;
        VaultOperationWithWaitScreen.Sequence sequence = this.sequence;
        ComponentBundle ComponentBundle = this.owner;
        Object obj2 = this.context;
        switch (i) {
            case 0:
                Activity activity = (Activity) obj2;
                // Branches on ordinal, so reordering StepResult's constants changes behaviour: 0
                // finishes, 1 and 2 start a session, 3 interacts, any later ordinal does nothing.
                int ordinal = ((StepResult) obj).ordinal();
                VaultOperationWithWaitScreen.Sequence sequence2 = this.sequence;
                if (ordinal == 0) {
                    sequence2.finish(new ActivityAction(activity, 5));
                    return;
                }
                ComponentBundle ComponentBundle2 = this.owner;
                if (ordinal == 1) {
                    // Ordinals 1 and 2 differ only in this action's variant, 0 here and 1 below;
                    // the session task is TaskDispatcher3 with 20 in both.
                    SequenceStepAction sequenceStepAction = new SequenceStepAction(ComponentBundle2, sequence2, activity, 0);
                    // Created per call and given to both the session task and AuthRunnable, so
                    // they share one flag.
                    boolean[] zArr = new boolean[1];
                    sequence2.runSession(new TaskDispatcher3(20, ComponentBundle2, zArr), new AuthRunnable(ComponentBundle2, zArr, sequenceStepAction, activity, sequence2, 0));
                    return;
                } else if (ordinal == 2) {
                    SequenceStepAction sequenceStepAction2 = new SequenceStepAction(ComponentBundle2, activity, sequence2, 1);
                    boolean[] zArr2 = new boolean[1];
                    sequence2.runSession(new TaskDispatcher3(20, ComponentBundle2, zArr2), new AuthRunnable(ComponentBundle2, zArr2, sequenceStepAction2, activity, sequence2, 0));
                    return;
                } else if (ordinal != 3) {
                    return;
                } else {
                    sequence2.interact(new SequenceStepAction(ComponentBundle2, activity, sequence2, 2));
                    return;
                }
            case 1:
                Activity activity2 = (Activity) obj2;
                boolean booleanValue = ((Boolean) obj).booleanValue();
                VaultOperationWithWaitScreen.Sequence sequence3 = this.sequence;
                // false skips the task and finishes with ErrorCallback2(8).
                if (booleanValue) {
                    // The counter and flag arrays go to both OperationTask 7 and AuthRunnable.
                    int[] iArr = new int[1];
                    boolean[] zArr3 = new boolean[1];
                    ComponentBundle ComponentBundle3 = this.owner;
                    sequence3.run(new OperationTask(ComponentBundle3, iArr, zArr3, 7), new AuthRunnable(ComponentBundle3, zArr3, sequence3, iArr, activity2));
                    return;
                }
                sequence3.finish(new ErrorCallback2(8));
                return;
            case 2:
                Activity activity3 = (Activity) obj2;
                // true runs TaskDispatcher2 26 followed by step action 4; false finishes with
                // ErrorCallback2(8).
                if (((Boolean) obj).booleanValue()) {
                    sequence.run(new TaskDispatcher2(ComponentBundle, 26), new SequenceStepAction(ComponentBundle, sequence, activity3, 4));
                    return;
                } else {
                    sequence.finish(new ErrorCallback2(8));
                    return;
                }
            case 3:
                Activity activity4 = (Activity) obj2;
                XString xString = (XString) obj;
                VaultOperationWithWaitScreen.Sequence sequence4 = this.sequence;
                // A null XString ends the sequence with the same ErrorCallback2(8) used for false
                // in modes 1 and 2.
                if (xString == null) {
                    sequence4.finish(new ErrorCallback2(8));
                    return;
                }
                String xString2 = xString.toString();
                boolean[] zArr4 = new boolean[1];
                ComponentBundle ComponentBundle4 = this.owner;
                sequence4.run(new OperationTask(ComponentBundle4, xString2, zArr4, 8), new DispatchRunnable6(ComponentBundle4, zArr4, activity4, sequence4, 6));
                return;
            default:
                // Reached by any mode other than 0 to 3; context must be a Runnable, run as the
                // session's follow-up.
                Runnable runnable = (Runnable) obj2;
                XString xString3 = (XString) obj;
                if (xString3 == null) {
                    sequence.finish(new ErrorCallback2(8));
                    return;
                } else {
                    sequence.runSession(new TaskDispatcher3(21, ComponentBundle, xString3), runnable);
                    return;
                }
        }
    }
}
