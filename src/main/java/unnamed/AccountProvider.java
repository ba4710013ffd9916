/*
 * An invocable no-argument function that also reports its SourceType.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public interface AccountProvider extends Provider2, Function0{

    public SourceType getSource();
}
