/*
 * Adds no members beyond Callable's call().
 */
package unnamed;

import java.util.concurrent.Callable;

public interface TaskCallable extends Callable {
}
