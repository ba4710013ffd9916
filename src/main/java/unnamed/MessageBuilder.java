/*
 * Builds messages from an immutable default instance. The working message stays mutable until
 * build or clone freezes it through the schema registry; after that, ensureMutable must run before
 * any edit to swap in a fresh mutable copy.
 */
package unnamed;

public abstract class MessageBuilder implements Cloneable {
    public final ProtoMessageBase defaultInstance;
    public ProtoMessageBase message;

    /**
     * Refuses a mutable default instance, because it is the template that every working copy is
     * created from.
     */
    public MessageBuilder(ProtoMessageBase protoMessageBase) {
        this.defaultInstance = protoMessageBase;
        if (protoMessageBase.isMutable()) {
            ExceptionThrower.fail("Default instance must be immutable.");
            throw null;
        }
        this.message = protoMessageBase.newMutableInstance();
    }

    /**
     * Freezes the working message in place if it is still mutable. It returns the message only if
     * ProtoMessageBase.isInitialized accepts it and throws MissingFieldsException2 otherwise. The
     * builder keeps the frozen instance, so later edits need ensureMutable.
     */
    public final ProtoMessageBase build() {
        if (this.message.isMutable()) {
            ProtoMessageBase protoMessageBase = this.message;
            protoMessageBase.getClass();
            SchemaRegistry.instance.schemaFor(protoMessageBase.getClass()).makeImmutable(protoMessageBase);
            protoMessageBase.markImmutable();
        }
        ProtoMessageBase protoMessageBase2 = this.message;
        protoMessageBase2.getClass();
        if (ProtoMessageBase.isInitialized(protoMessageBase2, true)) {
            return protoMessageBase2;
        }
        throw new MissingFieldsException2();
    }

    /**
     * Copy-on-write step: when the message is frozen, a new mutable instance from the default
     * receives its contents through mergeFrom and replaces it. The frozen object stays as it was
     * for anyone still holding it.
     */
    public final void ensureMutable() {
        if (!this.message.isMutable()) {
            ProtoMessageBase copy = this.defaultInstance.newMutableInstance();
            ProtoMessageBase protoMessageBase = this.message;
            SchemaRegistry.instance.schemaFor(copy.getClass()).mergeFrom(copy, protoMessageBase);
            this.message = copy;
        }
    }

    /**
     * Gets a fresh builder from dynamicMethod(5), freezes the working message, and shares that
     * frozen message with the clone. Each builder must call ensureMutable before its next edit.
     */
    @Override // java.lang.Object
    public final Object clone() {
        MessageBuilder messageBuilder = (MessageBuilder) this.defaultInstance.dynamicMethod(5);
        if (this.message.isMutable()) {
            ProtoMessageBase protoMessageBase = this.message;
            protoMessageBase.getClass();
            SchemaRegistry.instance.schemaFor(protoMessageBase.getClass()).makeImmutable(protoMessageBase);
            protoMessageBase.markImmutable();
        }
        messageBuilder.message = this.message;
        return messageBuilder;
    }
}
