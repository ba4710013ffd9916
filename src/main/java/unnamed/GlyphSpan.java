/*
 * A ReplacementSpan that draws one emoji from EmojiMetadata in place of its text range. getSize
 * scales the emoji's stored width so that its stored height matches the paint's ascent-to-descent
 * span, and records both the scale and the width. draw uses that width for the background
 * rectangle, then draws two chars from the metadata's char array in the metadata typeface. Other
 * CharacterStyle spans on the same range are applied to a reused private TextPaint rather than the
 * caller's paint.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.ReplacementSpan;

import java.nio.ByteBuffer;

public final class GlyphSpan
        extends ReplacementSpan {
    public final EmojiMetadata rasterizer;
    public final Paint.FontMetricsInt metrics = new Paint.FontMetricsInt();
    /**
     * Stays -1 until getSize runs. draw uses it as the width of the background rectangle.
     */
    public short width = -1;

    /**
     * Created lazily and reused across draws. It is overwritten from the incoming paint on each
     * draw that needs it.
     */
    public TextPaint cachedPaint;
    public float scale = 1.0f;


    public GlyphSpan(EmojiMetadata emojiMetadata) {
        ParcelWriter.checkNotNull(emojiMetadata, "rasterizer cannot be null");
        this.rasterizer = emojiMetadata;
    }


    @Override
    public final void draw(Canvas canvas, CharSequence charSequence, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        TextPaint textPaint;
        boolean useCachedPaint;
        CharacterStyle[] spans;
        if (charSequence instanceof Spanned) {
            spans = ((Spanned) charSequence).getSpans(start, end, CharacterStyle.class);
            if (spans.length == 0) {
                useCachedPaint = false;
            } else {
                // A private copy is needed unless the only CharacterStyle found is this span
                // itself.
                useCachedPaint = spans.length != 1 || spans[0] != this;
            }
        } else {
            spans = null;
            useCachedPaint = false;
        }
        if (useCachedPaint) {
            // Other character styles share the range, so apply them to a private copy of the paint.
            TextPaint cached = this.cachedPaint;
            if (cached == null) {
                this.cachedPaint = cached = new TextPaint();
            }
            cached.set(paint);
            for (int n = 0; n < spans.length; ++n) {
                spans[n].updateDrawState(cached);
            }
            textPaint = cached;
        } else {
            textPaint = paint instanceof TextPaint ? (TextPaint) paint : null;
        }
        // A bgColor of 0 means no background. Otherwise a rectangle from x to x+width and from top
        // to bottom is filled, then color and style are restored so the paint is left as found.
        if (textPaint != null && textPaint.bgColor != 0) {
            float right = x + (float) this.width;
            int color = textPaint.getColor();
            Paint.Style style = textPaint.getStyle();
            textPaint.setColor(textPaint.bgColor);
            textPaint.setStyle(Paint.Style.FILL);
            canvas.drawRect(x, top, right, bottom, textPaint);
            textPaint.setStyle(style);
            textPaint.setColor(color);
        }
        EmojiCompat.get().getClass();
        float baseline = y;
        Paint drawPaint = textPaint != null ? textPaint : paint;
        EmojiMetadata emojiMetadata = this.rasterizer;
        AppPickerController appPickerController = emojiMetadata.metadata;
        Typeface typeface = (Typeface) appPickerController.typeface;
        Typeface typeface2 = drawPaint.getTypeface();
        // The paint's typeface is swapped for the metadata's and restored after drawing.
        drawPaint.setTypeface(typeface);
        // Each emoji takes two chars in the shared array, so index 5 draws chars 10 and 11.
        int offset = emojiMetadata.index * 2;
        canvas.drawText((char[]) appPickerController.chars, offset, 2, x, baseline, drawPaint);
        drawPaint.setTypeface(typeface2);
    }


    @Override
    public final int getSize(Paint paint, CharSequence charSequence, int n, int n2, Paint.FontMetricsInt fontMetricsInt) {
        Paint.FontMetricsInt fontMetricsInt2 = this.metrics;
        paint.getFontMetricsInt(fontMetricsInt2);
        // The target height is descent minus ascent; for example, ascent -40 and descent 10 give
        // 50.
        float f = Math.abs(fontMetricsInt2.descent - fontMetricsInt2.ascent) * 1.0f;
        EmojiMetadata emojiMetadata = this.rasterizer;
        FlatTable table = emojiMetadata.getTable();
        int n3 = table.offset(14);
        // Table field 14 holds the stored height, and a missing field reads as 0. With a target of
        // 50 and a stored height of 100, scale is 0.5.
        short height = n3 != 0 ? ((ByteBuffer) table.buffer).getShort(n3 + table.position) : 0;
        this.scale = f / (float) height;
        table = emojiMetadata.getTable();
        n3 = table.offset(14);
        if (n3 != 0) {
            ((ByteBuffer) table.buffer).getShort(n3 + table.position);
        }
        table = emojiMetadata.getTable();
        n3 = table.offset(12);
        // Table field 12 holds the stored width. For example, 80 × 0.5 gives 40, truncated to a
        // short.
        short rawWidth = n3 != 0 ? ((ByteBuffer) table.buffer).getShort(n3 + table.position) : 0;
        short scaledWidth = (short) ((float) rawWidth * this.scale);
        this.width = scaledWidth;
        // The font metrics are copied out so the line keeps the surrounding text's height.
        if (fontMetricsInt != null) {
            fontMetricsInt.ascent = fontMetricsInt2.ascent;
            fontMetricsInt.descent = fontMetricsInt2.descent;
            fontMetricsInt.top = fontMetricsInt2.top;
            fontMetricsInt.bottom = fontMetricsInt2.bottom;
        }
        return scaledWidth;
    }
}
