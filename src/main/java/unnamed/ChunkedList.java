/*
 * Random-access list type that can produce a chunk starting at a given index.
 */
package unnamed;

import java.util.List;
import java.util.RandomAccess;

public interface ChunkedList extends List, RandomAccess {
	ChunkedList chunkFrom(int index);
}
