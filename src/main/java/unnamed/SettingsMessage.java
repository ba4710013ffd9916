/*
 * Message type with count, flags and name fields. The static block registers it as its class's
 * default instance, and dynamicMethod answers numbered requests from the DelegateHolder2
 * machinery.
 */
package unnamed;

public final class SettingsMessage extends DelegateHolder2 {
    private static final SettingsMessage DEFAULT_INSTANCE;
    private int count;
    private int flags;
    private String name;

    static {
        SettingsMessage defaultInstance = new SettingsMessage();
        DEFAULT_INSTANCE = defaultInstance;
        DelegateHolder2.registerDefaultInstance(SettingsMessage.class, defaultInstance);
    }

    public SettingsMessage() {
        this.name = "";
    }

    @Override
    public final Object dynamicMethod(int methodToFind) {
        // Codes are shifted by one. 1 returns byte 1, 3 field info, 4 a new instance, 5 a
        // DelegatingSubscriber2 over the default, and 6 the default itself, which
        // TextFormatter.printMessage compares nested values against. 2 and unknown codes throw
        // NullPointerException.
        switch(methodToFind - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                throw null;
            case 2:
                Object[] objects = new Object[]{"", "", ValueVerifier.INSTANCE, ""};
                return new FieldInfo(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new SettingsMessage();
            case 4:
                return new DelegatingSubscriber2(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }
}
