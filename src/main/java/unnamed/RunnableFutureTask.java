/*
 * Runs a wrapped Runnable while recording the running thread in runner; a thrown error clears
 * runner, marks the task FINISHED through lazySet and goes to ViewUtils4.onError instead of
 * propagating.
 */
package unnamed;

public final class RunnableFutureTask extends FutureTaskBase implements Runnable {

    private static final long serialVersionUID = 1811839108042568751L;

    @Override
    public final void run() {
        runner = Thread.currentThread();
        try {
            runnable.run();
            runner = null;
        } catch (Throwable e) {
            runner = null;
            lazySet(FutureTaskBase.FINISHED);
            ViewUtils4.onError(e);
        }
    }

    public RunnableFutureTask(Runnable runnable) { super(runnable); }

}
