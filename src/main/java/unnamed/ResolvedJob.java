/*
 * Job that always completes on cancel and decides once, at construction, whether it handles
 * failures. After initParentJob(null), it reads its own state through the shared updater. If that
 * state is a ChildHandleNode, it walks up the parent chain through each job's state. The walk
 * stops when some job's handlesFailure returns true or when no further ChildHandleNode is found.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public class ResolvedJob extends JobCore {
    public final boolean isCompleted;

    public ResolvedJob() {
        super(true);
        initParentJob(null);
        AtomicReferenceFieldUpdater updater = JobCore.stateUpdater;
        ParentHandle handle = (ParentHandle) updater.get(this);
        JobNode node = null;
        if (handle instanceof ChildHandleNode) {
            node = (ChildHandleNode) handle;
        }
        // True when some job up the parent chain handles failures.
        boolean handled = false;
        if (node != null) {
            JobCore job = node.getJob();
            while (true) {
                if (job.handlesFailure()) {
                    handled = true;
                    break;
                }
                ParentHandle parentHandle = (ParentHandle) updater.get(job);
                JobNode parentNode = null;
                if (parentHandle instanceof ChildHandleNode) {
                    parentNode = (ChildHandleNode) parentHandle;
                }
                if (parentNode == null) {
                    break;
                }
                job = parentNode.getJob();
            }
        }
        // The result of the walk is fixed here, and handlesFailure simply returns this stored
        // value.
        this.isCompleted = handled;
    }

    @Override // unnamed.JobCore
    public final boolean handlesFailure() {
        return this.isCompleted;
    }

    @Override // unnamed.JobCore
    public final boolean completesOnCancel() {
        return true;
    }
}
