/*
 * Turns parts of a message into clickable, bold, underlined spans and puts the result into a
 * TextView.
 */
package com.cyvatro.android.misc;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import java.util.Map;

public class TextViewWithLink {
    public static void process(final TextView text, String msg, final Map<String, View.OnClickListener> linkPartFromMsg) {
        SpannableString wordtoSpan = new SpannableString(msg);
        for (final String link : linkPartFromMsg.keySet()) {
            // Only the first occurrence of each key is linked, and keys not found in the message
            // are skipped. For "Read the terms now" with the key "terms", the span covers 9 to 14.
            int startLinkIndex = msg.indexOf(link);
            if (startLinkIndex == -1) {
                continue;
            }
            int endLinkIndex = startLinkIndex + link.length();
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // The listener is looked up at click time and receives the TextView, not the
                    // span's widget; if the listener is null, the click is ignored.
                    View.OnClickListener listener = linkPartFromMsg.get(link);
                    if (listener != null) {
                        listener.onClick(text);
                    }

                }

                @Override
                public void updateDrawState(TextPaint ds) {

                    super.updateDrawState(ds);
                    // Uses the text's own color instead of the default link color.
                    ds.setColor(text.getCurrentTextColor());
                    ds.setFakeBoldText(true);
                    ds.setUnderlineText(true);
                }
            };

            wordtoSpan.setSpan(clickableSpan, startLinkIndex, endLinkIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        }
        text.setText(wordtoSpan);
        // Without LinkMovementMethod the spans would not receive clicks.
        text.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
