/*
 * Wraps an InputStream in a TypedHolder2 decoder built with the held BreadcrumbController;
 * getDataClass reports InputStream as the accepted input.
 */
package unnamed;

import java.io.InputStream;

public final class InputStreamDecoderFactory implements Factory {
    public final BreadcrumbController byteBufferDecoderFactory;

    public InputStreamDecoderFactory(BreadcrumbController breadcrumbController) {
        this.byteBufferDecoderFactory = breadcrumbController;
    }

    @Override
    public final Decoder decode(Object o) {
        // Any argument that is not an InputStream throws ClassCastException at this cast.
        InputStream source = (InputStream) o;
        return new TypedHolder2(source, byteBufferDecoderFactory);
    }

    @Override
    public final Class getDataClass() {
        return InputStream.class;
    }
}
