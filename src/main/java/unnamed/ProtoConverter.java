/*
 * Builds a ProtoMessage from a ProtoInput. It copies the input's count, then for each source
 * builds a ProtoItem with the key's value as name and the type, flags and id, appending the items
 * in list order. The static block sets DEFAULT_VALUE to 0 and looks up the UTF-8 charset.
 */
package unnamed;

import java.nio.charset.Charset;
import java.util.List;

public abstract class ProtoConverter {

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        Charset.forName("UTF-8");
    }

    public static ProtoMessage convertToProto(ProtoInput messageEntity) {

        final ProtoBuilder protoBuilder = ProtoMessage.newBuilder();
        int count = messageEntity.getCount();
        // Every write to a builder's instance comes after copyOnWrite, both for the message
        // builder and for each item builder below.
        protoBuilder.copyOnWrite();
        // The count is copied as given and is not derived from the number of items; an empty list
        // yields a message with that count and no items.
        ProtoMessage.setCount((ProtoMessage) protoBuilder.instance, count);

        for (ProtoSource entity : (List<ProtoSource>) messageEntity.getItemsList()) {
            final ProtoBuilder builder = ProtoItem.newBuilder();
            String name = entity.getKey().getValue();
            builder.copyOnWrite();
            ProtoItem.setName((ProtoItem) builder.instance, name);
            ProtoType type = entity.getType();
            builder.copyOnWrite();
            ProtoItem.setType((ProtoItem) builder.instance, type);
            ProtoFlags flags = entity.getFlags();
            builder.copyOnWrite();
            ProtoItem.setFlags((ProtoItem) builder.instance, flags);
            int id = entity.getId();
            builder.copyOnWrite();
            ProtoItem.setId((ProtoItem) builder.instance, id);

            // Each item is built in full before being appended, so the message holds finished
            // items.
            final ProtoItem item = (ProtoItem) builder.build();
            protoBuilder.copyOnWrite();
            ProtoMessage.addItem((ProtoMessage) protoBuilder.instance, item);
        }

        return (ProtoMessage) protoBuilder.build();
    }


}
