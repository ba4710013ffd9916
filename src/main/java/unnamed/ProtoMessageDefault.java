package unnamed;

public final class ProtoMessageDefault extends DelegateHolder2 {
    private static final ProtoMessageDefault DEFAULT_INSTANCE;

    static {
        ProtoMessageDefault defaultInstance = new ProtoMessageDefault();
        DEFAULT_INSTANCE = defaultInstance;
        DelegateHolder2.registerDefaultInstance(ProtoMessageDefault.class, defaultInstance);
    }

    public static ProtoMessageDefault getDefaultInstance() {
        return ProtoMessageDefault.DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int action) {
        switch (action - 1) {
            case 0: {
                return (byte)1;
            }
            case 2: {
                return new FieldInfo(
                        ProtoMessageDefault.DEFAULT_INSTANCE,
                        "\u0004\u0000",
                        null
                );
            }
            case 3: {
                return new ProtoMessageDefault();
            }
            case 4: {
                return new DelegatingSubscriber2(ProtoMessageDefault.DEFAULT_INSTANCE);
            }
            case 5: {
                return ProtoMessageDefault.DEFAULT_INSTANCE;
            }
        }
        throw null;
    }
}
