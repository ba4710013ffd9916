/*
 * Collects text layout settings, with defaults, and turns them into an Android StaticLayout.
 * Callers set the public fields directly between construction and build. build fills in a null
 * text, clamps the width and end, ellipsizes single-line text up front, and passes the rest to
 * StaticLayout.Builder. When owner is set, the break strategy is copied from its TextInputLayout.
 */
package unnamed;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.TextUtils;

import com.google.android.material.textfield.TextInputLayout;

public final class StaticLayoutBuilder {

    private static final boolean DEFAULT_INCLUDE_PAD = true;
    private static final float DEFAULT_LINE_SPACING_MULTIPLIER = 1.0f;
    private static final float DEFAULT_LINE_SPACING_EXTRA = 0.0f;
    private static final int DEFAULT_MAX_LINES = Integer.MAX_VALUE;
    private static final int DEFAULT_HYPHENATION_FREQUENCY = 1;
    public CharSequence text;
    public final TextPaint paint;
    public final int width;
    public Layout.Alignment alignment;
    /**
     * Exclusive end index into the text; it starts at the full length, and build trims it to fit
     * the possibly shortened text.
     */
    public int end;
    public boolean includePad;
    public int hyphenationFrequency;
    public int maxLines;
    public float lineSpacingMultiplier;
    public float lineSpacingExtra;
    public TextUtils.TruncateAt ellipsize;
    public boolean isRtl;
    public LayoutHost owner;

    public StaticLayoutBuilder(CharSequence text, TextPaint paint, int width) {
        this.text = text;
        this.paint = paint;
        this.width = width;
        this.end = text.length();
        this.alignment = Layout.Alignment.ALIGN_NORMAL;
        this.includePad = DEFAULT_INCLUDE_PAD;
        this.maxLines = DEFAULT_MAX_LINES;
        this.lineSpacingExtra = DEFAULT_LINE_SPACING_EXTRA;
        this.lineSpacingMultiplier = DEFAULT_LINE_SPACING_MULTIPLIER;
        this.hyphenationFrequency = DEFAULT_HYPHENATION_FREQUENCY;
        this.ellipsize = null;
    }

    public final StaticLayout build() {
        if (text == null) {
            text = "";
        }

        // A negative width becomes 0, so StaticLayout.Builder always gets a non-negative width.
        int paintWidth = Math.max(0, width);

        CharSequence modifiedText = text;
        // Single-line text is shortened before layout: with ellipsize END and a width too narrow,
        // TextUtils.ellipsize returns a shorter string that ends in an ellipsis.
        if (maxLines == 1) {
            modifiedText = TextUtils.ellipsize(text, paint, paintWidth,
                    ellipsize);
        }
        // Caps end at the new length, so end 20 with a 12-character result becomes 12. The field
        // itself is overwritten, so a later build keeps the smaller value.
        end = Math.min(modifiedText.length(), end);

        if (isRtl) {
            // Only single-line right-to-left text switches to ALIGN_OPPOSITE, and the change stays
            // in the alignment field.
            if (maxLines == 1) {
                alignment = Layout.Alignment.ALIGN_OPPOSITE;
            }
        }

        final StaticLayout.Builder builder =
                StaticLayout.Builder.obtain(modifiedText, 0, end, paint, paintWidth);
        builder.setAlignment(alignment);
        builder.setIncludePad(includePad);
        builder.setTextDirection(isRtl ? TextDirectionHeuristics.RTL : TextDirectionHeuristics.LTR);
        if (ellipsize != null) {
            builder.setEllipsize(ellipsize);
        }
        builder.setMaxLines(maxLines);
        // Line spacing is set only when either value differs from its default, extra 0 or
        // multiplier 1.
        if (lineSpacingExtra != DEFAULT_LINE_SPACING_EXTRA
                || lineSpacingMultiplier != DEFAULT_LINE_SPACING_MULTIPLIER) {
            builder.setLineSpacing(lineSpacingExtra, lineSpacingMultiplier);
        }
        // Hyphenation applies only when more than one line is allowed.
        if (maxLines > 1) {
            builder.setHyphenationFrequency(hyphenationFrequency);
        }

        if (owner != null) {

            // owner must be a MultiActionHandler whose target is a TextInputLayout; the break
            // strategy is read from that layout's C field.
            builder.setBreakStrategy(((TextInputLayout) ((MultiActionHandler) owner).target).C.getBreakStrategy());
        }

        return builder.build();
    }

}
