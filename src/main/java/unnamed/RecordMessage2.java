/*
 * Protocol-buffer style message whose dynamicMethod dispatches on an operation number to supply a
 * flag byte, its schema layout, new instances, a subscriber and its default instance. One default
 * instance is created and registered in the static block.
 */
package unnamed;

public final class RecordMessage2 extends ProtoMessageBase {
    private static final RecordMessage2 defaultInstance;
    private int zzd;
    private int zzf;
    private ContractBase zze;
    private String zzg;

    @Override // unnamed.ProtoMessageBase
    public final Object dynamicMethod(int i) {
        // The number is shifted down by one: 1 returns the flag, 3 the layout, 4 a new message, 5
        // a subscriber over the default instance, 6 the default instance; any other value throws.
        int i2 = i - 1;
        if (i2 == 0) {
            return (byte) 1;
        }
        if (i2 != 2) {
            if (i2 == 3) {
                return new RecordMessage2();
            }
            if (i2 != 4) {
                if (i2 == 5) {
                    return defaultInstance;
                }
                throw null;
            }
            return new ProtoBasicSubscriber(defaultInstance);
        }
        return new MessageLayout(defaultInstance, "", new Object[]{"", "", "", ""});
    }

    static {
        RecordMessage2 defaultInstance2 = new RecordMessage2();
        defaultInstance = defaultInstance2;
        ProtoMessageBase.registerDefault(RecordMessage2.class, defaultInstance2);
    }

    /**
     * Fields start as an empty list and an empty string rather than null.
     */
    public RecordMessage2() {
        this.zze = bd5.EMPTY_LIST;
        this.zzg = "";
    }
}
