/*
 * Holds a list of ListItem2 entries together with the bytes of any input it did not use. The
 * stream constructor reads tags until it sees 0 or q reports false. It parses each tag-10 entry
 * through ListItem2.PARSER and hands every other tag to q with a buffer that becomes
 * unknownFields. isInitialized and getSerializedSize cache their results in fields that start at
 * -1, so replacing items after either call leaves the cached values stale.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ListMessage extends MessageLiteSource {
    public static final ProtoParser PARSER = new ProtoParser(11);
    public static final ListMessage DEFAULT_INSTANCE = new ListMessage();
    public byte memoizedIsInitialized = -1;
    public int memoizedSize = -1;
    public final ByteSequence unknownFields;
    public List items;

    public ListMessage() {
        this.unknownFields = ByteSequence.EMPTY;
    }

    public ListMessage(ListMessageBuilder builder) {
        this.unknownFields = builder.unknownFields;
    }

    public ListMessage(ea0 codedInputStream, KeyedRegistry keyedRegistry) {
        try {
            // items starts as the shared empty list, so input with no entries still gives a
            // non-null list. The mutable flag makes the first entry allocate the ArrayList.
            this.items = Collections.emptyList();
            ByteOutputBuffer newOutput = new ByteOutputBuffer();
            ja0 output = ja0.j(newOutput, 1);
            boolean done = false;
            boolean mutable = false;
            try {
                while (!done) {
                    try {
                        int tag = codedInputStream.n();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 10) {
                            if (!mutable) {
                                this.items = new ArrayList();
                                mutable = true;
                            }
                            this.items.add(codedInputStream.g(ListItem2.PARSER, keyedRegistry));
                        } else if (!codedInputStream.q(tag, output)) {
                            done = true;
                        }
                    } catch (tx1 e) {
                        // Before rethrowing, this stores the partly filled message in the
                        // exception's a field.
                        e.a = this;
                        throw e;
                    } catch (IOException e2) {
                        // An IOException is turned into a tx1 that carries the same message and
                        // this message.
                        tx1 invalidProtocolBufferException = new tx1(e2.getMessage());
                        invalidProtocolBufferException.a = this;
                        throw invalidProtocolBufferException;
                    }
                }
            } finally {
                // This runs even when parsing fails, so a partly parsed list is still wrapped
                // unmodifiable.
                if (mutable) {
                    this.items = Collections.unmodifiableList(this.items);
                }
                try {
                    output.k();
                } catch (IOException unused) {
                } finally {
                    // Being in the inner finally, unknownFields is assigned even when k throws;
                    // that IOException is swallowed.
                    this.unknownFields = newOutput.toByteSequence();
                }
            }
        } catch (Throwable th) {
            // rethrowUnchecked lets checked exceptions leave the constructor without a throws
            // clause.
            throw rethrowUnchecked(th);
        }
    }

    @Override
    public final boolean isInitialized() {
        // The memo holds -1 for not yet computed, 0 for false and 1 for true.
        byte b = this.memoizedIsInitialized;
        if (b == 1) {
            return true;
        }
        if (b == 0) {
            return false;
        }
        // An empty list counts as initialized. The first uninitialized item caches false and stops
        // the scan.
        for (int i = 0; i < this.items.size(); i++) {
            if (!((ListItem2) this.items.get(i)).isInitialized()) {
                this.memoizedIsInitialized = (byte) 0;
                return false;
            }
        }
        this.memoizedIsInitialized = (byte) 1;
        return true;
    }

    @Override
    public final int getSerializedSize() {
        int i = this.memoizedSize;
        // The sentinel is -1 rather than 0, so a computed size of 0 is also cached.
        if (i != -1) {
            return i;
        }
        int i2 = 0;
        for (int i3 = 0; i3 < this.items.size(); i3++) {
            i2 += ja0.d(1, (AbstractEmitter) this.items.get(i3));
        }
        // The total is the sum of ja0.d(1, item) over all items plus the size of unknownFields.
        int size = this.unknownFields.size() + i2;
        this.memoizedSize = size;
        return size;
    }

    @Override
    public final MessageBuilder4 newBuilderForType() {
        ListMessageBuilder listMessageBuilder = new ListMessageBuilder(0);
        listMessageBuilder.items = Collections.emptyList();
        return listMessageBuilder;
    }

    @Override
    public final MessageBuilder4 toBuilder() {
        ListMessageBuilder listMessageBuilder = new ListMessageBuilder(0);
        listMessageBuilder.items = Collections.emptyList();
        listMessageBuilder.mergeFrom(this);
        return listMessageBuilder;
    }

    @Override
    public final void writeTo(ja0 codedOutputStream) {
        // The return value is unused; the call only fills memoizedSize before the items are
        // written.
        getSerializedSize();
        for (int i = 0; i < this.items.size(); i++) {
            codedOutputStream.o(1, (AbstractEmitter) this.items.get(i));
        }
        codedOutputStream.r(this.unknownFields);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // Because of erasure, the cast to T is not checked, so the throwable is thrown unchanged.
        // The RuntimeException return type lets callers write "throw rethrowUnchecked(...)" so the
        // compiler sees that the path ends.
        throw (T) thrown;
    }

    static {
        // The no-argument constructor leaves items null, so the default instance gets the empty
        // list here.
        DEFAULT_INSTANCE.items = Collections.emptyList();
    }
}
