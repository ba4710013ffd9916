/*
 * Marker interface narrowing Kotlin's zero-argument Function0 without adding members.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public interface ImportActionHandler extends Function0 {

}
