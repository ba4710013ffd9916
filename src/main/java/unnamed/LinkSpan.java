/*
 * Clickable text span that looks up its click listener by key in a shared map at click time, and
 * draws the linked text bold and underlined in the view's current text colour.
 */
package unnamed;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import java.util.Map;

public final class LinkSpan extends ClickableSpan {
    public final Map listeners;
    public final String key;
    public final TextView view;

    public LinkSpan(Map listeners, String key, TextView textView) {
        super();
        this.listeners = listeners;
        this.key = key;
        this.view = textView;
    }

    @Override
    public final void onClick(View view2) {
        // The lookup runs on every click, so changes to the map take effect later; a missing key
        // makes the click do nothing.
        View.OnClickListener onClickListener = (View.OnClickListener) this.listeners.get(this.key);
        if (onClickListener != null) {
            // The listener receives the stored text view, not the view passed to onClick.
            onClickListener.onClick(this.view);
        }
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        super.updateDrawState(textPaint);
        // Colour is read from the text view at each draw, overriding the link colour set by the
        // superclass call.
        textPaint.setColor(this.view.getCurrentTextColor());
        textPaint.setFakeBoldText(true);
        textPaint.setUnderlineText(true);
    }
}
