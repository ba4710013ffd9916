/*
 * Registers the AES-EAX key type when the class loads. One type URL is shared by four links: a
 * parameters-class link, a parameters type-URL link, a key-class link, and a key type-URL link
 * paired with a dispatch handler.
 */
package unnamed;

public abstract class AeadKeyTemplates2 {
    public static final KeyClassLink keyManagerLink;
    public static final KeyTypeUrlLink keyTemplate;
    public static final ParametersClassLink keyTypeManager;
    public static final ParametersTypeUrlLink keyTemplateRegistry;

    static {
        ByteArrayValue typeUrl = PrintableAscii.toBytes("type.googleapis.com/google.crypto.tink.AesEaxKey");
        keyTypeManager = new ParametersClassLink(AesEaxParams.class);
        keyTemplateRegistry = new ParametersTypeUrlLink(typeUrl);
        keyManagerLink = new KeyClassLink(AesEaxKeyData.class);
        DispatchHandlerUncalled handler = new DispatchHandlerUncalled(13);
        keyTemplate = new KeyTypeUrlLink(typeUrl, handler);
    }
}
