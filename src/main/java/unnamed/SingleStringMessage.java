/*
 * Message type holding one string that defaults to empty. Its default instance is registered for
 * the class at load time, and dispatch answers numbered requests.
 */
package unnamed;

public final class SingleStringMessage extends DelegateHolder2
{
    private static final SingleStringMessage defaultInstance;
    private int bitField0;
    private String value;

    static {
        defaultInstance = new SingleStringMessage();
        DelegateHolder2.registerDefaultInstance(SingleStringMessage.class, defaultInstance);
    }

    public SingleStringMessage() {
        this.value = "";
    }

    @Override
    public final Object dispatch(int methodToInvoke) {
        // Codes are shifted down by one. dispatch(4) reaches case 3 and returns a new message, 5 a
        // builder, 6 the default instance, 1 the byte 1 and 3 the schema info. Other codes throw
        // NullPointerException.
        switch (methodToInvoke - 1) {
            case 3: {
                return new SingleStringMessage();
            }
            case 4: {
                return new SingleStringMessageBuilder(SingleStringMessage.defaultInstance);
            }
            case 5: {
                return SingleStringMessage.defaultInstance;
            }
            case 0: {
                return (byte)1;
            }
            case 2: {
                final Object[] array = { "", "" };
                SingleStringMessage defaultInstance = SingleStringMessage.defaultInstance;
                return new MessageSchemaInfo(defaultInstance, "", array);
            }
        }
        throw null;
    }

}
