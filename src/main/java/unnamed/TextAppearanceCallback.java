/*
 * Font retrieval callback that applies a retrieved typeface to the paint through the text
 * appearance, then forwards the result to a delegate. Retrieval failures are forwarded to the
 * delegate unchanged.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

public final class TextAppearanceCallback extends SourceUtils {
    public final Context context;
    public final SourceUtils delegate;
    public final TextPaint paint;
    public final TextAppearance textAppearance;

    public TextAppearanceCallback(TextAppearance textAppearance, Context context, TextPaint paint, SourceUtils delegate) {
        this.textAppearance = textAppearance;
        this.context = context;
        this.paint = paint;
        this.delegate = delegate;
    }

    @Override
    public final void onFontRetrievalFailed(int reason) {
        delegate.onFontRetrievalFailed(reason);
    }

    @Override
    public final void onFontRetrieved(Typeface typeface, boolean synchronous) {
        // The typeface is applied first, so the paint already holds it when the delegate is
        // notified.
        this.textAppearance.f(this.context, this.paint, typeface);
        this.delegate.onFontRetrieved(typeface, synchronous);
    }
}
