/*
 * Message type with two int fields whose single default instance is created and registered with
 * DelegateHolder2 when the class loads. getDefaultInstance and dynamicMethod both hand out that
 * shared instance.
 */
package unnamed;

public final class ProtoMessage extends DelegateHolder2 {
  private static final ProtoMessage DEFAULT_INSTANCE;

  static {
    ProtoMessage protoMessage = new ProtoMessage();
    DEFAULT_INSTANCE = protoMessage;
    DelegateHolder2.registerDefault(ProtoMessage.class, protoMessage);
  }

  private int flags;
  private int state;

  public static ProtoMessage getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  // Dispatches on the requested operation; unsupported operations throw.
  @Override
  public final Object dynamicMethod(int i) {
    // Cases are i - 1. Request 1 returns byte 1, 3 a dd5 built over the default instance, 4 a new
    // instance, 5 a DelegatingSubscriber2 and 6 the default instance. Request 2 and all other
    // values reach throw null, which raises NullPointerException.
    switch (i - 1) {
      case 0:
        return (byte) 1;
      case 2:
        return new dd5(DEFAULT_INSTANCE, "", new Object[]{"", "", SchemaEntries.DEFAULT_ENTRY});
      case 3:
        return new ProtoMessage();
      case 4:
        return new DelegatingSubscriber2(DEFAULT_INSTANCE);
      case 5:
        return DEFAULT_INSTANCE;
      default:
        throw null;
    }
  }
}
