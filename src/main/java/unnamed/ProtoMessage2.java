/*
 * Message with one repeated length-delimited field numbered 1, plus preserved unknown fields. The
 * stream constructor collects field-1 pieces into items and passes other tags to q with
 * unknownFieldsStream; c computes and caches the encoded size, and f writes each item with its tag
 * and length, then the unknown-field bytes. Because b and c cache their results, the message must
 * not change after either is first called.
 */
package unnamed;

import java.io.IOException;

public final class ProtoMessage2 extends dk1 {

    public static final o22 PARSER = new o22(21);
    public static final ProtoMessage2 DEFAULT_INSTANCE = new ProtoMessage2();

    public ua2 items;
    /**
     * -1 means not yet checked; b stores 1.
     */
    public byte memoizedIsInitialized;
    public int memoizedSize;
    public final b00 unknownFields;

    static {
        DEFAULT_INSTANCE.items = sa2.b;
    }

    public ProtoMessage2() {
        this.memoizedIsInitialized = (byte) -1;
        this.memoizedSize = -1;
        this.unknownFields = b00.a;
    }

    public ProtoMessage2(e83 builder) {
        this.memoizedIsInitialized = (byte) -1;
        this.memoizedSize = -1;
        this.unknownFields = builder.a;
    }

    public ProtoMessage2(ea0 codedInputStream) {
        try {
            this.memoizedIsInitialized = (byte) -1;
            this.memoizedSize = -1;
            this.items = sa2.b;
            a00 unknownFieldsOutput = new a00();
            ja0 unknownFieldsStream = ja0.j(unknownFieldsOutput, 1);
            boolean done = false;
            // mutable records whether items holds a list of its own; until the first field-1 piece
            // arrives, items stays sa2.b.
            boolean mutable = false;
            while (!done) {
                try {
                    try {
                        if (false) {
                            throw (tx1) null;
                        }
                        int tag = codedInputStream.n();
                        if (tag != 0) {
                            // Field 1, length-delimited
                            if (tag == 10) {
                                zd2 piece = codedInputStream.e();
                                if (!mutable) {
                                    this.items = new sa2();
                                    mutable = true;
                                }
                                this.items.o(piece);
                                continue;
                            }
                            // A false result from q ends the loop, just as tag 0 does.
                            if (codedInputStream.q(tag, unknownFieldsStream)) {
                                continue;
                            }
                        }
                        done = true;
                    } catch (tx1 e) {
                        // The exception's a field is set to this message as built so far.
                        e.a = this;
                        throw e;
                    } catch (IOException e2) {
                        // I/O failures become tx1 with the same message and this partial message
                        // attached.
                        tx1 parseException = new tx1(e2.getMessage());
                        parseException.a = this;
                        throw parseException;
                    }
                } catch (Throwable th) {
                    // Even on failure, items passes through c() and unknownFields is filled from
                    // the output buffer before the exception is rethrown.
                    if (mutable) {
                        this.items = this.items.c();
                    }
                    try {
                        if (false) {
                            throw (IOException) null;
                        }
                        unknownFieldsStream.k();
                    } catch (IOException unused) {
                    } finally {
                        this.unknownFields = unknownFieldsOutput.d();
                    }
                    throw th;
                }
            }
            // A normal end repeats the same finalizing steps as the failure path.
            if (mutable) {
                this.items = this.items.c();
            }
            try {
                if (false) {
                    throw (IOException) null;
                }
                unknownFieldsStream.k();
            } catch (IOException unused2) {
            } finally {
                this.unknownFields = unknownFieldsOutput.d();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    @Override
    public final boolean b() {
        byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        }
        // No fields are checked, so both branches return true; only the cache byte changes.
        this.memoizedIsInitialized = (byte) 1;
        return true;
    }

    @Override
    public final int c() {
        int cachedSize = this.memoizedSize;
        if (cachedSize != -1) {
            return cachedSize;
        }
        int dataSize = 0;
        for (int i = 0; i < this.items.size(); i++) {
            b00 item = this.items.m(i);
            // Each item costs ja0.f of its length plus its length; items.size() then adds one byte
            // per item for tag 10.
            dataSize = ja0.f(item.size()) + item.size() + dataSize;
        }
        // For one 3-byte item and no unknown fields, the total is ja0.f(3) + 3 + 1.
        int size = this.unknownFields.size() + (this.items.size() + dataSize);
        this.memoizedSize = size;
        return size;
    }

    @Override
    public final wj1 d() {
        e83 e = new e83(3);
        // d returns a builder holding sa2.b; e does the same, then passes this to the builder's l
        // method.
        e.l = sa2.b;
        return e;
    }

    @Override
    public final wj1 e() {
        e83 e = new e83(3);
        e.l = sa2.b;
        e.l(this);
        return e;
    }

    @Override
    public final void f(ja0 codedOutputStream) {
        // Called first so memoizedSize is filled before any bytes are written.
        c();
        for (int i = 0; i < this.items.size(); i++) {
            b00 item = this.items.m(i);
            // Arguments 1 and 2 are field 1 and wire type 2, which combine into the tag 10 that
            // the parsing constructor accepts.
            codedOutputStream.x(1, 2);
            codedOutputStream.v(item.size());
            codedOutputStream.r(item);
        }
        codedOutputStream.r(this.unknownFields);
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
