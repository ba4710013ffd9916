/*
 * Exposes SchedulerKey.INSTANCE as the constant scheduler to every implementing ContextElement.
 */
package unnamed;

public interface SchedulerConstants extends ContextElement {
    SchedulerKey scheduler = SchedulerKey.INSTANCE;
}
