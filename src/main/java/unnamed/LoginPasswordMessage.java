/*
 * Protocol-buffer message carrying two optional integers: field 1 (checkedField) and field 2
 * (flagsField). Their presence is tracked in bitField0 bits 0x1 and 0x2. The stream constructor
 * parses both fields and keeps every unrecognised field as raw bytes in unknownFields. c computes
 * and caches the encoded size, and f writes the set fields followed by those unknown bytes.
 * newBuilder merges an existing message into a fresh ProtoBuilder.
 */
package unnamed;

import java.io.IOException;

public final class LoginPasswordMessage extends dk1
{
    public static final ProtoParser PARSER = new ProtoParser(1);
    public static final LoginPasswordMessage DEFAULT_INSTANCE = new LoginPasswordMessage();
    /**
     * -1 means not yet checked and 1 means initialized; no field is required, so b always returns
     * true.
     */
    public byte memoizedIsInitialized = -1;
    /**
     * Stays -1 until c first runs, then holds the cached encoded size; later writes to the fields
     * do not refresh it.
     */
    public int memoizedSerializedSize = -1;
    public final b00 unknownFields;
    public int checkedField;
    public int flagsField;
    public int bitField0;
    
    static {
        DEFAULT_INSTANCE.checkedField = 0;
        DEFAULT_INSTANCE.flagsField = 0;
    }
    
    public LoginPasswordMessage() {
        this.unknownFields = b00.a;
    }
    
    public LoginPasswordMessage(final ProtoBuilder builder) {
        this.unknownFields = builder.unknownFields;
    }
    
    public LoginPasswordMessage(final ea0 input) {
        this.checkedField = 0;
        this.flagsField = 0;
        final a00 output = new a00();
        final ja0 codedOutput = ja0.j(output, 1);
        boolean done = false;
        try {
            while (!done) {
                // A tag is the field number times 8 plus the wire type, so 8 is field 1 and 16 is
                // field 2, both varints. A tag of 0 ends the loop.
                final int tag = input.n();
                if (tag != 0) {
                    if (tag == 8) {
                        this.bitField0 |= 0x1;
                        this.checkedField = input.k();
                        continue;
                    }
                    if (tag == 16) {
                        this.bitField0 |= 0x2;
                        this.flagsField = input.k();
                        continue;
                    }
                    // unknown fields are copied into the output; parsing stops when that fails
                    if (input.q(tag, codedOutput)) {
                        continue;
                    }
                }
                done = true;
            }
        }
        catch (tx1 ex) {
            // The partly parsed message is attached to the exception before it is rethrown.
            ex.a = this;
            throw sneakyThrow(ex);
        }
        catch (IOException ex2) {
            final tx1 ex = new tx1(ex2.getMessage());
            ex.a = this;
            throw sneakyThrow(ex);
        }
        finally {
            try {
                codedOutput.k();
            }
            catch (IOException ex3) {}
            finally {
                // Runs even when parsing throws, so unknownFields is assigned on every path.
                this.unknownFields = output.d();
            }
        }
    }
    
    public static ProtoBuilder newBuilder(final LoginPasswordMessage loginPasswordMessage) {
        final ProtoBuilder builder = new ProtoBuilder(1);
        builder.mergeFrom(loginPasswordMessage);
        return builder;
    }
    
    @Override
    public final boolean b() {
        if (this.memoizedIsInitialized == 1) {
            return true;
        }
        this.memoizedIsInitialized = 1;
        return true;
    }
    
    @Override
    public final int c() {
        final int memoizedSerializedSize = this.memoizedSerializedSize;
        if (memoizedSerializedSize != -1) {
            return memoizedSerializedSize;
        }
        int size = 0;
        // Example: with only checkedField set, the size is ja0.b(1, checkedField) plus the unknown
        // bytes; an unset field adds nothing.
        if ((this.bitField0 & 0x1) == 0x1) {
            size = ja0.b(1, this.checkedField);
        }
        int size2 = size;
        if ((this.bitField0 & 0x2) == 0x2) {
            size2 = size + ja0.b(2, this.flagsField);
        }
        return this.memoizedSerializedSize = this.unknownFields.size() + size2;
    }
    
    @Override
    public final wj1 d() {
        return new ProtoBuilder(1);
    }
    
    @Override
    public final wj1 e() {
        return newBuilder(this);
    }
    
    @Override
    public final void f(final ja0 codedOutputStream) throws IOException {
        // Makes sure the size is computed and cached before any bytes are written.
        this.c();
        if ((this.bitField0 & 0x1) == 0x1) {
            codedOutputStream.m(1, this.checkedField);
        }
        if ((this.bitField0 & 0x2) == 0x2) {
            codedOutputStream.m(2, this.flagsField);
        }
        codedOutputStream.r(this.unknownFields);
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
