/*
 * Reacts to the end of an asynchronous font load, in one of two ways chosen by kind, and each
 * branch casts target to its own type. Kind 0 re-applies a Chip's text and forces it to relayout
 * and redraw. Any other kind marks a FontLoadHolder as loaded and resets the view it weakly
 * references, if that view still exists.
 */
package unnamed;

import android.graphics.Typeface;

import com.google.android.material.chip.Chip;

public final class ChipFontCallback extends SourceUtils {
    public final int kind;
    public final Object target;

    public ChipFontCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    private final void noOp(int reason) {}

    @Override // unnamed.SourceUtils
    public final void onFontRetrievalFailed(int i) {
        FontLoadHolder fontLoadHolder;
        StatefulView statefulView;
        switch (this.kind) {
            case 0:
                return;
            default:
                fontLoadHolder = (FontLoadHolder) this.target;
                fontLoadHolder.fontLoaded = true;
                // viewRef is weak, so the view may be gone; then only the flag changes.
                statefulView = (StatefulView) fontLoadHolder.viewRef.get();
                if (statefulView != null) {
                    statefulView.onReset();
                    return;
                }
                return;
        }
    }

    @Override // unnamed.SourceUtils
    public final void onFontRetrieved(Typeface typeface, boolean z) {
        switch (this.kind) {
            case 0:
                Chip chip = (Chip) this.target;
                ChipDrawable chipDrawable = chip.chipDrawable;
                // Uses the drawable's own text when it draws text, or else the chip's current
                // text. requestLayout and invalidate then make the chip measure and draw again.
                chip.setText(chipDrawable.shouldDrawText ? chipDrawable.text : chip.getText());
                chip.requestLayout();
                chip.invalidate();
                return;
            default:
                // With z true the holder is left alone; only a call with z false sets the flag and
                // resets the view.
                if (z) {
                    return;
                }
                FontLoadHolder fontLoadHolder = (FontLoadHolder) this.target;
                fontLoadHolder.fontLoaded = true;
                StatefulView statefulView = (StatefulView) fontLoadHolder.viewRef.get();
                if (statefulView != null) {
                    statefulView.onReset();
                    return;
                }
                return;
        }
    }
}
