/*
 * List that can also return elements as byte sequences and expose its raw backing list.
 */
package unnamed;

import java.util.List;

public interface ProtoListView extends List
{
    void addFromBuilder(Piece piece);

    ByteSequence getByteStringAt(int i);

    List getRawList();

    StringListWrapper getSchema();
}
