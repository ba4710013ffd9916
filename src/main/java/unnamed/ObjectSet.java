/*
 * Raw HashSet under its own name, with no behaviour added.
 */
package unnamed;

import java.util.HashSet;

public final class ObjectSet extends HashSet {}
