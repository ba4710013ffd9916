/*
 * Abstract base that adds no members to ViewModelInstance, for subclasses to extend.
 */
package unnamed;

public abstract class BaseOperation
extends ViewModelInstance {
}
